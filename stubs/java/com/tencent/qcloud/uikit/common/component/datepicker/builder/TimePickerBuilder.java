// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): its date and options pickers come with
// the kit, which is not served here; these are small dialogs of NumberPickers with the same builder API.
package com.tencent.qcloud.uikit.common.component.datepicker.builder;

import android.content.Context;

import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;

public class TimePickerBuilder {

    /** What the built picker is made of. */
    public static class Options {
        public Context context;
        public OnTimeSelectListener listener;
        public boolean[] type = {true, true, true, false, false, false};
        public String cancelText;
        public String submitText;
        public String titleText;
        public int titleSize;
        public int contentSize;
        public boolean outSideCancelable = true;
        public boolean cyclic;
        public boolean centerLabel = true;
        public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    }

    private final Options o = new Options();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o.context = context;
        o.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public TimePickerBuilder setType(boolean[] type) {
        o.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        o.cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        o.submitText = text;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        o.contentSize = size;
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        o.titleSize = size;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        o.titleText = text;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        o.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        o.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        o.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        o.centerLabel = centerLabel;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
