// Stand-in for AndEngine's AnimatedSprite (stubs/): steps its tile index by frame durations and loop count and reports to a listener.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Keeps elapsed milliseconds per frame: onUpdate adds the step, then moves on while the current
 * frame's time is used up, so one long step can skip several frames; a frame of zero duration
 * holds for good. At the last frame a positive loop count drops by one, -1 loops for ever, and 0
 * ends the animation, clearing the durations and calling onAnimationFinished.
 */
public class AnimatedSprite extends Sprite {
    /** Loop count meaning "for ever". */
    public static final int LOOP_CONTINUOUS = -1;

    private int mCurrentTileIndex;
    private long[] mFrameDurations;
    private int mFrame;
    private float mFrameMillis;
    private int mLoopCount;
    private int mRemainingLoopCount;
    private IAnimationListener mAnimationListener;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public int getTileCount() {
        return ((ITiledTextureRegion) mTextureRegion).getTileCount();
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        mCurrentTileIndex = pCurrentTileIndex;
    }

    /** Frame i shows tile i for pFrameDurations[i] ms. */
    public void animate(final long[] pFrameDurations, final boolean pLoop) {
        animate(pFrameDurations, pLoop ? LOOP_CONTINUOUS : 0, null);
    }

    public void animate(final long pFrameDuration, final boolean pLoop) {
        animate(pFrameDuration, pLoop ? LOOP_CONTINUOUS : 0, null);
    }

    public void animate(final long pFrameDuration, final boolean pLoop, final IAnimationListener pAnimationListener) {
        animate(pFrameDuration, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
    }

    /** Every tile for pFrameDuration ms; the sequence plays pLoopCount + 1 times (-1: for ever). */
    public void animate(final long pFrameDuration, final int pLoopCount, final IAnimationListener pAnimationListener) {
        final long[] durations = new long[getTileCount()];
        Arrays.fill(durations, pFrameDuration);
        animate(durations, pLoopCount, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
        mFrameDurations = pFrameDurations;
        mLoopCount = pLoopCount;
        mRemainingLoopCount = pLoopCount;
        mAnimationListener = pAnimationListener;
        mFrame = 0;
        mFrameMillis = 0;
        mCurrentTileIndex = 0;
        if (pAnimationListener != null) {
            pAnimationListener.onAnimationStarted(this, pLoopCount);
        }
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate && mFrameDurations != null) {
            mFrameMillis += pSecondsElapsed * 1000;
            while (mFrameDurations != null && mFrameDurations[mFrame] > 0 && mFrameMillis >= mFrameDurations[mFrame]) {
                mFrameMillis -= mFrameDurations[mFrame];
                nextFrame();
            }
        }
        super.onUpdate(pSecondsElapsed);
    }

    private void nextFrame() {
        final IAnimationListener listener = mAnimationListener;
        final int oldFrame = mFrame;
        if (mFrame + 1 < mFrameDurations.length) {
            mFrame++;
        } else if (mRemainingLoopCount != 0) {
            if (mRemainingLoopCount > 0) {
                mRemainingLoopCount--;
            }
            mFrame = 0;
            if (listener != null) {
                listener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
            }
        } else {
            mFrameDurations = null;
            if (listener != null) {
                listener.onAnimationFinished(this);
            }
            return;
        }
        mCurrentTileIndex = mFrame;
        if (listener != null && oldFrame != mFrame) {
            listener.onAnimationFrameChanged(this, oldFrame, mFrame);
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
