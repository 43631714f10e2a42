// Stand-in for AndEngine's Entity (stubs/): AnchorCenter node with children, handlers, modifiers and scene coordinates (rotation ignored); draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mScaleCenterX = 0.5f;
    protected float mScaleCenterY = 0.5f;
    protected float mRotation;
    protected float mRotationCenterX = 0.5f;
    protected float mRotationCenterY = 0.5f;
    protected float mAnchorCenterX = 0.5f;
    protected float mAnchorCenterY = 0.5f;
    protected float mRed = 1;
    protected float mGreen = 1;
    protected float mBlue = 1;
    protected float mAlpha = 1;
    protected boolean mVisible = true;
    protected boolean mIgnoreUpdate;
    protected int mZIndex;
    protected Object mUserData;
    protected IEntity mParent;
    protected final List<IEntity> mChildren = new ArrayList<>();
    protected final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    protected final List<IEntityModifier> mEntityModifiers = new ArrayList<>();

    public Entity() {
        this(0, 0, 0, 0);
    }

    public Entity(final float pX, final float pY) {
        this(pX, pY, 0, 0);
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override public float getX() { return mX; }
    @Override public float getY() { return mY; }
    @Override public void setX(final float pX) { mX = pX; }
    @Override public void setY(final float pY) { mY = pY; }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    @Override public float getWidth() { return mWidth; }
    @Override public float getHeight() { return mHeight; }
    @Override public void setWidth(final float pWidth) { mWidth = pWidth; }
    @Override public void setHeight(final float pHeight) { mHeight = pHeight; }
    @Override public float getWidthScaled() { return mWidth * mScaleX; }
    @Override public float getHeightScaled() { return mHeight * mScaleY; }

    @Override public float getScaleX() { return mScaleX; }
    @Override public float getScaleY() { return mScaleY; }
    @Override public void setScale(final float pScale) { setScale(pScale, pScale); }

    @Override
    public void setScale(final float pScaleX, final float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    @Override public void setScaleX(final float pScaleX) { mScaleX = pScaleX; }
    @Override public void setScaleY(final float pScaleY) { mScaleY = pScaleY; }

    @Override
    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    @Override public void setScaleCenterX(final float pScaleCenterX) { mScaleCenterX = pScaleCenterX; }
    @Override public void setScaleCenterY(final float pScaleCenterY) { mScaleCenterY = pScaleCenterY; }

    @Override public float getRotation() { return mRotation; }
    @Override public void setRotation(final float pRotation) { mRotation = pRotation; }

    @Override
    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    @Override public void setRotationCenterX(final float pRotationCenterX) { mRotationCenterX = pRotationCenterX; }
    @Override public void setRotationCenterY(final float pRotationCenterY) { mRotationCenterY = pRotationCenterY; }

    @Override
    public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
        mAnchorCenterX = pAnchorCenterX;
        mAnchorCenterY = pAnchorCenterY;
    }

    @Override public void setAnchorCenterX(final float pAnchorCenterX) { mAnchorCenterX = pAnchorCenterX; }
    @Override public void setAnchorCenterY(final float pAnchorCenterY) { mAnchorCenterY = pAnchorCenterY; }

    @Override public float getAlpha() { return mAlpha; }
    @Override public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    @Override public boolean isVisible() { return mVisible; }
    @Override public void setVisible(final boolean pVisible) { mVisible = pVisible; }
    @Override public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
    @Override public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }

    @Override public IEntity getParent() { return mParent; }
    @Override public void setParent(final IEntity pEntity) { mParent = pEntity; }
    @Override public boolean hasParent() { return mParent != null; }

    @Override
    public void attachChild(final IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        final boolean removed = mChildren.remove(pEntity);
        if (removed) {
            pEntity.setParent(null);
        }
        return removed;
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    @Override
    public void detachChildren() {
        for (final IEntity child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }

    @Override public int getChildCount() { return mChildren.size(); }
    @Override public IEntity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }
    @Override public IEntity getFirstChild() { return mChildren.isEmpty() ? null : mChildren.get(0); }
    @Override public IEntity getLastChild() { return mChildren.isEmpty() ? null : mChildren.get(mChildren.size() - 1); }

    @Override public int getZIndex() { return mZIndex; }
    @Override public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }

    /** Stable sort of the direct children by z-index. */
    @Override
    public void sortChildren() {
        mChildren.sort(Comparator.comparingInt(IEntity::getZIndex));
    }

    @Override public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    @Override public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
    @Override public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

    @Override public void registerEntityModifier(final IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
    @Override public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) { return mEntityModifiers.remove(pEntityModifier); }
    @Override public void clearEntityModifiers() { mEntityModifiers.clear(); }

    @Override public Object getUserData() { return mUserData; }
    @Override public void setUserData(final Object pUserData) { mUserData = pUserData; }

    /** Nothing to free: no GL resources exist. */
    @Override
    public void dispose() {
    }

    /** Unless ignoring updates: update handlers, then modifiers (finished ones dropped), then children. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (mIgnoreUpdate) {
            return;
        }
        for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        for (final IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
            if (mEntityModifiers.contains(modifier)) {
                modifier.onUpdate(pSecondsElapsed, this);
                if (modifier.isFinished()) {
                    mEntityModifiers.remove(modifier);
                }
            }
        }
        for (final IEntity child : mChildren.toArray(new IEntity[0])) {
            if (child.getParent() == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    /** Back to visible, updating, unrotated, unscaled, opaque white; resets modifiers and children. */
    @Override
    public void reset() {
        mVisible = true;
        mIgnoreUpdate = false;
        mRotation = 0;
        mScaleX = 1;
        mScaleY = 1;
        mRed = mGreen = mBlue = mAlpha = 1;
        for (final IEntityModifier modifier : mEntityModifiers) {
            modifier.reset();
        }
        for (final IEntity child : mChildren) {
            child.reset();
        }
    }

    @Override
    public float[] getSceneCenterCoordinates() {
        return convertLocalCoordinatesToSceneCoordinates(mWidth * 0.5f, mHeight * 0.5f);
    }

    /**
     * Local coordinates start at this entity's unscaled bottom-left corner. The point is scaled about
     * the scale centre, placed in the parent's local space, then handed up the parent chain.
     */
    @Override
    public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
        // Rotation and the rotation centre set by setRotationCenter play no part here. AndEngine's
        // transform instead also rotates the point about that centre, so here a rotated entity
        // maps as if it were at 0 degrees.
        final float x = mX + (mScaleCenterX - mAnchorCenterX) * mWidth + (pX - mScaleCenterX * mWidth) * mScaleX;
        final float y = mY + (mScaleCenterY - mAnchorCenterY) * mHeight + (pY - mScaleCenterY * mHeight) * mScaleY;
        return mParent == null ? new float[] {x, y} : mParent.convertLocalCoordinatesToSceneCoordinates(x, y);
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        final float[] point = mParent == null ? new float[] {pX, pY}
                : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        point[0] = (point[0] - mX - (mScaleCenterX - mAnchorCenterX) * mWidth) / mScaleX + mScaleCenterX * mWidth;
        point[1] = (point[1] - mY - (mScaleCenterY - mAnchorCenterY) * mHeight) / mScaleY + mScaleCenterY * mHeight;
        return point;
    }
}
