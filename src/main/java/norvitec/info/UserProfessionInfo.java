/*
 * A Serializable holder of one profession entry as three shorts (type, level and grow value),
 * settable without range checks. UserInfoExt keeps an array of these.
 */
package norvitec.info;

import java.io.Serializable;

public class UserProfessionInfo implements Serializable {
    private short type;//职业ID
    private short level;
    private short growValue;//经验值

    public short getGrowValue() {
        return growValue;
    }

    public short getLevel() {
        return level;
    }

    public short getType() {
        return type;
    }

    public void setGrowValue(short growValue) {
        this.growValue = growValue;
    }

    public void setLevel(short level) {
        this.level = level;
    }

    public void setType(short type) {
        this.type = type;
    }
}
