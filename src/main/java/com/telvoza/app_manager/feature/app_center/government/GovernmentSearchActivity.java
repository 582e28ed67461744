/*
 * Hosts one of two government search screens in R.id.activiy_container, chosen from the launching
 * intent: with no typeId extra it shows FragSearchGoverList, otherwise FragSearchGoverResultList
 * set up with the key, themeId and typeId extras.
 */
package com.telvoza.app_manager.feature.app_center.government;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.StatusBarUtil;

public class GovernmentSearchActivity extends FragmentActivity {

    private String key = "";
    private String themeId;
    private int typeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setContentView(R.layout.activity_container);
        initView();
    }

    public void initView() {
        key = getIntent().getStringExtra("key");
        themeId = getIntent().getStringExtra("themeId");
        // -1 is the default for a missing extra; the search button in GovernmentSearchFragment
        // starts this activity with no extras and so lands on FragSearchGoverList.
        typeId = getIntent().getIntExtra("typeId", -1);
        if (typeId == -1) {
            FragSearchGoverList fragSearchGoverList = new FragSearchGoverList();
            if(fragSearchGoverList!=null){
                getSupportFragmentManager().beginTransaction().replace(R.id.activiy_container, fragSearchGoverList
                ).commitAllowingStateLoss();
            }
        } else {
            FragSearchGoverResultList fragSearchGoverList = new FragSearchGoverResultList();
            if(fragSearchGoverList!=null){
                // The values are set before the transaction is committed, so they are in place
                // when the fragment's onCreateView reads key.
                fragSearchGoverList.setKey(key);
                fragSearchGoverList.setThemeId(themeId);
                fragSearchGoverList.setTypeId(typeId);
                // commitAllowingStateLoss lets the replace go through even after the activity's
                // state was saved, at the cost that the change may not be restored.
                getSupportFragmentManager().beginTransaction().replace(R.id.activiy_container, fragSearchGoverList
                ).commitAllowingStateLoss();
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
