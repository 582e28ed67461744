/*
 * Receives the outcome of a login attempt from LoginBusiness.
 */
package com.telvoza.app_manager.service;

import com.telvoza.app_manager.data.model.bean.ResponseBean;

public interface LoginCallback {
    void loginSuccess(boolean isCompleteInfo);

    void loginFailed(ResponseBean info);
}
