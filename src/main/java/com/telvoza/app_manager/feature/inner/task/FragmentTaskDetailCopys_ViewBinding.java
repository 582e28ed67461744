/*
 * Connects FragmentTaskDetailCopys to its layout. The constructor looks up the list and
 * back-button views in source and stores them in the fragment's fields, throwing if either id is
 * missing or the view has another type. unbind clears both fields.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentTaskDetailCopys_ViewBinding implements Unbinder {
    private FragmentTaskDetailCopys target;

    @UiThread
    public FragmentTaskDetailCopys_ViewBinding(FragmentTaskDetailCopys target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.copys_list, "field 'list'", ListView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentTaskDetailCopys target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.back = null;
    }
}
