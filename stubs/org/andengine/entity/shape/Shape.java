// Stand-in for AndEngine's Shape (stubs/): a sized entity that is a touch area, with box bounds in scene coordinates for contains/collidesWith.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
    protected boolean mCullingEnabled;

    public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setCullingEnabled(final boolean pCullingEnabled) {
        mCullingEnabled = pCullingEnabled;
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] box = getSceneBounds(this);
        return pX >= box[0] && pX <= box[2] && pY >= box[1] && pY <= box[3];
    }

    /** Overlap of the two axis-aligned scene boxes; touching edges count (a laser cut to a block's edge still meets it). */
    public boolean collidesWith(final IEntity pOther) {
        final float[] a = getSceneBounds(this);
        final float[] b = getSceneBounds(pOther);
        final float e = 0.01f;
        return a[0] <= b[2] + e && b[0] <= a[2] + e && a[1] <= b[3] + e && b[1] <= a[3] + e;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        mCullingEnabled = false;
    }

    /** {left, bottom, right, top} of the entity's box in scene coordinates. */
    public static float[] getSceneBounds(final IEntity pEntity) {
        final float[] p = pEntity.convertLocalCoordinatesToSceneCoordinates(0, 0);
        final float[] q = pEntity.convertLocalCoordinatesToSceneCoordinates(pEntity.getWidth(), pEntity.getHeight());
        return new float[] {Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1])};
    }
}
