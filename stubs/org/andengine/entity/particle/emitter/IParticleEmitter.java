// Stand-in for AndEngine's IParticleEmitter (stubs/): where a particle system's particles would appear.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
