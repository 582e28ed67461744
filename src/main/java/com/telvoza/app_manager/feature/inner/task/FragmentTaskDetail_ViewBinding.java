/*
 * Fills FragmentTaskDetail's view fields in one pass of the constructor. Plain fields get their
 * typed view directly, while each clickable view is stored in its field and given a listener that
 * passes the clicked view to onViewClicked, so that method must tell the sources apart by view id.
 * Each clickable view is also kept in a private field of this binder. unbind nulls the fragment's
 * fields first and then uses these references to remove the listeners.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of FragmentTaskDetail and sends clicks on the seven views its @OnClick names to
 * onViewClicked.
 * Every lookup is required and throws if the id is missing or the view has another type.
 */
public class FragmentTaskDetail_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as released.
     */
    private FragmentTaskDetail target;

    /**
     * Kept apart from the fragment's fields so unbind can still reach these views after nulling
     * those fields; each is non-null from construction until unbind.
     */
    private View creatorListenerView;
    private View copyHintListenerView;
    private View executorListenerView;
    private View copyLayoutListenerView;
    private View commentLayoutListenerView;
    private View processParentListenerView;
    private View moreListenerView;

    /**
     * Runs on the main thread, with source being the fragment's inflated root. A missing id throws
     * partway through, leaving the fields assigned before it already set.
     */
    @UiThread
    public FragmentTaskDetail_ViewBinding(final FragmentTaskDetail target, View source) {
        this.target = target;

        // Reused holder for each clickable view across its lookup, cast and listener setup.
        View view;
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.creatorTitle = Utils.findRequiredViewAsType(source, R.id.creator_title, "field 'creatorTitle'", TextView.class);
        // findRequiredView and castView split the lookup so the untyped view can also receive the
        // listener. The description string becomes part of the exception message if the id is
        // absent.
        view = Utils.findRequiredView(source, R.id.creator, "field 'creator' and method 'onViewClicked'");
        target.creator = Utils.castView(view, R.id.creator, "field 'creator'", TextView.class);
        creatorListenerView = view;
        // The anonymous listeners capture the constructor's final target, not this.target, so they
        // keep calling the fragment until unbind removes them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each non-clickable field is one required typed lookup, so adding a field means adding
        // both a lookup here and a null line in unbind.
        target.creatorTimeTitle = Utils.findRequiredViewAsType(source, R.id.creator_time_title, "field 'creatorTimeTitle'", TextView.class);
        target.creatorTime = Utils.findRequiredViewAsType(source, R.id.creator_time, "field 'creatorTime'", TextView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.copy_hint, "field 'copyHint' and method 'onViewClicked'");
        // No cast is done here, so the field receives the view as a plain View.
        target.copyHint = view;
        copyHintListenerView = view;
        // Same pattern as creator: the listener passes on the clicked view, whose id is
        // R.id.copy_hint.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
        target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
        target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.executor, "field 'executor' and method 'onViewClicked'");
        target.executor = Utils.castView(view, R.id.executor, "field 'executor'", TextView.class);
        executorListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.executorLayout = Utils.findRequiredViewAsType(source, R.id.executor_layout, "field 'executorLayout'", LinearLayout.class);
        // These views are bound without listeners, unlike copyLayout further down.
        target.copys1 = Utils.findRequiredViewAsType(source, R.id.copys1, "field 'copys1'", CircleImageView.class);
        target.copys2 = Utils.findRequiredViewAsType(source, R.id.copys2, "field 'copys2'", CircleImageView.class);
        target.copys3 = Utils.findRequiredViewAsType(source, R.id.copys3, "field 'copys3'", CircleImageView.class);
        target.copysCount = Utils.findRequiredViewAsType(source, R.id.copys_count, "field 'copysCount'", TextView.class);
        target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", RelativeLayout.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        // The layout containers below also get click listeners, and onViewClicked receives the
        // container view itself.
        view = Utils.findRequiredView(source, R.id.copy_layout, "field 'copyLayout' and method 'onViewClicked'");
        target.copyLayout = Utils.castView(view, R.id.copy_layout, "field 'copyLayout'", RelativeLayout.class);
        copyLayoutListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.remindOption = Utils.findRequiredViewAsType(source, R.id.remind_option, "field 'remindOption'", TextView.class);
        target.endOptionLayout = Utils.findRequiredViewAsType(source, R.id.end_option_layout, "field 'endOptionLayout'", LinearLayout.class);
        // The checkbox is bound as a view only. No check-change listener is set here, so changes
        // to its state do not reach onViewClicked.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.markLayout = Utils.findRequiredViewAsType(source, R.id.mark_layout, "field 'markLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onViewClicked'");
        target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        commentLayoutListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commentTV = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.process_parent, "field 'processParent' and method 'onViewClicked'");
        target.processParent = Utils.castView(view, R.id.process_parent, "field 'processParent'", LinearLayout.class);
        processParentListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.processContent = Utils.findRequiredViewAsType(source, R.id.process_content, "field 'processContent'", TextView.class);
        target.checkboxCon = Utils.findRequiredViewAsType(source, R.id.checkbox_con, "field 'checkboxCon'", TextView.class);
        target.tastStatusTitle = Utils.findRequiredViewAsType(source, R.id.tast_status_title, "field 'tastStatusTitle'", TextView.class);
        target.tastStatus = Utils.findRequiredViewAsType(source, R.id.tast_status, "field 'tastStatus'", TextView.class);
        // The toolbar's right button is bound to the field more, so onViewClicked sees
        // R.id.toolbar_right_btn as its id.
        view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'more' and method 'onViewClicked'");
        target.more = Utils.castView(view, R.id.toolbar_right_btn, "field 'more'", ImageView.class);
        moreListenerView = view;
        // Like the others, this is a DebouncingOnClickListener, which calls doClick and filters
        // out a repeat tap that arrives before it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fragment reachable for the rest of the method after this.target
        // is cleared.
        FragmentTaskDetail target = this.target;
        // Calling unbind twice throws here, before anything is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its views. Fragment code that runs after this
        // point must expect null fields.
        target.back = null;
        target.title = null;
        target.creatorTitle = null;
        target.creator = null;
        target.creatorTimeTitle = null;
        target.creatorTime = null;
        target.topLayout = null;
        target.copyHint = null;
        target.startDate = null;
        target.startTime = null;
        target.startLayout = null;
        target.endDate = null;
        target.endTime = null;
        target.endLayout = null;
        target.executor = null;
        target.executorLayout = null;
        target.copys1 = null;
        target.copys2 = null;
        target.copys3 = null;
        target.copysCount = null;
        target.remarkLayout = null;
        target.remark = null;
        target.copyLayout = null;
        target.remindOption = null;
        target.endOptionLayout = null;
        target.checkbox = null;
        target.markLayout = null;
        target.commentLayout = null;
        target.commentTV = null;
        target.processParent = null;
        target.processContent = null;
        target.checkboxCon = null;
        target.tastStatusTitle = null;
        target.tastStatus = null;
        target.more = null;

        // The listeners are removed through the kept references, since the fragment's fields were
        // just nulled. Without this step, a click on a still-attached view would reach
        // onViewClicked on an unbound fragment.
        creatorListenerView.setOnClickListener(null);
        creatorListenerView = null;
        copyHintListenerView.setOnClickListener(null);
        copyHintListenerView = null;
        executorListenerView.setOnClickListener(null);
        executorListenerView = null;
        copyLayoutListenerView.setOnClickListener(null);
        copyLayoutListenerView = null;
        commentLayoutListenerView.setOnClickListener(null);
        commentLayoutListenerView = null;
        processParentListenerView.setOnClickListener(null);
        processParentListenerView = null;
        moreListenerView.setOnClickListener(null);
        moreListenerView = null;
    }
}
