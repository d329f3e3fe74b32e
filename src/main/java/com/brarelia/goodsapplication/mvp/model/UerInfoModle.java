/*
 * Holds the login answer's token, user type, status, phone and nickname as strings, read-only
 * through getters with no setters.
 */
package com.brarelia.goodsapplication.mvp.model;

/** The user of login / loginByToken (pd). */
public class UerInfoModle {
    private String apptoken;
    private String usertype;
    private String status;
    private String phone;
    private String nickname;

    public String getApptoken() {
        return apptoken;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }
}
