// Stand-in for AndEngine's LoopEntityModifier (stubs/): repeats a modifier n times, -1 for ever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private final ILoopEntityModifierListener mLoopListener;
    private int mLoop;

    public LoopEntityModifier(final IEntityModifier pModifier) {
        this(null, -1, null, pModifier);
    }

    public LoopEntityModifier(final IEntityModifierListener pListener, final int pLoopCount,
            final ILoopEntityModifierListener pLoopListener, final IEntityModifier pModifier) {
        super(pListener);
        mModifier = pModifier;
        mLoopCount = pLoopCount;
        mLoopListener = pLoopListener;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        onStarted(pItem);
        float rest = pSecondsElapsed;
        do {
            final float used = mModifier.onUpdate(rest, pItem);
            rest -= used;
            if (!mModifier.isFinished()) {
                break;
            }
            mLoop++;
            if (mLoopListener != null) {
                mLoopListener.onLoopFinished(this, mLoop, mLoopCount);
            }
            if (mLoopCount >= 0 && mLoop >= mLoopCount) {
                onFinished(pItem);
                break;
            }
            mModifier.reset();
            if (used <= 0) {
                break; // a zero-length loop waits for the next update instead of spinning
            }
        } while (rest > 0);
        return pSecondsElapsed - rest;
    }

    @Override
    public void reset() {
        super.reset();
        mLoop = 0;
        mModifier.reset();
    }

    /**
     * This stub's listener has only onLoopFinished; AndEngine's loop listener is also told,
     * through onLoopStarted, when each pass begins.
     */
    public interface ILoopEntityModifierListener {
        void onLoopFinished(LoopEntityModifier pLoopModifier, int pLoop, int pLoopCount);
    }
}
