// Stand-in for AndEngine's ExpireParticleInitializer (stubs/): keeps its lifetime range (seconds).
package org.andengine.entity.particle.initializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
    protected final float mMinLifeTime;
    protected final float mMaxLifeTime;

    public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
        mMinLifeTime = pMinLifeTime;
        mMaxLifeTime = pMaxLifeTime;
    }
}
