/*
 * Identity record for a user: level, type, VIP type, extra data, remaining time and etime. The
 * type is mapped to a position code.
 */
package com.brirovio.sina.libcommon.info;

import java.io.Serializable;

public class IdentityInfo implements Serializable{
    public int miLevel;//身份的等级
    public int miType;//身份的类型
    public int mvType;//vip的身份类型
    public String miExData;//身份等级的特殊数据，格式为数字+图片的后缀

    public String mi64RemainTime;
    public long etime;

    public int getMiLevel() {
        return miLevel;
    }

    public void setMiLevel(int miLevel) {
        this.miLevel = miLevel;
    }

    public int getMvType() {
        return mvType;
    }

    public void setMvType(int mvType) {
        this.mvType = mvType;
    }

    public int getMiType() {
        return miType;
    }

    public void setMiType(int miType) {
        this.miType = miType;
    }

    public String getMiExData() {
        return miExData;
    }

    public void setMiExData(String miExData) {
        this.miExData = miExData;
    }

    /**
     * True for miType 9 or 5, the two types that map to positions 1 and 2 below.
     */
    public boolean isGuizu() {
        return miType == 9 || miType == 5;
    }

    /**
     * @return 文字方式的位置
     */
    public int getTypePostion() {
        // Known types map to distinct powers of two (9→1, 5→2, 61→4, 63→8, 62→16); any other type
        // gives 0.
        int pos = 0;
        switch (miType) {
            case 9:
                pos = 1;
                break;
            case 5:
                pos = 2;
                break;
            case 62:
                pos = 16;
                break;
            case 61:
                pos = 4;
                break;
            case 63:
                pos = 8;
                break;
        }
        return pos;
    }
}
