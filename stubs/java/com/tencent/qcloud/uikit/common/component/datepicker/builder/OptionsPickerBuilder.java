// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): its date and options pickers come with
// the kit, which is not served here; these are small dialogs of NumberPickers with the same builder API.
package com.tencent.qcloud.uikit.common.component.datepicker.builder;

import android.content.Context;

import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;

public class OptionsPickerBuilder {

    /** What the built picker is made of. */
    public static class Options {
        public Context context;
        public OnOptionsSelectListener listener;
        public String titleText;
        public int dividerColor;
        public int textColorCenter;
        public int contentSize;
    }

    private final Options o = new Options();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o.context = context;
        o.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        o.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        o.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        o.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        o.contentSize = size;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(o);
    }
}
