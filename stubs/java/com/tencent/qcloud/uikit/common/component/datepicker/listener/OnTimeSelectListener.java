// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): its date and options pickers come with
// the kit, which is not served here; these are small dialogs of NumberPickers with the same builder API.
package com.tencent.qcloud.uikit.common.component.datepicker.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
