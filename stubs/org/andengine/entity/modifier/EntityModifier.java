// Stand-in base of the entity modifiers (stubs/): keeps the listeners and the started/finished state.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    private final ArrayList<IModifierListener<IEntity>> mListeners = new ArrayList<>();
    protected boolean mStarted;
    protected boolean mFinished;

    protected EntityModifier(final IEntityModifierListener pListener) {
        if (pListener != null) {
            mListeners.add(pListener);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void reset() {
        mStarted = false;
        mFinished = false;
    }

    @Override
    public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
        if (pModifierListener != null) {
            mListeners.add(pModifierListener);
        }
    }

    /** Marks the start once and tells the listeners. */
    protected void onStarted(final IEntity pItem) {
        if (!mStarted) {
            mStarted = true;
            for (final IModifierListener<IEntity> l : new ArrayList<>(mListeners)) {
                l.onModifierStarted(this, pItem);
            }
        }
    }

    protected void onFinished(final IEntity pItem) {
        mFinished = true;
        for (final IModifierListener<IEntity> l : new ArrayList<>(mListeners)) {
            l.onModifierFinished(this, pItem);
        }
    }
}
