// Stand-in for AndEngine's Camera (stubs/): the visible 2D window (centre and size), its HUD and an optional chased entity.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
    protected float mCenterX;
    protected float mCenterY;
    protected final float mWidth;
    protected final float mHeight;
    private HUD mHUD;
    private IEntity mChaseEntity;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
        mCenterX = pX + pWidth * 0.5f;
        mCenterY = pY + pHeight * 0.5f;
    }

    public float getXMin() {
        return mCenterX - mWidth * 0.5f;
    }

    public float getXMax() {
        return mCenterX + mWidth * 0.5f;
    }

    public float getYMin() {
        return mCenterY - mHeight * 0.5f;
    }

    public float getYMax() {
        return mCenterY + mHeight * 0.5f;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }

    public HUD getHUD() {
        return mHUD;
    }

    /**
     * This only stores the HUD, unlike AndEngine, whose setHUD also hands this camera to the HUD.
     */
    public void setHUD(final HUD pHUD) {
        mHUD = pHUD;
    }

    public boolean hasHUD() {
        return mHUD != null;
    }

    public void setChaseEntity(final IEntity pChaseEntity) {
        mChaseEntity = pChaseEntity;
    }

    /** Centres on the chased entity, if any. The engine updates the HUD itself. */
    public void onUpdate(final float pSecondsElapsed) {
        if (mChaseEntity != null) {
            final float[] center = mChaseEntity.getSceneCenterCoordinates();
            setCenter(center[0], center[1]);
        }
    }
}
