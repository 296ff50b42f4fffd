/*
 * Carries a second set of per-user numbers under a userID: applause, baby, master and wealth-god
 * counts, several short-valued fields, and an array of UserProfessionInfo entries. It is a plain
 * mutable holder with paired getters and setters and no validation, so every field stays zero or
 * null until it is set.
 */
package norvitec.info;

public class UserInfoExt {

    private short acceptLevel;
    private long applaudCount;
    private long babyCount;
    private long lenOfPro;
    private long masterCount;
    /**
     * The array is stored and returned as the same reference, so edits made through getProfessions
     * change this object. It is null until setProfessions runs.
     */
    private UserProfessionInfo[] professions;
    private short redTime;
    private short seller;
    private short tycoon;
    /**
     * There is no equals or hashCode override, so two instances with the same userID are still
     * distinct keys to collections.
     */
    private long userID;
    private long wealthGodCount;
    private short wealthLevel;

    public short getAcceptLevel() {
        return acceptLevel;
    }

    public long getApplaudCount() {
        return applaudCount;
    }

    public long getBabyCount() {
        return babyCount;
    }

    public long getLenOfPro() {
        return lenOfPro;
    }

    public long getMasterCount() {
        return masterCount;
    }

    public UserProfessionInfo[] getProfessions() {
        return professions;
    }

    public short getRedTime() {
        return redTime;
    }

    public short getSeller() {
        return seller;
    }

    public short getTycoon() {
        return tycoon;
    }

    public long getUserID() {
        return userID;
    }

    public long getWealthGodCount() {
        return wealthGodCount;
    }

    public short getWealthLevel() {
        return wealthLevel;
    }

    public void setAcceptLevel(short acceptLevel) {
        this.acceptLevel = acceptLevel;
    }

    public void setApplaudCount(long applaudCount) {
        this.applaudCount = applaudCount;
    }

    public void setBabyCount(long babyCount) {
        this.babyCount = babyCount;
    }

    public void setLenOfPro(long lenOfPro) {
        this.lenOfPro = lenOfPro;
    }

    public void setMasterCount(long masterCount) {
        this.masterCount = masterCount;
    }

    public void setProfessions(UserProfessionInfo[] professions) {
        this.professions = professions;
    }

    public void setRedTime(short redTime) {
        this.redTime = redTime;
    }

    public void setSeller(short seller) {
        this.seller = seller;
    }

    public void setTycoon(short tycoon) {
        this.tycoon = tycoon;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setWealthGodCount(long wealthGodCount) {
        this.wealthGodCount = wealthGodCount;
    }

    public void setWealthLevel(short wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
