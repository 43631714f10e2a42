// Stand-in for AndEngine's RotationParticleInitializer (stubs/): keeps its rotation range (degrees).
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> implements IParticleInitializer<T> {
    protected final float mMinRotation;
    protected final float mMaxRotation;

    public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
        mMinRotation = pMinRotation;
        mMaxRotation = pMaxRotation;
    }
}
