/*
 * Drop-down picker built from a TextView that shows the current item and a focusable PopupWindow
 * holding a ListView. setItems wraps the items in a new adapter shared by the list. A tap on the
 * view opens the popup at the view's width. Choosing a row maps the list position back to an index
 * in the full item list, stores it in the adapter, updates the text and notifies the listener.
 */
package com.telvoza.app_manager.custom_view.material_spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Text view showing the selected item; a tap opens the other items in a drop-down list.
 */
public class MaterialSpinner extends TextView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    private MaterialSpinnerBaseAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final ListView listView;
    private final PopupWindow popupWindow;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows after the selected item sit one slot earlier in the list, so they are
                // shifted back. With items A, B, C and C selected (2), the list shows A, B, and
                // tapping position 1 gives index 1 since 1 < 2. With A selected (0), tapping
                // position 1 gives index 2, which is C.
                int index = (position >= adapter.getSelectedIndex() && adapter.getItems().size() > 1 && !adapter.isHintEnabled())
                        ? position + 1 : position;
                adapter.setSelectedIndex(index);
                setText(String.valueOf(adapter.get(index)));
                popupWindow.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(MaterialSpinner.this, index, id, adapter.get(index));
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens before setItems is called or when the adapter has no rows.
                if (adapter != null && adapter.getCount() > 0) {
                    popupWindow.setWidth(getWidth());
                    popupWindow.showAsDropDown(MaterialSpinner.this);
                }
            }
        });
    }

    public <T> void setItems(T... items) {
        setItems(Arrays.asList(items));
    }

    public <T> void setItems(List<T> items) {
        adapter = new MaterialSpinnerAdapterWrapper(getContext(),
                new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setAdapter(adapter);
        // An empty list leaves the text blank instead of throwing on get(0).
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Reports 0 before any items are set.
     */
    public int getSelectedIndex() {
        return adapter == null ? 0 : adapter.getSelectedIndex();
    }
}
