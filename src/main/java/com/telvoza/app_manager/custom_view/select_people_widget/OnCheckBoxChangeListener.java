/*
 * Callback MemberAdapter invokes with a row position and the checkbox's new state.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

interface OnCheckBoxChangeListener {
    void onCheckedChange(int position, boolean isChecked);
}
