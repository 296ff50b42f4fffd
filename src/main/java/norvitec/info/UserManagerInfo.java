/*
 * Holds one manager entry as four ints (level, object id, type and privilege) and passes between
 * Android components as a Parcelable. UserLiveInRoom creates these with the level-only constructor
 * and ranks them by miLevel.
 */
package norvitec.info;

import android.os.Parcel;
import android.os.Parcelable;

public class UserManagerInfo implements Parcelable {
    private int miLevel;
    private int miObjId;
    private int miType;
    private int miPrivilege;

    public static final Creator<UserManagerInfo> CREATOR = new Creator<UserManagerInfo>() {
        @Override
        public UserManagerInfo createFromParcel(Parcel source) {
            return new UserManagerInfo(source);
        }

        @Override
        public UserManagerInfo[] newArray(int size) {
            return new UserManagerInfo[size];
        }
    };

    public UserManagerInfo() {
        super();
    }

    /**
     * Sets only the level; object id, type and privilege stay 0.
     */
    public UserManagerInfo(int lev) {
        miLevel = lev;
    }

    protected UserManagerInfo(Parcel in) {
        // Reads privilege before type, matching writeToParcel rather than the field declaration
        // order, so both methods must change together.
        miLevel = in.readInt();
        miObjId = in.readInt();
        miPrivilege = in.readInt();
        miType = in.readInt();
    }

    public int getMiLevel() {
        return miLevel;
    }

    public void setMiLevel(int miLevel) {
        this.miLevel = miLevel;
    }

    public int getMiObjId() {
        return miObjId;
    }

    public void setMiObjId(int miObjId) {
        this.miObjId = miObjId;
    }

    public int getMiPrivilege() {
        return miPrivilege;
    }

    public void setMiPrivilege(int miPrivilege) {
        this.miPrivilege = miPrivilege;
    }

    public int getMiType() {
        return miType;
    }

    public void setMiType(int miType) {
        this.miType = miType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(miLevel);
        dest.writeInt(miObjId);
        dest.writeInt(miPrivilege);
        dest.writeInt(miType);
    }
}
