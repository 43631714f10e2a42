// Stand-in for AndEngine's IEntity (stubs/): the node interface (AnchorCenter: position is the anchor, y up, children from the parent's bottom-left).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * This extends only IUpdateHandler, unlike AndEngine's IEntity, which also extends its
 * draw-handler and disposable interfaces and declares many more members.
 */
public interface IEntity extends IUpdateHandler {
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    float getWidth();

    float getHeight();

    void setWidth(float pWidth);

    void setHeight(float pHeight);

    float getWidthScaled();

    float getHeightScaled();

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    void setScale(float pScaleX, float pScaleY);

    void setScaleX(float pScaleX);

    void setScaleY(float pScaleY);

    void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

    void setScaleCenterX(float pScaleCenterX);

    void setScaleCenterY(float pScaleCenterY);

    /** Degrees, clockwise. */
    float getRotation();

    void setRotation(float pRotation);

    void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

    void setRotationCenterX(float pRotationCenterX);

    void setRotationCenterY(float pRotationCenterY);

    void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY);

    void setAnchorCenterX(float pAnchorCenterX);

    void setAnchorCenterY(float pAnchorCenterY);

    float getAlpha();

    void setAlpha(float pAlpha);

    void setColor(float pRed, float pGreen, float pBlue);

    boolean isVisible();

    void setVisible(boolean pVisible);

    boolean isIgnoreUpdate();

    void setIgnoreUpdate(boolean pIgnoreUpdate);

    IEntity getParent();

    void setParent(IEntity pEntity);

    boolean hasParent();

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    void detachChildren();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    IEntity getFirstChild();

    IEntity getLastChild();

    int getZIndex();

    void setZIndex(int pZIndex);

    void sortChildren();

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void clearUpdateHandlers();

    void registerEntityModifier(IEntityModifier pEntityModifier);

    boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

    void clearEntityModifiers();

    Object getUserData();

    void setUserData(Object pUserData);

    void dispose();

    float[] getSceneCenterCoordinates();

    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
}
