package com.telvoza.app_manager.feature.app_center.newModel;

/**
 * An app's key pair, as the provider's app list carries it; no member is read in the app.
 */
public class AppSecret {
}
