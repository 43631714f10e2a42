// Stand-in for AndEngine's EaseStrongOut (stubs/): the strong (quintic) ease-out curve 1 - (1 - t)^5.
package org.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
    private static final EaseStrongOut INSTANCE = new EaseStrongOut();

    private EaseStrongOut() {
    }

    public static EaseStrongOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        // Clamps to 0..1 and gives 1 for a non-positive duration, whereas AndEngine divides
        // without clamping.
        final float t = pDuration <= 0 ? 1 : Math.min(1, Math.max(0, pSecondsElapsed / pDuration));
        final float u = 1 - t;
        return 1 - u * u * u * u * u;
    }
}
