package com.telvoza.app_manager.base;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the text at most maxLen characters, cutting the inserted part to what still fits.
 */
public class MyInputFilter implements InputFilter {

    private final int maxLen;

    public MyInputFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLen - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            return null;
        }
        return source.subSequence(start, start + keep);
    }
}
