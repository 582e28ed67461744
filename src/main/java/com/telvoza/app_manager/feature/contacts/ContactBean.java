/*
 * Plain data holder for one contact: keys, name, pinyin, avatar path, phones, emails, several
 * flags and three index strings. It has a constructor that sets all seventeen fields, an empty
 * constructor, and a getter and setter for each field. Natural ordering compares initChar only.
 * That is the same string ContactsListAdapter compares between neighbouring rows to place letter
 * headers, and the one ContactInfo.reset upper-cases.
 */
package com.telvoza.app_manager.feature.contacts;

public class ContactBean implements Comparable<ContactBean> {

    /**
     * Boxed Long, so this key can be null; it is kept apart from the String id and is reached
     * through get_id and set_id.
     */
    private Long _id;
    /**
     * Package-private, so classes in this package can read these directly as well as through the
     * accessors.
     */
    String id;
    String pinyin;
    String thumbnail;
    String realName;
    String phone;
    String email;
    String innerEmail;
    /**
     * Public as well as having accessors; ContactInfo.reset rewrites these three in place and
     * ContactsListAdapter reads initChar directly.
     */
    public String allChar;
    public String initChar;
    public String fuzzyChar;
    private boolean added;
    private boolean isUnCheckable;
    private boolean isFiltered;
    /**
     * isLocked and sex are plain ints whose values are not interpreted anywhere in this class.
     */
    private int isLocked;
    private int sex;
    private String secondPhone;

    /**
     * Copies each argument into its field with no checks or defaults, so nulls pass straight
     * through.
     */
    public ContactBean(Long _id, String id, String pinyin, String thumbnail, String realName, String phone, String email, String innerEmail, String allChar, String initChar, String fuzzyChar, boolean added, boolean isUnCheckable, boolean isFiltered, int isLocked, int sex, String secondPhone) {
        this._id = _id;
        this.id = id;
        this.pinyin = pinyin;
        this.thumbnail = thumbnail;
        this.realName = realName;
        this.phone = phone;
        this.email = email;
        this.innerEmail = innerEmail;
        this.allChar = allChar;
        this.initChar = initChar;
        this.fuzzyChar = fuzzyChar;
        this.added = added;
        this.isUnCheckable = isUnCheckable;
        this.isFiltered = isFiltered;
        this.isLocked = isLocked;
        this.sex = sex;
        this.secondPhone = secondPhone;
    }

    /**
     * Leaves every field at its Java default: null references, false and 0.
     */
    public ContactBean() {
    }

    @Override
    public int compareTo(ContactBean bean) {
        return this.initChar.compareTo(bean.initChar);
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInnerEmail() {
        return innerEmail;
    }

    public void setInnerEmail(String innerEmail) {
        this.innerEmail = innerEmail;
    }

    public String getAllChar() {
        return allChar;
    }

    public void setAllChar(String allChar) {
        this.allChar = allChar;
    }

    public String getInitChar() {
        return initChar;
    }

    public void setInitChar(String initChar) {
        this.initChar = initChar;
    }

    public String getFuzzyChar() {
        return fuzzyChar;
    }

    public void setFuzzyChar(String fuzzyChar) {
        this.fuzzyChar = fuzzyChar;
    }

    public boolean getAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean getIsUnCheckable() {
        return isUnCheckable;
    }

    public void setIsUnCheckable(boolean isUnCheckable) {
        this.isUnCheckable = isUnCheckable;
    }

    public boolean getIsFiltered() {
        return isFiltered;
    }

    public void setIsFiltered(boolean isFiltered) {
        this.isFiltered = isFiltered;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSecondPhone() {
        return secondPhone;
    }

    public void setSecondPhone(String secondPhone) {
        this.secondPhone = secondPhone;
    }
}
