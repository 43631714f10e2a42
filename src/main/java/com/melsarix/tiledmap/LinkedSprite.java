/*
 * Binds a sprite to a Box2D body for dragging with a mouse joint. Callers supply the body through
 * setBody and then the joint through setJoint. From then on, each setPosition converts the pixel
 * coordinates to meters. It moves both the joint target and the body to that point and clears all
 * velocity. While no joint is set, a position change only updates the stored coordinates.
 */
package com.melsarix.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LinkedSprite extends Sprite  {

    private Body mBody;
    /**
     * Null means the sprite is not being dragged, and the physics work is skipped. Once a joint is
     * assigned, mBody must already be non-null.
     */
    private MouseJoint mJoint = null;

    public LinkedSprite(float pX, float pY, ITextureRegion textureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, textureRegion, pVertexBufferObjectManager);
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
        if(mJoint != null) {
            // Dividing by the default pixel-to-meter ratio turns screen pixels into physics
            // meters. The same vector then serves as both the joint target and the body position.
            Vector2 vector2 = Vector2Pool.obtain(mX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, mY / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
            mJoint.setTarget(vector2);
            // Setting the transform right after the target puts the body exactly at the dragged
            // point, with its rotation reset to 0.
            mBody.setTransform(vector2, 0);
            Vector2Pool.recycle(vector2);
            // A fresh zero vector is used to cancel linear velocity, and angular velocity is
            // cleared next, so earlier motion does not move the body after it has been placed.
            vector2 = Vector2Pool.obtain(0, 0);
            mBody.setLinearVelocity(vector2);
            Vector2Pool.recycle(vector2);
            mBody.setAngularVelocity(0);
        }
    }

    public void setBody(Body pBody) {
        mBody = pBody;
    }

    public void setJoint(MouseJoint pJoint) {
        this.mJoint = pJoint;
    }

}
