/*
 * Entry fragment with a register button and a login button. Both clicks are bound to
 * onViewClicked, which asks the host UserManagerActivity to replace this fragment with a new
 * RegisterFragment or LoginFragment in activiy_container. The other lifecycle hooks are empty, and
 * onCreateView leaves the work to BaseFragment.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;

/**
 * 登录注册fragment
 */
public class LoginRegisterFragment extends BaseFragment {

    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Delegates entirely, so the layout comes from getLayoutID through the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_login_register;
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void viewsClick(View view) {

    }

    @OnClick({R.id.btn_register, R.id.btn_login})
    public void onViewClicked(View view) {
        // The cast assumes the host is a UserManagerActivity; each click creates a fresh fragment,
        // passing its tag along with the container id.
        UserManagerActivity activity = (UserManagerActivity) getActivity();
        switch (view.getId()) {
            case R.id.btn_register:
                activity.switchFragment(this, new RegisterFragment(), "RegisterFragment", R.id.activiy_container);
                break;
            case R.id.btn_login:
                activity.switchFragment(this, new LoginFragment(), "LoginFragment", R.id.activiy_container);
                break;
        }
    }
}
