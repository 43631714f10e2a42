// Stand-in for AndEngine's SequenceEntityModifier (stubs/): runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mIndex;

    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    /**
     * An empty list is accepted and finishes at the first update; AndEngine throws
     * IllegalArgumentException for it.
     */
    public SequenceEntityModifier(final IEntityModifierListener pListener,
            final IEntityModifier... pModifiers) {
        super(pListener);
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        onStarted(pItem);
        float rest = pSecondsElapsed;
        // Time left over by a finished modifier carries into the next one.
        while (mIndex < mModifiers.length) {
            final IEntityModifier current = mModifiers[mIndex];
            rest -= current.onUpdate(rest, pItem);
            if (!current.isFinished()) {
                break;
            }
            mIndex++;
        }
        if (mIndex >= mModifiers.length) {
            onFinished(pItem);
        }
        return pSecondsElapsed - rest;
    }

    @Override
    public void reset() {
        super.reset();
        mIndex = 0;
        for (final IEntityModifier m : mModifiers) {
            m.reset();
        }
    }
}
