/*
 * Holds one parsed user reply from the server. The login and register callbacks read success first
 * and then either copy the token, uid, profile fields and texts into the session or show message.
 * The handlers read notice and hint to show after a login or registration, and read username and
 * password to refill the login form.
 */
package com.cy.model;

public class UserInfo {


    /**
     * Boxed, so it stays null when a reply never sets it.
     */
    private Boolean success;//此值为true时，其他参数才有效，为false时，使用message
    private String message;
    private String token;
    private String nickname;
    private String uid;
    private String realName;
    private String address;
    private String username;
    private String birthday;
    private String school;
    private String company;
    /**
     * Filled for replies that return stored credentials; together with username it fills the login
     * form.
     */
    private String password;
    private String avatarUrl;
    private String title;
    /**
     * hint and notice are each passed to showNotice after a successful login or registration.
     */
    private String hint;
    private String notice;

    /**
     * Callers unbox this in an if, so a null value throws a NullPointerException there instead of
     * counting as false.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Holds whatever text the reply carried; it is shown in the password field as it is.
     */
    public String getPassword() {
        return password;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    /**
     * 头像地址
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The handlers pass this to showNotice right after notice, so two notices can appear in a row.
     */
    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Shown before the hint after a login or registration; a null value is passed to showNotice
     * unchanged.
     */
    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

}
