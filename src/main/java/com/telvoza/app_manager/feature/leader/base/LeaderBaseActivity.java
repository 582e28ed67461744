package com.telvoza.app_manager.feature.leader.base;

import android.support.v7.app.AppCompatActivity;

import com.telvoza.app_manager.R;

/**
 * Base of the leader board's host: colours the status bar once the content is set.
 */
public class LeaderBaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtilLeader.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
    }
}
