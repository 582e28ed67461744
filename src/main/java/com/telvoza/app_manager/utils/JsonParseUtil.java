/*
 * Thin wrappers over fastjson. Every get* method catches any exception and returns null or the
 * caller's default, while parseBean lets parse errors reach the caller.
 */
package com.telvoza.app_manager.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson helpers. The get* methods return null (or the default) when the text can't be parsed.
 */
public class JsonParseUtil {

    public static <T> T getBean(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> getArray(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(String json, String key) {
        try {
            // If parseObject yields null, calling getString on it throws, and the catch returns
            // null as well.
            return JSON.parseObject(json).getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getInt(String json, String key, int def) {
        try {
            JSONObject object = JSON.parseObject(json);
            // containsKey separates a missing key from one that is present. For {"a":null} with
            // def 5, the key is present, so getIntValue returns 0, not 5. getBoolean below
            // likewise returns false.
            return object.containsKey(key) ? object.getIntValue(key) : def;
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean getBoolean(String json, String key, boolean def) {
        try {
            JSONObject object = JSON.parseObject(json);
            return object.containsKey(key) ? object.getBooleanValue(key) : def;
        } catch (Exception e) {
            return def;
        }
    }
}
