package com.telvoza.app_manager.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.telvoza.app_manager.utils.AppManager;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate registers the activity with AppManager, hands the extras to
 * initParms, inflates bindLayout(), binds the views and then runs initView, setListener and
 * doBusiness. Fragments are stacked with switchFragment and popped with popToFragment.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public Fragment currentFrag;

    protected Bundle savedInstanceState;

    private boolean isSteepStatusBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        AppManager.getInstance().addActivity(this);
        initParms(getIntent().getExtras());
        View root = bindView();
        if (root == null) {
            root = getLayoutInflater().inflate(bindLayout(), null);
        }
        if (isSteepStatusBar) {
            steepStatusBar();
        }
        setContentView(root);
        ButterKnife.bind(this);
        initView(root);
        setListener();
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    private void steepStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /** Whether onCreate makes the status and navigation bars translucent (default true). */
    public void setSteepStatusBar(boolean isSteepStatusBar) {
        this.isSteepStatusBar = isSteepStatusBar;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public abstract void initParms(Bundle parms);

    public abstract View bindView();

    public abstract int bindLayout();

    public abstract void initView(View view);

    public abstract void setListener();

    public abstract void doBusiness(Context mContext);

    public abstract void widgetClick(View v);

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Puts fragment into the container as the first page (not on the back stack). */
    public void setDefaultFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        currentFrag = fragment;
    }

    /** Adds fragment with tag to the container, not on the back stack. */
    public void addFragmentToActivity(int containerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag);
        if (!TextUtils.isEmpty(tag)) {
            // a named page is a back-stack entry that Back and popToFragment(tag) return to
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides from and shows to (adding it with tag when new) as one back-stack entry named tag, so
     * Back shows from again. containerId 0 means from's container.
     */
    public void switchFragment(Fragment from, Fragment to, String tag, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId != 0 ? containerId : from.getId(), to, tag);
        }
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        currentFrag = to;
    }

    /** Pops the back stack until the entry named tag is on top again. */
    public void popToFragment(String tag) {
        getSupportFragmentManager().popBackStack(tag, 0);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            currentFrag = fragment;
        }
    }
}
