/*
 * Shows a success layout or a failure layout for real-name verification, chosen by isSuccess. The
 * caller must set that flag through setSuccess before initViews runs. On success the screen also
 * stores rnAuth = 1 in the user_manager preferences. The next button posts a sticky goHome event,
 * and both back controls reset resultInt to 0 through ShareUtils before going back.
 */
package com.telvoza.app_manager.feature.main_layout.me.real_name_auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.ShareUtils;

import org.greenrobot.eventbus.EventBus;

public class FragAuthResult extends BaseFragment {
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.success_layout)
    LinearLayout successLayout;
    @BindView(R.id.back)
    Button back;
    @BindView(R.id.toolbar_left_btn)
    ImageView backIV;
    @BindView(R.id.failed_layout)
    LinearLayout failedLayout;
    /**
     * Read only in initViews, so calling setSuccess after the views are set up does not change
     * what is shown.
     */
    boolean isSuccess = false;

    @Override
    public int getLayoutID() {
        return R.layout.frag_auth_result;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        if (isSuccess) {
            successLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            SharedPreferences.Editor sharedata = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).edit();
            sharedata.putInt("rnAuth", 1);
            // commit writes synchronously, so the flag is stored before the user can leave this
            // screen.
            sharedata.commit();
        } else {
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
        }

    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {

    }

    @OnClick({R.id.next_btn, R.id.back, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // The event is posted sticky, so a subscriber that registers later still receives
                // it. This fragment does not navigate on its own here.
                EventBus.getDefault().postSticky(new OperaEvent("goHome", ""));

                break;
            // Both back controls share one branch, so they behave the same.
            case R.id.back:
            case R.id.toolbar_left_btn:
                ShareUtils.putInt("resultInt", 0);
                getActivity().onBackPressed();
                break;
        }
    }

}
