// Stand-in for AndEngine's PhysicsConnector (stubs/): moves an entity to its Box2D body after each step.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector {
    private final IEntity mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final IEntity pShape, final Body pBody, final boolean pUpdatePosition,
            final boolean pUpdateRotation) {
        mShape = pShape;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    public IEntity getShape() {
        return mShape;
    }

    public Body getBody() {
        return mBody;
    }

    void update() {
        if (mUpdatePosition) {
            final Vector2 p = mBody.getPosition();
            // Always the default ratio here; AndEngine's connector also takes another ratio
            // through a constructor overload.
            final float r = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            mShape.setPosition(p.x * r, p.y * r);
        }
        if (mUpdateRotation) {
            // Box2D turns counter-clockwise in radians; AndEngine clockwise in degrees.
            mShape.setRotation(-(float) Math.toDegrees(mBody.getAngle()));
        }
    }
}
