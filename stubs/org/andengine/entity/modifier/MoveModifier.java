// Stand-in for AndEngine's MoveModifier (stubs/): moves an entity's centre from one point to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DurationEntityModifier {
    private final float mFromX, mFromY, mToX, mToY;

    public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX,
            final float pToY, final IEaseFunction pEaseFunction) {
        super(pDuration, null, pEaseFunction);
        mFromX = pFromX;
        mFromY = pFromY;
        mToX = pToX;
        mToY = pToY;
    }

    @Override
    protected void onApply(final IEntity pItem, final float p) {
        pItem.setPosition(mFromX + (mToX - mFromX) * p, mFromY + (mToY - mFromY) * p);
    }
}
