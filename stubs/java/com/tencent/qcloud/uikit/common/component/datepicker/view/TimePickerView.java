// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): its date and options pickers come with
// the kit, which is not served here; these are small dialogs of NumberPickers with the same builder API.
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.view.View;
import android.widget.NumberPicker;

import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;

import java.util.Calendar;

/** Wheels for the shown fields of year, month, day, hour, minute, second. */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder.Options options;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder.Options o) {
        // The builder's content text size and centre-label flag are never read in this stub: each
        // label is a separate TextView beside its wheel, shown whenever it is non-empty. The kit's
        // real time picker sizes its wheel text by that setting and can draw labels on the centre
        // item only.
        super(o.context, o.cancelText, o.submitText, o.titleText, o.titleSize, o.outSideCancelable);
        this.options = o;
        for (int i = 0; i < 6; i++) {
            if (o.type[i]) {
                final int field = i;
                pickers[i] = wheel(o.labels[i]);
                pickers[i].setWrapSelectorWheel(o.cyclic);
                pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        set(field, newVal);
                    }
                });
            }
        }
        setDate(Calendar.getInstance());
    }

    private void set(int i, int value) {
        if (i < 2) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[i], i == 1 ? value - 1 : value);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            calendar.set(FIELDS[i], value);
        }
        sync();
    }

    /** The date the wheels start from. */
    public void setDate(Calendar date) {
        calendar.setTimeInMillis(date.getTimeInMillis());
        sync();
    }

    private void sync() {
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                pickers[i].setMinValue(ranges[i][0]);
                pickers[i].setMaxValue(ranges[i][1]);
                pickers[i].setValue(i == 1 ? calendar.get(Calendar.MONTH) + 1 : calendar.get(FIELDS[i]));
            }
        }
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = (Calendar) calendar.clone();
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null && i >= 3) {
                c.set(FIELDS[i], 0);
            }
        }
        c.set(Calendar.MILLISECOND, 0);
        options.listener.onTimeSelect(c.getTime(), v);
    }
}
