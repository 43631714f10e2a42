// Stand-in base of the timed entity modifiers (stubs/): elapsed time, eased progress.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier extends EntityModifier {
    protected final float mDuration;
    protected final IEaseFunction mEaseFunction;
    protected float mSecondsElapsed;

    protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pListener,
            final IEaseFunction pEaseFunction) {
        super(pListener);
        mDuration = pDuration;
        mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        // Unlike AndEngine, which sets the modifier's start value when it begins, this stub only
        // applies the value reached after the frame's time is added.
        onStarted(pItem);
        final float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
        mSecondsElapsed += used;
        onApply(pItem, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
        if (mSecondsElapsed >= mDuration) {
            onFinished(pItem);
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        mSecondsElapsed = 0;
    }

    /** Applies the value at progress pPercentage (0..1, eased) to the entity. */
    protected abstract void onApply(IEntity pItem, float pPercentage);
}
