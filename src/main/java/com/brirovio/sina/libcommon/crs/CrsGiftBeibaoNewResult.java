/*
 * Message CRS_MSG with ten fields: a ret code, uid and destuid, a prop id and name, and five
 * counters. Every field has a getter and a setter, and toString prints all ten for logging.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsGiftBeibaoNewResult extends CRSBase {
    public static final int CRS_MSG = 5691;
    /**
     * ret : int
     * uid : long
     * destuid : long
     * propid : int
     * propname : string
     * usecount : int
     * residue : int
     * usebag : int
     * usepoint : int
     * bagremain : int
     */

    private int ret;
    /**
     * No constructor is declared, so fields start at 0 or null until setters or other code fill
     * them.
     */
    private long uid;
    private long destuid;
    private int propid;
    private String propname;
    /**
     * Nothing here ties usecount to usebag plus usepoint, or bagremain to residue; each value is
     * stored as given.
     */
    private int usecount;
    private int residue;
    private int usebag;
    private int usepoint;
    private int bagremain;

    public int getRet() {
        return ret;
    }

    public long getUid() {
        return uid;
    }

    public long getDestuid() {
        return destuid;
    }

    public int getPropid() {
        return propid;
    }

    public String getPropname() {
        return propname;
    }

    public int getUsecount() {
        return usecount;
    }

    public int getResidue() {
        return residue;
    }

    public int getBagremain() {
        return bagremain;
    }

    public int getUsebag() {
        return usebag;
    }

    public int getUsepoint() {
        return usepoint;
    }

    /**
     * Setters apply no range check, so negative or zero counts are kept unchanged.
     */
    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setDestuid(long destuid) {
        this.destuid = destuid;
    }

    public void setPropid(int propid) {
        this.propid = propid;
    }

    public void setPropname(String propname) {
        this.propname = propname;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }

    public void setUsebag(int usebag) {
        this.usebag = usebag;
    }

    public void setUsepoint(int usepoint) {
        this.usepoint = usepoint;
    }

    public void setBagremain(int bagremain) {
        this.bagremain = bagremain;
    }

    /**
     * Lists every field in declaration order; a null propname prints as propname='null'.
     */
    @Override
    public String toString() {
        return "CrsGiftBeibaoNewResult{" +
                "ret=" + ret +
                ", uid=" + uid +
                ", destuid=" + destuid +
                ", propid=" + propid +
                ", propname='" + propname + '\'' +
                ", usecount=" + usecount +
                ", residue=" + residue +
                ", usebag=" + usebag +
                ", usepoint=" + usepoint +
                ", bagremain=" + bagremain +
                '}';
    }

    /**
     * Returns the class constant, whatever ret or any other field holds.
     */
    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
