// Stand-in for AndEngine's FixedStepPhysicsWorld (stubs/): steps Box2D at a fixed rate as time comes.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    /**
     * Fixed at 5 here; AndEngine's FixedStepPhysicsWorld defaults to one step per update and takes
     * another maximum through a constructor overload.
     */
    private static final int MAXIMUM_STEPS_PER_UPDATE = 5;
    private final float mStepLength;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep,
            final int pVelocityIterations, final int pPositionIterations) {
        super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
        mStepLength = 1f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mSecondsElapsedAccumulator += pSecondsElapsed;
        int steps = 0;
        while (mSecondsElapsedAccumulator >= mStepLength && steps < MAXIMUM_STEPS_PER_UPDATE) {
            mWorld.step(mStepLength, mVelocityIterations, mPositionIterations);
            mSecondsElapsedAccumulator -= mStepLength;
            steps++;
        }
        // time beyond the bound is dropped instead of piling up
        mSecondsElapsedAccumulator = Math.min(mSecondsElapsedAccumulator, mStepLength);
        getPhysicsConnectorManager().update();
    }

    @Override
    public void reset() {
        mSecondsElapsedAccumulator = 0;
    }
}
