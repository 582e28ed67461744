/*
 * Shows a single-choice list of repeat options (none, day, week, month) in which one checkmark
 * image is visible at a time, and reports the choice when the fragment stops. A caller supplies
 * the starting choice through setCheckedId before the view is built. initViews maps that string to
 * againType and its checkmark, and each row click in onViewClicked overwrites both. resetCheck
 * hides every checkmark before one is shown. onStop posts againType as a sticky OperaEvent tagged
 * "schedule_again", so a subscriber still gets the last choice if it registers later.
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

public class FragmentSelectAgain extends BaseFragment {

    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.no_reming)
    LinearLayout noReming;
    @BindView(R.id.no_reming_iv)
    ImageView noRemingIV;
    @BindView(R.id.again_day_check)
    ImageView againDayCheck;
    @BindView(R.id.again_day)
    LinearLayout againDay;
    @BindView(R.id.again_week_check)
    ImageView againWeekCheck;
    @BindView(R.id.again_week)
    LinearLayout againWeek;
    @BindView(R.id.again_month_check)
    ImageView againMonthCheck;
    @BindView(R.id.again_month)
    LinearLayout againMonth;

    /**
     * Selected option as posted in onStop: 0 none, 1 day, 2 week, 3 month. It starts at 0, so an
     * unmatched checkedId still posts 0.
     */
    int againType=0;
    /**
     * Must be set through setCheckedId before initViews runs, because a switch on a null String
     * throws NullPointerException.
     */
    private String checkedId;

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void initViews() {
        // Codes "0" to "3" match the numbers onViewClicked stores, so a posted value can be passed
        // back in. For example, "2" sets againType to 2 and shows only the week checkmark. Any
        // other string changes nothing.
        switch (checkedId){
            case  "0":againType=0;resetCheck();noRemingIV.setVisibility(View.VISIBLE);break;
            case  "1":againType=1;resetCheck();againDayCheck.setVisibility(View.VISIBLE);break;
            case  "2":againType=2;resetCheck();againWeekCheck.setVisibility(View.VISIBLE);break;
            case  "3":againType=3;resetCheck();againMonthCheck.setVisibility(View.VISIBLE);break;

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
        return R.layout.fragment_select_again;
    }


    @OnClick({R.id.toolbar_left_btn, R.id.no_reming, R.id.again_day, R.id.again_month, R.id.again_week})
    public void onViewClicked(View view) {
        // Runs before the switch, so even the back button hides every checkmark while leaving
        // againType unchanged.
        resetCheck();
        switch (view.getId()) {
            //back btn
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.no_reming:
                againType=0;
                noRemingIV.setVisibility(View.VISIBLE);
                break;
            case R.id.again_day:
                againType=1;
                againDayCheck.setVisibility(View.VISIBLE);
                break;
            case R.id.again_week:
                againType=2;
                againWeekCheck.setVisibility(View.VISIBLE);
                break;
            case R.id.again_month:
                againType=3;
                againMonthCheck.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void resetCheck() {
        noRemingIV.setVisibility(View.INVISIBLE);
        againDayCheck.setVisibility(View.INVISIBLE);
        againWeekCheck.setVisibility(View.INVISIBLE);
        againMonthCheck.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().postSticky(new OperaEvent("schedule_again", String.valueOf(againType)));
    }


    public void setCheckedId(String checkedId) {
        this.checkedId = checkedId;
    }
}
