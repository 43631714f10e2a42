// Stand-in for AndEngine's BlendFunctionParticleInitializer (stubs/): keeps its GL blend factors.
package org.andengine.entity.particle.initializer;

/**
 * Stores only; AndEngine applies these to each new particle.
 */
public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {
    protected final int mSourceBlendFunction;
    protected final int mDestinationBlendFunction;

    public BlendFunctionParticleInitializer(final int pSourceBlendFunction,
            final int pDestinationBlendFunction) {
        mSourceBlendFunction = pSourceBlendFunction;
        mDestinationBlendFunction = pDestinationBlendFunction;
    }
}
