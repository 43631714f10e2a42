// Stand-in for AndEngine's IParticleInitializer (stubs/): a setting given to each new particle.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
