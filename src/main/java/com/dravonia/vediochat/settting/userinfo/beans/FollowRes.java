/*
 * Holds a follow answer code, plus two local flags that say which request the code belongs to.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * Answer of is_follow.fcgi (a load: code 1 means followed) or add_follow.fcgi (an add or a
 * remove: code 0 means done).
 */
public class FollowRes {
    private int code;
    /**
     * loading marks a state load and add marks an add rather than a remove. Callers read these to
     * know whether code 1 or code 0 means success.
     */
    private boolean loading;
    private boolean add;

    public int getCode() {
        return code;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoad() {
        loading = true;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
