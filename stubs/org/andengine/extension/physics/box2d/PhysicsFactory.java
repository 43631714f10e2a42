// Stand-in for AndEngine's PhysicsFactory (stubs/): fixture defs, and box/circle bodies from an entity's bounds.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public final class PhysicsFactory {
    /**
     * Always the default 32 here; AndEngine's factory also has overloads that take another ratio.
     */
    private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction,
            final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
        final FixtureDef def = new FixtureDef();
        def.density = pDensity;
        def.restitution = pElasticity;
        def.friction = pFriction;
        def.isSensor = pSensor;
        def.filter.categoryBits = pCategoryBits;
        def.filter.maskBits = pMaskBits;
        def.filter.groupIndex = pGroupIndex;
        return def;
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity,
            final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape shape = new PolygonShape();
        shape.setAsBox(pEntity.getWidthScaled() / 2 / RATIO, pEntity.getHeightScaled() / 2 / RATIO);
        return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, shape);
    }

    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity,
            final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final CircleShape shape = new CircleShape();
        shape.setRadius(pEntity.getWidthScaled() / 2 / RATIO);
        return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, shape);
    }

    private static Body createBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity,
            final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pShape) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        final float[] centre = pEntity.getSceneCenterCoordinates();
        bodyDef.position.set(centre[0] / RATIO, centre[1] / RATIO);
        // AndEngine rotation is clockwise degrees, Box2D's angle counter-clockwise radians
        bodyDef.angle = -(float) Math.toRadians(pEntity.getRotation());
        final Body body = pPhysicsWorld.createBody(bodyDef);
        // the fixture def is shared (static finals in the game), so its shape is set only for this call
        pFixtureDef.shape = pShape;
        body.createFixture(pFixtureDef);
        // Cleared here; AndEngine's factory leaves the disposed shape set on the fixture def.
        pFixtureDef.shape = null;
        pShape.dispose();
        return body;
    }
}
