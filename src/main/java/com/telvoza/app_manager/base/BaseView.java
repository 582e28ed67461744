/*
 * View contract that receives its presenter of type T through setPresenter.
 */
package com.telvoza.app_manager.base;

public interface BaseView<T> {


    void setPresenter(T presenter);

}
