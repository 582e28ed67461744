/*
 * Presents a single-choice list of reminder offsets in which one checkmark is visible at a time,
 * and reports the chosen value when the fragment stops. setCheckedId supplies the starting value
 * as a string before the view is built. initViews turns that string into remindType and its
 * checkmark, onViewClicked replaces both on each row tap, and resetCheck clears every checkmark
 * first. onStop posts remindType as a sticky OperaEvent tagged "schedule_remind", the same pattern
 * FragmentSelectAgain uses with its own tag.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;

import org.greenrobot.eventbus.EventBus;

public class FragmentSelectRemind extends BaseFragment {


    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.no_reming_iv)
    ImageView noRemingIv;
    @BindView(R.id.no_reming)
    LinearLayout noReming;
    @BindView(R.id.remind_5)
    LinearLayout remind5;
    @BindView(R.id.remind_5_check)
    ImageView remind5Check;
    @BindView(R.id.remind_15_check)
    ImageView remind15Check;
    @BindView(R.id.remind_15)
    LinearLayout remind15;
    @BindView(R.id.remind_30_check)
    ImageView remind30Check;
    @BindView(R.id.remind_30)
    LinearLayout remind30;
    @BindView(R.id.remind_hour_check)
    ImageView remindHourCheck;
    @BindView(R.id.remind_hour)
    LinearLayout remindHour;
    @BindView(R.id.remind_day_check)
    ImageView remindDayCheck;
    @BindView(R.id.remind_day)
    LinearLayout remindDay;

    /**
     * Must be non-null by the time initViews runs, since switching on a null String throws
     * NullPointerException.
     */
    private String checkedId;

    /**
     * Holds the number that onStop turns into a string: -1 for the no-reminder row, otherwise 5,
     * 15, 30, 60 or 1440. It starts at -1, so an unrecognised checkedId posts -1.
     */
    int remindType=-1;


    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void initViews() {
        // Each case string is exactly what String.valueOf gives for the value onViewClicked
        // stores. A value posted on stop can therefore be passed back here and reselect the same
        // row.
        switch (checkedId){
            case  "-1": remindType=-1;resetCheck();noRemingIv.setVisibility(View.VISIBLE);break;
            case "5": remindType=5;resetCheck();remind5Check.setVisibility(View.VISIBLE);break;
            case "15": remindType=15;resetCheck();remind15Check.setVisibility(View.VISIBLE);break;
            case "30": remindType=30;resetCheck();remind30Check.setVisibility(View.VISIBLE);break;
            case "60": remindType=60;resetCheck();remindHourCheck.setVisibility(View.VISIBLE);break;
            case "1440": remindType=1440;resetCheck();remindDayCheck.setVisibility(View.VISIBLE);break;

        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_select_remind;
    }


    @OnClick({R.id.toolbar_left_btn, R.id.no_reming, R.id.remind_15, R.id.remind_30, R.id.remind_5, R.id.remind_day, R.id.remind_hour})
    public void onViewClicked(View view) {
        // Clearing first keeps at most one checkmark visible. On the back button it also hides the
        // current mark but keeps remindType.
        resetCheck();
        switch (view.getId()) {
            //back btn
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.no_reming:
                remindType=-1;
                noRemingIv.setVisibility(View.VISIBLE);
                break;
            case R.id.remind_5:
                remindType=5;
                remind5Check.setVisibility(View.VISIBLE);
                break;
            case R.id.remind_15:
                remindType=15;
                remind15Check.setVisibility(View.VISIBLE);
                break;
            case R.id.remind_30:
                remindType=30;
                remind30Check.setVisibility(View.VISIBLE);
                break;
            case R.id.remind_hour:
                remindType=60;
                remindHourCheck.setVisibility(View.VISIBLE);
                break;
            case R.id.remind_day:
                // 24*60 evaluates to 1440, matching the "1440" case in initViews.
                remindType=24*60;
                remindDayCheck.setVisibility(View.VISIBLE);
                break;

        }
    }


    private void resetCheck() {
        noRemingIv.setVisibility(View.INVISIBLE);
        remind5Check.setVisibility(View.INVISIBLE);
        remind15Check.setVisibility(View.INVISIBLE);
        remind30Check.setVisibility(View.INVISIBLE);
        remindHourCheck.setVisibility(View.INVISIBLE);
        remindDayCheck.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // postSticky keeps this event as the latest of its class on the bus, so a subscriber that
        // registers after the fragment stops still receives it. It fires on every stop, not only
        // when leaving through the back button.
        EventBus.getDefault().postSticky(new OperaEvent("schedule_remind", String.valueOf(remindType)));
    }

    public void setCheckedId(String checkedId) {
        this.checkedId = checkedId;
    }
}
