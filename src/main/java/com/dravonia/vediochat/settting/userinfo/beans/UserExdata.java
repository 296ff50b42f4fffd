/*
 * A Gson response wrapper: the JSON key data maps to a UserEx, alongside an integer response code.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

import com.google.gson.annotations.SerializedName;

public class UserExdata {
    @SerializedName("data")
    private UserEx user;

    private int code;

    public int getCode() {
        return code;
    }

    public UserEx getUser() {
        return user;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUser(UserEx user) {
        this.user = user;
    }
    
}
