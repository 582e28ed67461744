/*
 * Keeps one process-wide stack of live activities, ordered oldest to newest, so any code can reach
 * the newest one, look one up by exact class, or finish some of them. addActivity skips duplicates
 * and removeActivity drops an entry. Every finish path goes through finishActivity(Activity),
 * which removes the entry before calling finish, so the stack never keeps an activity this class
 * has finished.
 */
package com.telvoza.app_manager.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of live activities. BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * Created on first use; synchronized so two threads can't each build their own instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Each activity appears at most once, so the single remove in removeActivity and
        // finishActivity takes it out entirely.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Null when no activity is open. */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Class equality is exact, so a subclass instance doesn't match. The scan runs from
            // the bottom, so the oldest matching instance wins.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public void finishTopActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // The loop walks a copy because finishActivity removes from activityStack, and changing
        // the stack during its own iteration would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** Finishes every activity above the bottom one. */
    public void goBottomActivity() {
        // Each pass removes the top, so the loop ends. With three entries it finishes the newest,
        // then the middle one, and stops with one left.
        while (activityStack.size() > 1) {
            finishActivity(activityStack.lastElement());
        }
    }
}
