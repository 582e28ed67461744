/*
 * Single-container host for the contacts screens: the int extra "type" picks which fragment is
 * placed first in contacts_container. Later screens such as FragOrganize then move around by
 * switching to and popping tagged fragments on this activity. A static field exposes the most
 * recent instance.
 */
package com.telvoza.app_manager.feature.contacts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;

public class ContactsActivity extends BaseActivity {
    int type = 0;
    /**
     * Set to the latest instance in initView and never cleared here, so it refers to whichever
     * ContactsActivity last built its view.
     */
    public static ContactsActivity activity;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_contacts;

    }

    @Override

    public void initView(View view) {
        activity = this;

        // When the activity is recreated from saved state, the whole back stack is popped first,
        // so restored fragments do not sit under the newly chosen starting one.
        if (savedInstanceState != null) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // A missing extra reads as 0, which, like 3 or any other unlisted value, falls through to
        // a plain FragmentContactsHome.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            FragmentFriendDetail fragmentFriendDetail = new FragmentFriendDetail();
            fragmentFriendDetail.setUserId(getIntent().getStringExtra("userId"));
            fragmentFriendDetail.setType(1);
            setDefaultFragment(R.id.contacts_container, fragmentFriendDetail);
        } else if (type == 2) {
            setDefaultFragment(R.id.contacts_container, new FragmentAddGroup());
        }else if (type==4){
            FragmentContactsHome fragmentContactsHome = new FragmentContactsHome();
            // Intent type 4 becomes home type 3, and intent type 6 becomes home type 2; the
            // numbers differ between the two levels.
            fragmentContactsHome.setType(3);
            setDefaultFragment(R.id.contacts_container,fragmentContactsHome);
        }else if (type==5){
            setDefaultFragment(R.id.contacts_container,new FragmentAddFriend());
        }else if (type==6){


            FragmentContactsHome fragmentContactsHome = new FragmentContactsHome();
            fragmentContactsHome.setType(2);
            fragmentContactsHome.setMessageInfoCopy((MessageInfoCopy) getIntent().getSerializableExtra("data"));
            setDefaultFragment(R.id.contacts_container,fragmentContactsHome);
        }else if (type==7){
            //好友详情
            FragmentFriendDetail fragmentFriendDetail = new FragmentFriendDetail();
            fragmentFriendDetail.setUserId(getIntent().getStringExtra("userId"));
            fragmentFriendDetail.setType(1);
            // Same as type 1, except that organizeName is also passed on from the intent.
            fragmentFriendDetail.setOrganizeName(getIntent().getStringExtra("organizeName"));
            setDefaultFragment(R.id.contacts_container, fragmentFriendDetail);
        }else {
            setDefaultFragment(R.id.contacts_container,new FragmentContactsHome());
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }


}
