// Stand-in for the date/options picker of the Tencent IM UI kit (a copy of Bigkoo Android-PickerView under
// com.tencent.qcloud.uikit.common.component.datepicker): the kit's source is not in this repository and is
// served by no registry here. Built on android.app.Dialog and android.widget.NumberPicker.
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.tencent.qcloud.uikit.common.component.datepicker.interfaces.IPickerViewData;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/** Up to three linked wheels: the second lists the children of the first's choice, the third those of the second's. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker w1, w2, w3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
    }

    @Override
    protected void buildWheels() {
        w1 = addWheel("");
        w2 = options2 == null ? null : addWheel("");
        w3 = options3 == null ? null : addWheel("");
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link(picker == w1);
            }
        };
        fill(w1, options1);
        w1.setOnValueChangedListener(relink);
        if (w2 != null) {
            w2.setOnValueChangedListener(relink);
        }
        link(true);
    }

    private void link(boolean fromFirst) {
        if (w2 != null && fromFirst) {
            fill(w2, at(options2, w1.getValue()));
        }
        if (w3 != null) {
            fill(w3, at(at(options3, w1.getValue()), w2.getValue()));
        }
    }

    private static <E> List<E> at(List<List<E>> lists, int i) {
        return lists != null && i < lists.size() ? lists.get(i) : Collections.<E>emptyList();
    }

    private static void fill(NumberPicker p, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            texts[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(texts.length - 1);
        p.setDisplayedValues(texts);
        p.setValue(0);
    }

    @Override
    protected void submit() {
        listener.onOptionsSelect(w1.getValue(), w2 == null ? 0 : w2.getValue(), w3 == null ? 0 : w3.getValue(), null);
    }
}
