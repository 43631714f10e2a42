// Stand-in for AndEngine's TimerHandler (stubs/): calls its callback once its seconds have passed; reset() restarts it.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Unlike AndEngine's TimerHandler, which can be built to reset itself after each call, this stub
 * fires once, until reset() is called.
 */
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final ITimerCallback mTimerCallback;
    private float mSecondsPassed;
    private boolean mCallbackTriggered;

    public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!mCallbackTriggered) {
            mSecondsPassed += pSecondsElapsed;
            if (mSecondsPassed >= mTimerSeconds) {
                mCallbackTriggered = true;
                mTimerCallback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() {
        mSecondsPassed = 0;
        mCallbackTriggered = false;
    }
}
