/*
 * Holds the two mail tabs, inbox and mail, as child fragments inside one container, and switches
 * between them from a bottom bar. clickTab is the single path for a switch. It recovers existing
 * children by tag, then opens one transaction that hides both, shows or lazily adds the chosen
 * child, restyles the bar, and commits. The tab buttons and the toolbar back button all arrive
 * through onViewClicked. When this fragment is shown again, it calls getCounts on the mail child
 * if that child exists.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;

import java.util.ArrayList;
import java.util.List;

public class FragMailHome extends BaseFragment {

    List<String> mTitleDataList = new ArrayList<>();
    List<Fragment> mFragments = new ArrayList<>();
    private RapidFloatingActionHelper rfabHelper;
    /**
     * 收件箱
     */
    FragMailInbox fragMailInbox;
    /**
     * 邮件
     */
    FragMailMain fragMailMain;

    @BindView(R.id.business_category_content)
    FrameLayout businessCategoryContent;
    @BindView(R.id.inboxIV)
    ImageView inboxIV;
    @BindView(R.id.bottom_inboxTextView)
    TextView bottomInboxTextView;
    @BindView(R.id.bottom_inbox)
    FrameLayout bottomInbox;
    @BindView(R.id.bottom_my_mail_ImageView)
    ImageView bottomMyMailImageView;
    @BindView(R.id.bottom_my_mail_TextView)
    TextView bottomMyMailTextView;
    @BindView(R.id.bottom_my_mail)
    FrameLayout bottomMyMail;
    @BindView(R.id.tabLayout)
    LinearLayout tabLayout;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;

    @Override
    public int getLayoutID() {
        return R.layout.frag_mail_home;
    }

    @Override
    public void initViews() {

        // Starts on the inbox tab; the first call creates the inbox child.
        clickTab(0);

    }

    @Override
    public void viewsClick(View view) {

    }

    @OnClick({R.id.bottom_inbox, R.id.bottom_my_mail, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back button goes to the host activity's onBackPressed instead of switching tabs.
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.bottom_inbox:

                clickTab(0);
                break;
            case R.id.bottom_my_mail:

                clickTab(1);
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    /**
     * Function: 点击标题切换
     *
     * @param position
     */
    private void clickTab(int position) {
        // The fields can be null while the child fragment manager still holds the children, for
        // example after this fragment is recreated. Looking them up by the tags used in
        // setFragment reuses those children instead of adding a second copy to the container.
        if (fragMailInbox == null) {
            fragMailInbox = (FragMailInbox) getChildFragmentManager().findFragmentByTag("fragMailInbox");
        }
        if (fragMailMain == null) {
            fragMailMain = (FragMailMain) getChildFragmentManager().findFragmentByTag("fragMailMain");
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding both children and then showing one, inside the same transaction, leaves only the
        // chosen tab visible. For example, clickTab(1) with only the inbox created hides the
        // inbox, adds and shows a new FragMailMain under tag "fragMailMain", styles tab 1, and
        // commits.
        hideFrament(transaction);
        setFragment(position, transaction);
        setMenuStyle(position);
        transaction.commit();
    }

    /**
     * Position 0 maps to inbox and 1 to mail. Any other value adds or shows nothing, so after
     * hideFrament no child stays visible. A new child is added under the same tag that clickTab
     * searches for, which keeps lookup and creation in step.
     */
    private void setFragment(int position, FragmentTransaction transaction) {
        switch (position) {
            case 0:
                if (fragMailInbox == null) {
                    fragMailInbox = new FragMailInbox();
                    transaction.add(R.id.business_category_content, fragMailInbox, "fragMailInbox");
                    transaction.show(fragMailInbox);
                } else {
                    transaction.show(fragMailInbox);
                }
                break;
            case 1:
                if (fragMailMain == null) {
                    fragMailMain = new FragMailMain();
                    transaction.add(R.id.business_category_content, fragMailMain, "fragMailMain");
                    transaction.show(fragMailMain);
                } else {
                    transaction.show(fragMailMain);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The null checks skip children that were never created; the mail child is in that state until
     * its tab is first chosen.
     */
    private void hideFrament(FragmentTransaction transaction) {
        if (fragMailMain != null) {
            transaction.hide(fragMailMain);
        }

        if (fragMailInbox != null) {
            transaction.hide(fragMailInbox);
        }
    }

    /**
     * clearStyle first resets both icons, and both labels to the hint colour. The case for the
     * chosen tab then replaces both icons and colours only that tab's label with colorPrimary. An
     * unknown status leaves the cleared look.
     */
    public void setMenuStyle(int status) {
        clearStyle();
        switch (status) {
            case 0:
                inboxIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bottom_yyzx));
                bottomMyMailImageView.setImageDrawable(
                        getResources().getDrawable(R.mipmap.icon_yikaitong_l));
                bottomInboxTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                inboxIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_yyzx_gray));
                bottomMyMailImageView.setImageDrawable(
                        getResources().getDrawable(R.mipmap.icon_yikaitong_blue));
                bottomMyMailTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

            default:
                break;
        }
    }

    private void clearStyle() {
        inboxIV.setImageDrawable(getResources().getDrawable(R.mipmap.shouye));
        bottomInboxTextView.setTextColor(getResources().getColor(R.color.hint));
        bottomMyMailImageView.setImageDrawable(getResources().getDrawable(R.mipmap.fuwu));
        bottomMyMailTextView.setTextColor(getResources().getColor(R.color.hint));
    }

    /**
     * Called when the hidden state (as returned by {@link
     * #isHidden()} of the fragment has changed.  Fragments start out not hidden;
     * this will be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the mail child is asked for getCounts here. The inbox child reloads from its own
        // onResume and onHiddenChanged.
        super.onHiddenChanged(hidden);
        if (!hidden && fragMailMain != null) {
            fragMailMain.getCounts();
        }
    }
}
