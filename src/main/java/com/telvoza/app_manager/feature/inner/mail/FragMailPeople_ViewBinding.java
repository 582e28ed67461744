/*
 * Binds FragMailPeople's back button, title and list from the given root view in the constructor,
 * and nulls them in unbind, which may run only once. Each required view must exist with the stated
 * type, or binding throws.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragMailPeople_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already undone.
     */
    private FragMailPeople target;

    @UiThread
    public FragMailPeople_ViewBinding(FragMailPeople target, View source) {
        this.target = target;
        // The back button and the title come from the shared toolbar ids rather than ids of their
        // own.
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragMailPeople target = this.target;
        // A second unbind throws, since the target was dropped by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.title = null;
        target.listView = null;
    }
}
