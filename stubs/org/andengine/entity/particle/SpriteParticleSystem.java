// Stand-in for AndEngine's SpriteParticleSystem (stubs/): an entity keeping its settings.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Only keeps its settings: nothing here spawns, moves or draws a particle, unlike AndEngine's
 * SpriteParticleSystem, which emits sprites from its emitter at the given rate, up to the maximum.
 */
public class SpriteParticleSystem extends Entity {
    protected final IParticleEmitter mParticleEmitter;
    protected final float mRateMinimum, mRateMaximum;
    protected final int mParticlesMaximum;
    protected final ITextureRegion mTextureRegion;
    protected final ArrayList<IParticleInitializer<Sprite>> mParticleInitializers = new ArrayList<>();
    protected final ArrayList<IParticleModifier<Sprite>> mParticleModifiers = new ArrayList<>();
    protected boolean mParticlesSpawnEnabled = true;

    public SpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum,
            final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        mParticleEmitter = pParticleEmitter;
        mRateMinimum = pRateMinimum;
        mRateMaximum = pRateMaximum;
        mParticlesMaximum = pParticlesMaximum;
        mTextureRegion = pTextureRegion;
    }

    public void addParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) {
        mParticleInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(final IParticleModifier<Sprite> pParticleModifier) {
        mParticleModifiers.add(pParticleModifier);
    }

    public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
        mParticlesSpawnEnabled = pParticlesSpawnEnabled;
    }
}
