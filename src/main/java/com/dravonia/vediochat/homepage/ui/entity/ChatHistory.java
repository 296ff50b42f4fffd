/*
 * Record of one chat session between a sender and a receiver, with a session id, total price,
 * begin and end times and online time, plus a checked flag.
 */
package com.dravonia.vediochat.homepage.ui.entity;

public class ChatHistory {
    long reciveUid;
    long sendUid;
    String sesid;
    int totalPrice;
    long beginTime;
    long endTime;
    int onlineTime;
    /**
     * isChecked is the only field with a setter; the other fields are package-private and are read
     * through getters.
     */
    boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public long getReciveUid() {
        return reciveUid;
    }

    public long getSendUid() {
        return sendUid;
    }

    public String getSesid() {
        return sesid;
    }

    public int getTotalPrice() {
        return totalPrice;
    }
}
