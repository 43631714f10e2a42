// Stand-in for AndEngine's AlphaParticleModifier (stubs/): keeps its time span and alpha range.
package org.andengine.entity.particle.modifier;

public class AlphaParticleModifier<T> implements IParticleModifier<T> {
    protected final float mFromTime;
    protected final float mToTime;
    protected final float mFromAlpha;
    protected final float mToAlpha;

    public AlphaParticleModifier(final float pFromTime,
            final float pToTime, final float pFromAlpha, final float pToAlpha) {
        mFromTime = pFromTime;
        mToTime = pToTime;
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }
}
