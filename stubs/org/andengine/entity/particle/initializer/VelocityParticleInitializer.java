// Stand-in for AndEngine's VelocityParticleInitializer (stubs/): keeps its velocity ranges.
package org.andengine.entity.particle.initializer;

/**
 * Stores only; AndEngine sets each particle's velocity randomly within these ranges.
 */
public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
    protected final float mMinVelocityX;
    protected final float mMaxVelocityX;
    protected final float mMinVelocityY;
    protected final float mMaxVelocityY;

    public VelocityParticleInitializer(final float pMinVelocityX,
            final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
        mMinVelocityX = pMinVelocityX;
        mMaxVelocityX = pMaxVelocityX;
        mMinVelocityY = pMinVelocityY;
        mMaxVelocityY = pMaxVelocityY;
    }
}
