/*
 * Holds a user's identity and VIP record so it can travel in an Android Parcel and be mapped by
 * Gson. Two fields use the JSON names "mvType" and "miPrivilege" instead of their field names. The
 * Parcel constructor reads the fields in the exact order writeToParcel writes them, and CREATOR
 * calls that constructor when rebuilding. hasRid is the only method that reads a value instead of
 * just returning it.
 */
package norvitec.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户身份信息
 */
public class UserIdentityInfo implements Parcelable
{
  /**
   * 类型
   */
  private int miType;
  /**
   * vip类型
   */
  @SerializedName("mvType")
  private int miTimeType;
  /**
   * vip等级
   */
  private int miLevel;
  /**
   * vip剩余时间
   */
  private long mi64RemainTime;
  /**
   * vip特权值
   */
  @SerializedName("miPrivilege")
  private int miAuth;
  /**
   * vip扩展数据
   */
  private int miExData;

  public UserIdentityInfo() {}

  /**
   * The reads must mirror writeToParcel one for one: int, int, int, long, int, int. Reordering or
   * adding a field on only one side shifts every later value.
   */
  protected UserIdentityInfo(Parcel in) {
    this.miType = in.readInt();
    this.miTimeType = in.readInt();
    this.miLevel = in.readInt();
    this.mi64RemainTime = in.readLong();
    this.miAuth = in.readInt();
    this.miExData = in.readInt();
  }

  /**
   * Returning 0 means the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.miType);
    dest.writeInt(this.miTimeType);
    dest.writeInt(this.miLevel);
    dest.writeLong(this.mi64RemainTime);
    dest.writeInt(this.miAuth);
    dest.writeInt(this.miExData);
  }

  /**
   * Parcelable needs this static CREATOR to rebuild objects. newArray returns an array of nulls of
   * the given size.
   */
  public static final Creator<UserIdentityInfo> CREATOR = new Creator<UserIdentityInfo>() {
    @Override
    public UserIdentityInfo createFromParcel(Parcel in) {
      return new UserIdentityInfo(in);
    }

    @Override
    public UserIdentityInfo[] newArray(int size) {
      return new UserIdentityInfo[size];
    }
  };

  public long getMi64RemainTime()
  {
    return this.mi64RemainTime;
  }

  public int getMiAuth()
  {
    return this.miAuth;
  }

  public int getMiExData()
  {
    return this.miExData;
  }

  public int getMiLevel()
  {
    return this.miLevel;
  }

  public int getMiTimeType()
  {
    return this.miTimeType;
  }

  public int getMiType()
  {
    return this.miType;
  }

  public boolean hasRid()
  {
    // True only when miType is exactly 251.
    return this.miType == 251;
  }

  public void setMi64RemainTime(long mi64RemainTime)
  {
    this.mi64RemainTime = mi64RemainTime;
  }

  public void setMiAuth(int miAuth)
  {
    this.miAuth = miAuth;
  }

  public void setMiExData(int miExData)
  {
    this.miExData = miExData;
  }

  public void setMiLevel(int miLevel)
  {
    this.miLevel = miLevel;
  }

  public void setMiTimeType(int miTimeType)
  {
    this.miTimeType = miTimeType;
  }

  public void setMiType(int miType)
  {
    this.miType = miType;
  }
}
