// Stand-in for AndEngine's Sound (stubs/): keeps rate, volume and a count of plays; plays nothing.
package org.andengine.audio.sound;

public class Sound {
    private float mRate = 1;
    private float mVolume = 1;
    private int mPlayCount;

    public void play() {
        this.mPlayCount++;
    }

    public int getPlayCount() {
        return this.mPlayCount;
    }

    public void setRate(final float pRate) {
        this.mRate = pRate;
    }

    public float getRate() {
        return this.mRate;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    public float getVolume() {
        return this.mVolume;
    }
}
