/*
 * Attaches CommentFragment's list, empty-state layout and back button from the inflated view;
 * unbind clears those fields again so the fragment stops referring to the views.
 */
package com.telvoza.app_manager.feature.app_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;

    @UiThread
    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", ExpandListView.class);
        target.emptyComment = Utils.findRequiredViewAsType(source, R.id.empty_comment, "field 'emptyComment'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentList = null;
        target.emptyComment = null;
        target.back = null;
    }
}
