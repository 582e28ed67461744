/*
 * Holds a user's profile fields, each with a getter and setter, plus two constructors: one sets
 * all seventeen fields at once and the other is empty. Text fields start null, the int fields
 * autoAuthor, rnAuth and status start at 0, and the boxed id and sex start null. No field is
 * checked or converted on the way in.
 */
package com.telvoza.app_manager.data.model.bean;

/**
 * A user's profile; also the greenDAO entity of UserDao. sex is null until set.
 */
public class User {

    /**
     * A boxed Long, so it can hold null as well as a number.
     */
    private Long id;
    /**
     * A String kept apart from the numeric id, and the two are set independently.
     */
    private String userId;
    private String phone;
    private String nickName;
    private String realName;
    private String headImage;
    private String thumbnail;
    private Integer sex;
    private String birthday;
    private String email;
    private String address;
    private String addressDetail;
    private String secondPhone;
    /**
     * These three ints default to 0, so an unset value cannot be told apart from one explicitly
     * set to 0.
     */
    private int autoAuthor;
    private int rnAuth;
    private int status;
    /**
     * Set on its own like userId, and nothing here ties the two together.
     */
    private String friendId;

    /**
     * Assigns each argument to the field of the same name in the declared order. Most arguments
     * are Strings, so swapping two of them in a call still compiles and silently stores them in
     * the wrong fields.
     */
    public User(Long id, String userId, String phone, String nickName, String realName, String headImage, String thumbnail, Integer sex, String birthday, String email, String address, String addressDetail, String secondPhone, int autoAuthor, int rnAuth, int status, String friendId) {
        this.id = id;
        this.userId = userId;
        this.phone = phone;
        this.nickName = nickName;
        this.realName = realName;
        this.headImage = headImage;
        this.thumbnail = thumbnail;
        this.sex = sex;
        this.birthday = birthday;
        this.email = email;
        this.address = address;
        this.addressDetail = addressDetail;
        this.secondPhone = secondPhone;
        this.autoAuthor = autoAuthor;
        this.rnAuth = rnAuth;
        this.status = status;
        this.friendId = friendId;
    }

    /**
     * Leaves every field at its default, for code that fills the bean through setters.
     */
    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns the boxed value, and assigning it to an int while it is null throws
     * NullPointerException.
     */
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getSecondPhone() {
        return secondPhone;
    }

    public void setSecondPhone(String secondPhone) {
        this.secondPhone = secondPhone;
    }

    public int getAutoAuthor() {
        return autoAuthor;
    }

    public void setAutoAuthor(int autoAuthor) {
        this.autoAuthor = autoAuthor;
    }

    public int getRnAuth() {
        return rnAuth;
    }

    public void setRnAuth(int rnAuth) {
        this.rnAuth = rnAuth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
}
