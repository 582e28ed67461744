/*
 * Presenter contract whose single start method is the presenter's entry point.
 */
package com.telvoza.app_manager.base;

public interface BasePresenter {

    void start();

}
