/*
 * Registered on the Application by init, the listener counts activities between onActivityStarted
 * and onActivityStopped. When a stop drops the count to zero outside a configuration change, it
 * flags the app as backgrounded and reports it. When a later start raises the count from zero
 * while that flag is set, it clears the flag and reports the return. setOnTaskSwitchListener must
 * be called before the first such switch, because both paths call the listener directly.
 */
package com.telvoza.app_manager.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities to tell when the whole app goes to the background and when it comes
 * back (the first start is not a switch).
 */
public class BackgroudSwitchListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started and not yet stopped.
     */
    private int startedCount;

    /**
     * Set on a switch to background and cleared on the return; it starts false, so the launch
     * start reports nothing.
     */
    private boolean inBackground;

    private OnTaskSwitchListener onTaskSwitchListener;

    /**
     * Registers one listener for every activity of the application; the caller sets the switch
     * listener on the returned object.
     */
    public static BackgroudSwitchListener init(Application application) {
        BackgroudSwitchListener listener = new BackgroudSwitchListener();
        application.registerActivityLifecycleCallbacks(listener);
        return listener;
    }

    public void setOnTaskSwitchListener(OnTaskSwitchListener onTaskSwitchListener) {
        this.onTaskSwitchListener = onTaskSwitchListener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the start that takes the count from 0
        // to 1 can report foreground.
        if (startedCount++ == 0 && inBackground) {
            inBackground = false;
            onTaskSwitchListener.onTaskSwitchToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop that empties the count during a rotation is skipped, and inBackground stays
        // false, so the recreated activity's start reports nothing either.
        if (--startedCount == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
            onTaskSwitchListener.onTaskSwitchToBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground();

        void onTaskSwitchToBackground();
    }
}
