/*
 * Connects the inbox layout's refresh layout, list, search entry and empty placeholder to a
 * FragMailInbox, and clears those fields again in unbind. No click bindings are made here, because
 * the inbox attaches its own listeners in initViews. unbind may be called only once.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FragMailInbox_ViewBinding implements Unbinder {
    private FragMailInbox target;
    @UiThread
    public FragMailInbox_ViewBinding(FragMailInbox target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        FragMailInbox target = this.target;
        // A second call throws. Because unbind nulls these fields, FragMailInbox checks empty and
        // refreshLayout for null in its network callbacks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshLayout = null;
        target.listView = null;
        target.search = null;
        target.empty = null;
    }
}
