/*
 * Adapts a plain ListAdapter to the spinner's base adapter. Unless a hint is enabled, the
 * currently selected entry is hidden from the dropdown by shrinking the count and shifting
 * positions past it.
 */
package com.telvoza.app_manager.custom_view.material_spinner;

import android.content.Context;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

final class MaterialSpinnerAdapterWrapper extends MaterialSpinnerBaseAdapter {

  private final ListAdapter listAdapter;

  public MaterialSpinnerAdapterWrapper(Context context, ListAdapter listAdapter) {
    super(context);
    this.listAdapter = listAdapter;
  }

  @Override public int getCount() {
    int superCount = listAdapter.getCount();
    // Without a hint, the selected item is left out, so 5 items report 4. A one-item list keeps
    // its single item.
    return (superCount == 1 || isHintEnabled()) ? superCount : superCount - 1;
  }

  @Override public Object getItem(int position) {
    if (isHintEnabled()) {
      return listAdapter.getItem(position);
    }
    // Positions at or after the selected index skip it: with selected index 2, position 2 returns
    // wrapped item 3.
    return (position < getSelectedIndex() || listAdapter.getCount() == 1) ? listAdapter.getItem(position)
        : listAdapter.getItem(position + 1);
  }

  /**
   * Indexes the wrapped adapter directly, ignoring the hidden selection.
   */
  @Override public Object get(int position) {
    return listAdapter.getItem(position);
  }

  @Override public List<Object> getItems() {
    final List<Object> items = new ArrayList<>();
    for (int i = 0; i < listAdapter.getCount(); i++) {
      items.add(listAdapter.getItem(i));
    }
    return items;
  }
}
