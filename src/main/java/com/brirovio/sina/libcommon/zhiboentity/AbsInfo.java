/*
 * Base list item that lets different entities share one multi-type adapter. getItemType returns
 * dataType, while entyType, which defaults to TYPE_AD, decides isAD. The Parcelable form carries
 * dataType, entyType and isFalseData.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AbsInfo implements MultiItemEntity, Parcelable {
    public static final int TYPE_BIG = 0;       //大封面
    public static final int TYPE_AD = 1;        //广告位
    public static final int TYPE_GAME = 2;      //游戏封面
    public static final int TYPE_SMALL = 3;      //小封面
    protected int dataType; //类型
    protected int entyType = TYPE_AD; //区分不同的实体类
    public boolean isFalseData = false;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setFalseData(boolean falseData) {
        isFalseData = falseData;
    }

    public boolean isFalseData() {
        return isFalseData;
    }

    /**
     * The adapter's item type is dataType, so a subclass sets it to TYPE_BIG, TYPE_AD, TYPE_GAME
     * or TYPE_SMALL.
     */
    @Override
    public int getItemType() {
        return dataType;
    }

    /**
     *  是否是广告
     */
    public boolean isAD(){
       return entyType==TYPE_AD;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them; changing one order without
        // the other misreads every field.
        dest.writeInt(this.dataType);
        dest.writeInt(this.entyType);
        // The boolean is stored as one byte, 1 for true, and any non-zero byte reads back as true.
        dest.writeByte(this.isFalseData ? (byte) 1 : (byte) 0);
    }

    public AbsInfo() {
    }

    protected AbsInfo(Parcel in) {
        this.dataType = in.readInt();
        this.entyType = in.readInt();
        this.isFalseData = in.readByte() != 0;
    }

}
