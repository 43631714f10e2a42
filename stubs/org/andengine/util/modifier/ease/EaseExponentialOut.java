// Stand-in for AndEngine's EaseExponentialOut (stubs/): exponential ease-out 1 - 2^(-10t), 1 at the end.
package org.andengine.util.modifier.ease;

public class EaseExponentialOut implements IEaseFunction {
    private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

    private EaseExponentialOut() {
    }

    public static EaseExponentialOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        // Clamps to 0..1 and gives 1 for a non-positive duration, whereas AndEngine divides
        // without clamping.
        final float t = pDuration <= 0 ? 1 : Math.min(1, Math.max(0, pSecondsElapsed / pDuration));
        return t >= 1 ? 1 : (float) (1 - Math.pow(2, -10 * t));
    }
}
