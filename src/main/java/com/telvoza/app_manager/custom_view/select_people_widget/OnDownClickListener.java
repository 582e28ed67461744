/*
 * Callback that receives a single row position through onDownClick.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

interface OnDownClickListener {
    void onDownClick(int position);
}
