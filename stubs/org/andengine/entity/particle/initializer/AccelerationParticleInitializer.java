// Stand-in for AndEngine's AccelerationParticleInitializer (stubs/): keeps its acceleration.
package org.andengine.entity.particle.initializer;

/**
 * Stores only; AndEngine applies it to each new particle.
 */
public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
    protected final float mAccelerationX;
    protected final float mAccelerationY;

    public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
        mAccelerationX = pAccelerationX;
        mAccelerationY = pAccelerationY;
    }
}
