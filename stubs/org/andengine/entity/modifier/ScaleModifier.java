// Stand-in for AndEngine's ScaleModifier (stubs/): scales an entity evenly from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends DurationEntityModifier {
    private final float mFrom, mTo;

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        this(pDuration, pFromScale, pToScale, null);
    }

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
            final IEaseFunction pEaseFunction) {
        super(pDuration, null, pEaseFunction);
        mFrom = pFromScale;
        mTo = pToScale;
    }

    @Override
    protected void onApply(final IEntity pItem, final float p) {
        pItem.setScale(mFrom + (mTo - mFrom) * p);
    }
}
