// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): its date and options pickers come with
// the kit, which is not served here; these are small dialogs of NumberPickers with the same builder API.
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.view.View;
import android.widget.NumberPicker;

import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.interfaces.IPickerViewData;

import java.util.List;

/** Up to three linked wheels: the second lists the first's children, the third the second's. */
public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder.Options options;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder.Options o) {
        // The divider color, centre text color and content text size set on the builder are kept
        // in options but never applied in this stub, so the wheels keep the platform NumberPicker
        // look; the kit's real options picker draws its wheels with those settings.
        super(o.context, null, null, o.titleText, 0, true);
        this.options = o;
        for (int i = 0; i < 3; i++) {
            pickers[i] = wheel(null);
            pickers[i].setWrapSelectorWheel(false);
            final int level = i;
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(level + 1);
                }
            });
        }
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.items1 = options1;
        this.items2 = options2;
        this.items3 = options3;
        fill(0);
    }

    /** Refills the wheels from level on. */
    private void fill(int level) {
        for (int i = level; i < 3; i++) {
            List<?> list;
            if (i == 0) {
                list = items1;
            } else if (i == 1) {
                list = items2 == null || items2.isEmpty() ? null : items2.get(pickers[0].getValue());
            } else {
                list = items3 == null || items3.isEmpty() ? null : items3.get(pickers[0].getValue()).get(pickers[1].getValue());
            }
            NumberPicker p = pickers[i];
            p.setDisplayedValues(null);
            p.setMinValue(0);
            if (list == null || list.isEmpty()) {
                p.setMaxValue(0);
                p.setDisplayedValues(new String[]{""});
                p.setVisibility(View.GONE);
                continue;
            }
            String[] texts = new String[list.size()];
            for (int j = 0; j < texts.length; j++) {
                Object item = list.get(j);
                texts[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            p.setMaxValue(texts.length - 1);
            p.setDisplayedValues(texts);
            p.setValue(0);
            p.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSubmit(View v) {
        options.listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), v);
    }
}
