// Stand-in for FlycoDialog (com.flyco.dialog): not served by Maven Central or any registry here.
package com.flyco.dialog.listener;

import android.widget.AdapterView;
import android.view.View;

/** Called with the tapped row of an action sheet. */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
