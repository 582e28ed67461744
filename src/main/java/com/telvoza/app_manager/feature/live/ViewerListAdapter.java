package com.telvoza.app_manager.feature.live;

/** The viewer grid's adapter; AliyunPlayerActivity only declares a field of this type. */
public class ViewerListAdapter {
}
