// Stand-in for AndEngine's PhysicsConstants (stubs/): the pixels-per-metre ratio, 32.
package org.andengine.extension.physics.box2d.util.constants;

public final class PhysicsConstants {
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

    private PhysicsConstants() {
    }
}
