// Stand-in for AndEngine's Music (stubs/): keeps playing, looping, volume and a count of play() calls; plays nothing.
package org.andengine.audio.music;

public class Music {
    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1;
    private int mPlayCount;

    public void play() {
        this.mPlaying = true;
        this.mPlayCount++;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void resume() {
        this.mPlaying = true;
    }

    public void stop() {
        this.mPlaying = false;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public boolean isLooping() {
        return this.mLooping;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    public float getVolume() {
        return this.mVolume;
    }

    /**
     * AndEngine's Music has no play counter; this getter exists only in this stub.
     */
    public int getPlayCount() {
        return this.mPlayCount;
    }
}
