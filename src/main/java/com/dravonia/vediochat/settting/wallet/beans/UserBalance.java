/*
 * Holds a user's wallet amounts as longs and carries them across Android Parcels; the wallet
 * screens receive it as an event and show its total and cash amounts.
 */
package com.dravonia.vediochat.settting.wallet.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBalance implements Parcelable {


    /**
     * 全额充值金额
     */
    private long full_value;
    /**
     * 非全额充值金额 等额扣
     */
    private long unfull_value;

    /**
     * 返现
     */
    private long cash_value;

    /**
     * 冻结金额
     */
    private long locked_value;

    /**
     * 余额
     */
    private long balance;

    /**
     * Reads the five longs in the same order writeToParcel writes them, so reordering either side
     * alone shifts every field into the wrong slot.
     */
    protected UserBalance(Parcel in) {
        this.full_value = in.readLong();
        this.unfull_value = in.readLong();
        this.cash_value = in.readLong();
        this.locked_value = in.readLong();
        this.balance = in.readLong();
    }

    public static final Creator<UserBalance> CREATOR = new Creator<UserBalance>() {
        @Override
        public UserBalance createFromParcel(Parcel in) {
            return new UserBalance(in);
        }

        @Override
        public UserBalance[] newArray(int size) {
            return new UserBalance[size];
        }
    };

    /**
     * Adds only to full_value, so getBalance rises by wantGet while the balance field itself stays
     * unchanged.
     */
    public void addBalance(int wantGet) {
        this.full_value += wantGet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The total is full plus unfull and ignores the balance field; for example, full 300 and
     * unfull 50 give 350.
     */
    public long getBalance() {
        return full_value + unfull_value;
    }

    public long getCash_value() {
        return cash_value;
    }

    public long getFull_value() {
        return full_value;
    }

    public long getLocked_value() {
        return locked_value;
    }

    public long getUnfull_value() {
        return unfull_value;
    }

    /**
     * Overwrites full_value and not the balance field, so getBalance afterwards returns the
     * argument plus unfull_value.
     */
    public void setBalance(int balance) {
        this.full_value = balance;
    }

    public void setCash_value(int cash_value) {
        this.cash_value = cash_value;
    }

    public void setFull_value(long full_value) {
        this.full_value = full_value;
    }

    public void setLocked_value(int locked_value) {
        this.locked_value = locked_value;
    }

    public void setUnfull_value(long unfull_value) {
        this.unfull_value = unfull_value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(full_value);
        dest.writeLong(unfull_value);
        dest.writeLong(cash_value);
        dest.writeLong(locked_value);
        dest.writeLong(balance);
    }
}
