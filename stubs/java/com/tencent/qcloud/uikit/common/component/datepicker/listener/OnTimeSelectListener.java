// Stand-in for the date/options picker of the Tencent IM UI kit (a copy of Bigkoo Android-PickerView under
// com.tencent.qcloud.uikit.common.component.datepicker): the kit's source is not in this repository and is
// served by no registry here. Built on android.app.Dialog and android.widget.NumberPicker.
package com.tencent.qcloud.uikit.common.component.datepicker.listener;

import android.view.View;

import java.util.Date;

/** Called with the confirmed date. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
