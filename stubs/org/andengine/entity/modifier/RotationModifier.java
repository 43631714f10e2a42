// Stand-in for AndEngine's RotationModifier (stubs/): turns an entity between two angles (degrees).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends DurationEntityModifier {
    private final float mFrom, mTo;

    public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
        super(pDuration, null, null);
        mFrom = pFromRotation;
        mTo = pToRotation;
    }

    @Override
    protected void onApply(final IEntity pItem, final float p) {
        pItem.setRotation(mFrom + (mTo - mFrom) * p);
    }
}
