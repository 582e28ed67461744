/*
 * Counts only ACTION_DOWN events and remembers the time of the last tap. It fires the callback
 * when the next down lands within the system double-tap timeout of that tap.
 */
package com.telvoza.app_manager.feature.main_layout.me;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A touch listener that calls back when two taps follow each other within the double-tap timeout.
 */
public class OnDoubleClickListener implements View.OnTouchListener {

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    private final DoubleClickCallback callback;
    /**
     * 0 means no tap is waiting; it is reset after a double click so a third tap starts a new pair
     * instead of firing again.
     */
    private long lastTapTime;

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (lastTapTime != 0 && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastTapTime = 0;
                callback.onDoubleClick();
            } else {
                lastTapTime = now;
            }
        }
        // Consuming every event means the view's own click handling never sees these touches.
        return true;
    }
}
