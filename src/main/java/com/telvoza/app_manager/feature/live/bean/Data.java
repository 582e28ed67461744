/*
 * Declares an empty bean that has no fields and no methods.
 */
package com.telvoza.app_manager.feature.live.bean;

public class Data {
}
