/*
 * Two screen modes, small and full.
 */
package com.telvoza.app_manager.feature.live.player.widget;

/**
 * 屏幕模式
 */
public enum AliyunScreenMode {
    Small,
    Full;
}
