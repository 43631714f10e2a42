// Stand-in for AndEngine's ScaleParticleModifier (stubs/): keeps its time span and scale range.
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
    protected final float mFromTime;
    protected final float mToTime;
    protected final float mFromScale;
    protected final float mToScale;

    public ScaleParticleModifier(final float pFromTime,
            final float pToTime, final float pFromScale, final float pToScale) {
        mFromTime = pFromTime;
        mToTime = pToTime;
        mFromScale = pFromScale;
        mToScale = pToScale;
    }
}
