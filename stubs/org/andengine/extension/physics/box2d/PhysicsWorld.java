// Stand-in for AndEngine's PhysicsWorld (stubs/): wraps a real libGDX Box2D World and its connectors.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.Iterator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    protected World mWorld;
    protected final int mVelocityIterations;
    protected final int mPositionIterations;
    private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations,
            final int pPositionIterations) {
        mWorld = new World(pGravity, pAllowSleep);
        mVelocityIterations = pVelocityIterations;
        mPositionIterations = pPositionIterations;
    }

    /**
     * Only steps and syncs connectors here; AndEngine's PhysicsWorld first runs runnables queued
     * through postRunnable, which this stub does not have.
     */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
        mPhysicsConnectorManager.update();
    }

    @Override
    public void reset() {
    }

    public Body createBody(final BodyDef pDef) {
        return mWorld.createBody(pDef);
    }

    public void destroyBody(final Body pBody) {
        mWorld.destroyBody(pBody);
    }

    public Joint createJoint(final JointDef pDef) {
        return mWorld.createJoint(pDef);
    }

    public void setContactListener(final ContactListener pListener) {
        mWorld.setContactListener(pListener);
    }

    public Iterator<Body> getBodies() {
        final Array<Body> bodies = new Array<Body>(mWorld.getBodyCount());
        mWorld.getBodies(bodies);
        final ArrayList<Body> list = new ArrayList<Body>(bodies.size);
        for (final Body body : bodies) {
            list.add(body);
        }
        return list.iterator();
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return mPhysicsConnectorManager;
    }

    public void registerPhysicsConnector(final PhysicsConnector pConnector) {
        mPhysicsConnectorManager.add(pConnector);
    }

    public void unregisterPhysicsConnector(final PhysicsConnector pConnector) {
        mPhysicsConnectorManager.remove(pConnector);
    }

    public void clearPhysicsConnectors() {
        mPhysicsConnectorManager.clear();
    }

    public void dispose() {
        if (mWorld != null) {
            mWorld.dispose();
            // later calls fail with a NullPointerException rather than in native code
            mWorld = null;
        }
    }
}
