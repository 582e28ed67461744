// Stand-in for the date/options picker of the Tencent IM UI kit (a copy of Bigkoo Android-PickerView under
// com.tencent.qcloud.uikit.common.component.datepicker): the kit's source is not in this repository and is
// served by no registry here. Built on android.app.Dialog and android.widget.NumberPicker.
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Wheels for year, month, day, hour, minute and second, each shown when its type flag is on. */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public boolean cyclic;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The date the wheels show when opened. */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        if (pickers[0] != null) {
            showDate();
        }
    }

    @Override
    protected void buildWheels() {
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            final NumberPicker p = addWheel(i < labels.length ? labels[i] : "");
            p.setMinValue(ranges[i][0]);
            p.setMaxValue(ranges[i][1]);
            p.setWrapSelectorWheel(cyclic);
            final int field = i;
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(field, newVal);
                    showDate();
                }
            });
            pickers[i] = p;
        }
        showDate();
    }

    private void set(int i, int value) {
        if (i == 1) {
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.MONTH, value - 1);
        } else if (i == 0) {
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.YEAR, value);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            date.set(FIELDS[i], value);
        }
    }

    private void showDate() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) {
                continue;
            }
            if (i == 2) {
                pickers[i].setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    @Override
    protected void submit() {
        listener.onTimeSelect(date.getTime(), null);
    }
}
