// Stand-in for AndEngine's DelayModifier (stubs/): lets time pass without changing the entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
    public DelayModifier(final float pDuration) {
        super(pDuration, null, null);
    }

    @Override
    protected void onApply(final IEntity pItem, final float p) {
    }
}
