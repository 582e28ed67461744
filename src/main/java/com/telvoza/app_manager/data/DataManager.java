/*
 * Declares an empty public class with no fields or methods in the data package.
 */
package com.telvoza.app_manager.data;

public class DataManager {

}
