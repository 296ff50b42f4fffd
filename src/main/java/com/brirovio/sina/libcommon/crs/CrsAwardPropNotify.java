/*
 * Message CRS_MSG linking a source uid and a destination uid with prop, hit, blood, freak and
 * balance values, plus identity and manager lists for both sides. Most scalar fields have setters,
 * but the lists, the pnum, pl and hl values and isHideProp can only be read here. Getters return
 * the stored objects directly, so the lists are shared with the caller rather than copied.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserManagerInfo;

public class CrsAwardPropNotify extends CRSBase {
    public static final int CRS_MSG = 5662;
    private long destuid;
    private String destnickname;
    private String nickname;
    private long srcuid;
    private int propid;
    private int plamid;
    private String propname;
    /**
     * Held as text; any numeric use needs parsing and a null check.
     */
    private String prizeval;
    private int hit;
    private int remain_prop;
    private int freak_id;
    private int new_freak_id;
    private int drop_prop_id;
    private int gameover;
    private int times;
    private int datekey;
    /**
     * The three blood values are stored independently; nothing here checks that remain_blood stays
     * within total_blood or below before_blood.
     */
    private int remain_blood;
    private int before_blood;
    private int total_blood;
    private int combvalue;
    private int arms_id;
    /**
     * A text balance with both a getter and a setter, unlike isHideProp below, which can only be
     * read.
     */
    private String totalBalance;
    private boolean isHideProp;
    /**
     * The four lists stay null until assigned, so check them before iterating.
     */
    private List<UserIdentityInfo> fidentity;
    private List<UserManagerInfo> fmanage;
    private List<UserIdentityInfo> tidentity;
    private List<UserManagerInfo> tmanage;
    /**
     * fpnum, fpl1, fpl2 and the matching tpnum, tpl1 and tpl2 have no setters in this class.
     */
    private int fpnum;
    private int fpl1;//用户头像框
    private int fpl2;//用户身份icon
    private int tpnum;
    private int tpl1;
    private int tpl2;

    /**
     * The fhl and thl pairs are read-only here, like the pl pairs.
     */
    private int fhl1;
    private int fhl2;
    private int thl1;
    private int thl2;

    public int getFpl1() {
        return fpl1;
    }

    public int getFpl2() {
        return fpl2;
    }

    public int getFpnum() {
        return fpnum;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this object.
     */
    public List<UserIdentityInfo> getFidentity() {
        return fidentity;
    }

    public List<UserManagerInfo> getFmanage() {
        return fmanage;
    }

    public int getTpl1() {
        return tpl1;
    }

    public int getTpl2() {
        return tpl2;
    }

    public int getTpnum() {
        return tpnum;
    }

    public List<UserIdentityInfo> getTidentity() {
        return tidentity;
    }

    public List<UserManagerInfo> getTmanage() {
        return tmanage;
    }

    public int getCombvalue() {
        return combvalue;
    }

    public int getArms_id() {
        return arms_id;
    }

    public int getGameover() {
        return gameover;
    }

    public int getTimes() {
        return times;
    }

    public int getDatekey() {
        return datekey;
    }

    /**
     * The blood values come back exactly as stored, so any difference must be computed by the
     * caller; before_blood 100 and remain_blood 70 differ by 30.
     */
    public int getRemain_blood() {
        return remain_blood;
    }

    public int getBefore_blood() {
        return before_blood;
    }

    public int getTotal_blood() {
        return total_blood;
    }

    public long getDestuid() {
        return destuid;
    }

    public String getDestnickname() {
        return destnickname;
    }

    public String getNickname() {
        return nickname;
    }

    public long getSrcuid() {
        return srcuid;
    }

    public int getPropid() {
        return propid;
    }

    public int getPlamid() {
        return plamid;
    }

    public String getPropname() {
        return propname;
    }

    public String getPrizeval() {
        return prizeval;
    }

    public int getHit() {
        return hit;
    }

    public int getRemain_prop() {
        return remain_prop;
    }

    public int getFreak_id() {
        return freak_id;
    }

    public int getNew_freak_id() {
        return new_freak_id;
    }

    public int getDrop_prop_id() {
        return drop_prop_id;
    }

    /**
     * Setters only overwrite and none validates ids, counts or blood values, so zero or negative
     * inputs are kept as given.
     */
    public void setDestuid(long destuid) {
        this.destuid = destuid;
    }

    public void setDestnickname(String destnickname) {
        this.destnickname = destnickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSrcuid(long srcuid) {
        this.srcuid = srcuid;
    }

    public void setPropid(int propid) {
        this.propid = propid;
    }

    public void setPlamid(int plamid) {
        this.plamid = plamid;
    }

    public void setPropname(String propname) {
        this.propname = propname;
    }

    public void setPrizeval(String prizeval) {
        this.prizeval = prizeval;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public void setRemain_prop(int remain_prop) {
        this.remain_prop = remain_prop;
    }

    public void setFreak_id(int freak_id) {
        this.freak_id = freak_id;
    }

    public void setNew_freak_id(int new_freak_id) {
        this.new_freak_id = new_freak_id;
    }

    public void setDrop_prop_id(int drop_prop_id) {
        this.drop_prop_id = drop_prop_id;
    }

    public void setGameover(int gameover) {
        this.gameover = gameover;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setDatekey(int datekey) {
        this.datekey = datekey;
    }

    public void setRemain_blood(int remain_blood) {
        this.remain_blood = remain_blood;
    }

    public void setBefore_blood(int before_blood) {
        this.before_blood = before_blood;
    }

    public void setTotal_blood(int total_blood) {
        this.total_blood = total_blood;
    }

    public void setCombvalue(int combvalue) {
        this.combvalue = combvalue;
    }

    public void setArms_id(int arms_id) {
        this.arms_id = arms_id;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    /**
     * No setter exists for isHideProp, so it stays false unless it is assigned by other means.
     */
    public boolean isHideProp() {
        return isHideProp;
    }

    public int getFhl1() {
        return fhl1;
    }

    public int getFhl2() {
        return fhl2;
    }

    public int getThl1() {
        return thl1;
    }

    public int getThl2() {
        return thl2;
    }

    /**
     * Returns the fixed code for this message type, the same for every instance.
     */
    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
