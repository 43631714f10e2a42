// Stand-in for AndEngine's ParallelEntityModifier (stubs/): runs its modifiers together.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(final IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    /**
     * An empty list is accepted and finishes at the first update; AndEngine throws
     * IllegalArgumentException for it.
     */
    public ParallelEntityModifier(final IEntityModifierListener pListener,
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
        float used = 0;
        boolean allFinished = true;
        for (final IEntityModifier m : mModifiers) {
            if (!m.isFinished()) {
                used = Math.max(used, m.onUpdate(pSecondsElapsed, pItem));
            }
            allFinished &= m.isFinished();
        }
        if (allFinished) {
            onFinished(pItem);
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        for (final IEntityModifier m : mModifiers) {
            m.reset();
        }
    }
}
