/*
 * Static helpers for UI work: the application context from App, a handler on the main looper,
 * dp-to-pixel conversion, a chained date-then-time picker and a grid height fix. runOnUiThread
 * runs the task at once when already on the main thread and otherwise posts it to the shared
 * handler.
 */
package com.telvoza.app_manager.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telvoza.app_manager.App;

import java.util.Calendar;
import java.util.Locale;

public class UIUtils {

    /**
     * Bound to the main looper whichever thread first loads the class, so posted tasks always run
     * on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return App.getInstance();
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static int dip2px(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives (int)(15 + 0.5) = 15, and 3 dp
        // gives (int)(4.5 + 0.5) = 5.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Picks a date, then a time, and writes "yyyy-MM-dd HH:mm" into textView. */
    public static void showTimeDialog(final Activity activity, final TextView textView) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The picker's month is zero-based, hence the +1.
                        textView.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d %02d:%02d", year, month + 1, dayOfMonth, hourOfDay, minute));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Sets the grid's height to the sum of its rows' heights so it shows every item. */
    public static void setGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 1;
        int totalHeight = 0;
        // The first item of each row stands for that row's height: 7 items in 3 columns measures
        // items 0, 3 and 6.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            // Zero specs are UNSPECIFIED, letting the item take its natural size.
            item.measure(0, 0);
            // Spacing is added once per row, the last row included.
            totalHeight += item.getMeasuredHeight() + gridView.getVerticalSpacing();
        }
        gridView.getLayoutParams().height = totalHeight;
        gridView.requestLayout();
    }
}
