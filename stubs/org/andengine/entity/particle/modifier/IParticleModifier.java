// Stand-in for AndEngine's IParticleModifier (stubs/): a change over a particle's life.
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
