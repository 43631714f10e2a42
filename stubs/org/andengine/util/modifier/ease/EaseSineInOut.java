// Stand-in for AndEngine's EaseSineInOut (stubs/): the sine ease-in-out curve -(cos(pi t) - 1) / 2.
package org.andengine.util.modifier.ease;

public class EaseSineInOut implements IEaseFunction {
    private static final EaseSineInOut INSTANCE = new EaseSineInOut();

    private EaseSineInOut() {
    }

    public static EaseSineInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        // Clamps to 0..1 and gives 1 for a non-positive duration, whereas AndEngine divides
        // without clamping.
        final float t = pDuration <= 0 ? 1 : Math.min(1, Math.max(0, pSecondsElapsed / pDuration));
        return (float) (-0.5 * (Math.cos(Math.PI * t) - 1));
    }
}
