// Stand-in for AndEngine's AlphaParticleInitializer (stubs/): keeps its starting alpha.
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
    protected final float mAlpha;

    public AlphaParticleInitializer(final float pAlpha) {
        mAlpha = pAlpha;
    }
}
