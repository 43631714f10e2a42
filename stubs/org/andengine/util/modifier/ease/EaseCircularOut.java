// Stand-in for AndEngine's EaseCircularOut (stubs/): the circular ease-out curve sqrt(1 - (t - 1)^2).
package org.andengine.util.modifier.ease;

public class EaseCircularOut implements IEaseFunction {
    private static final EaseCircularOut INSTANCE = new EaseCircularOut();

    private EaseCircularOut() {
    }

    public static EaseCircularOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        // Clamps to 0..1 and gives 1 for a non-positive duration, whereas AndEngine divides
        // without clamping.
        final float t = pDuration <= 0 ? 1 : Math.min(1, Math.max(0, pSecondsElapsed / pDuration));
        return (float) Math.sqrt(1 - (t - 1) * (t - 1));
    }
}
