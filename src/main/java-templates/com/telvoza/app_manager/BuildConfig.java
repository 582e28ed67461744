package com.telvoza.app_manager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.telvoza.wuqi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wuqi";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "V1.0.0";
  // Field from product flavor: wuqi
  public static final String APP_NAME = "智慧城市";
  public static final String DOWMLOAD_URL = "http://h5.app-manager.example/#/";
  public static final String IP = "${app.ip}";
  public static final String H5 = "${app.h5}";
  public static final int IM_APPKEY = 0;
  public static final int BUSS_ID = 5682;
  public static final String MIPUSH_APPID = "YOUR_MIPUSH_APP_ID";
  public static final String MIPUSH_APPKEY = "YOUR_MIPUSH_APP_KEY";
  public static final int HWBUSS_ID = 5682;
}
