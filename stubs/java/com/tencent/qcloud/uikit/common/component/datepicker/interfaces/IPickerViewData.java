// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): its date and options pickers come with
// the kit, which is not served here; these are small dialogs of NumberPickers with the same builder API.
package com.tencent.qcloud.uikit.common.component.datepicker.interfaces;

/** An item an options picker shows by this text (other items show their toString()). */
public interface IPickerViewData {
    String getPickerViewText();
}
