/*
 * Pairs a bean count with a u amount; the exchange screen lists these as options and sends only
 * the bean count.
 */
package com.dravonia.vediochat.settting.wallet.beans;

public class UBeanRatio {
    int bean;
    int u;

    public UBeanRatio(int bean, int uAmount) {
        this.bean = bean;
        this.u = uAmount;
    }

    public int getBeans(){
        return bean;
    }

    public int getU(){
        return u;
    }

}
