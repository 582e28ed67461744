/*
 * Holds the contact rows that ContactsListAdapter displays; reset upper-cases each row's three
 * index strings in place, so each must be non-null or it throws.
 */
package com.telvoza.app_manager.feature.contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactInfo {

    public List<ContactBean> rows = new ArrayList<>();

    /**
     * 小写转大写用于索引
     */
    public void reset() {

        for (int i = 0; i < rows.size(); i++) {
            ContactBean userInfo = rows.get(i);
            userInfo.initChar = userInfo.initChar.toUpperCase();
            userInfo.allChar = userInfo.allChar.toUpperCase();
            userInfo.fuzzyChar = userInfo.fuzzyChar.toUpperCase();
        }

    }
}
