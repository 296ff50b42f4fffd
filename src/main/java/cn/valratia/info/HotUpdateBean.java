/*
 * Serializable holder for md5, n and s values set through plain setters; no value is checked or
 * derived.
 */
package cn.valratia.info;

import java.io.Serializable;

@SuppressWarnings({"InstanceVariableMayNotBeInitializedByReadObject", "InstanceVariableMayNotBeInitalizedByReadObject"})
public class HotUpdateBean implements Serializable {
    // Kept fixed at 1, so Java serialization accepts stored instances for as long as this value
    // stays unchanged.
    static final long serialVersionUID = 1L;
    private String md5;
    private String n;
    private int s;

    public String getMd5() {
        return md5;
    }

    public String getN() {
        return n;
    }

    public int getS() {
        return s;
    }
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setS(int s) {
        this.s = s;
    }
}
