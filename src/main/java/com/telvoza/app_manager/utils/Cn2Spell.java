package com.telvoza.app_manager.utils;

import java.nio.charset.Charset;

/**
 * Pinyin initials from the GB2312 code of a character. Level-1 hanzi (0xB0A1-0xD7F9) are stored in
 * pinyin order, so each initial owns one code range. Other characters pass through unchanged.
 */
public class Cn2Spell {

    private static final Charset GB2312 = Charset.forName("GB2312");

    private static final int[] RANGE_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8,
            0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};

    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    /** The initial of the first character, or "" for an empty name. */
    public static String getPinYinFirstLetter(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        return String.valueOf(initialOf(str.charAt(0)));
    }

    /** The initials of every character, e.g. "张三" gives "ZS". */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                sb.append(initialOf(str.charAt(i)));
            }
        }
        return sb.toString();
    }

    private static char initialOf(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length < 2) {
            return c;
        }
        int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= RANGE_START[i] && code < RANGE_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
