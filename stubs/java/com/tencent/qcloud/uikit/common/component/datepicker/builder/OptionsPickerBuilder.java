// Stand-in for the date/options picker of the Tencent IM UI kit (a copy of Bigkoo Android-PickerView under
// com.tencent.qcloud.uikit.common.component.datepicker): the kit's source is not in this repository and is
// served by no registry here. Built on android.app.Dialog and android.widget.NumberPicker.
package com.tencent.qcloud.uikit.common.component.datepicker.builder;

import android.content.Context;

import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;

/** Collects the options of an {@link OptionsPickerView}. */
public class OptionsPickerBuilder {
    private final OptionsPickerView view;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        view = new OptionsPickerView(context, listener);
    }

    public OptionsPickerBuilder setTitleText(String text) {
        view.titleText = text;
        return this;
    }

    /** Divider colour; the platform wheel keeps its own. */
    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    /** Colour of the chosen item; the platform wheel keeps its own. */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        return this;
    }

    /** Wheel text size; the platform wheel keeps its own. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return view;
    }
}
