/*
 * Base for list items that BaseQuickAdapter's multi-item support renders by type: getItemType
 * returns dataType, which is usually one of the TYPE constants. entyType defaults to 1, so isAD is
 * true unless a subclass changes that protected field. isFalseData is public and also reachable
 * through its accessors.
 */
package com.dravonia.vediochat.settting.userinfo.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoAbsInfo implements MultiItemEntity {

    protected int entyType=1;//是否是广告
    private int dataType;
    public static final int TYPE_BIG = 0;
    public static final int TYPE_FOLLOW_BIG = 1;
    public static final int TYPE_SMALL = 3;
    public boolean isFalseData=false;

    public boolean isAD() {
        return entyType == 1;
    }

    public boolean isFalseData() {
        return isFalseData;
    }

    public void setFalseData(boolean falseData) {
        isFalseData = falseData;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public int getItemType() {
        return dataType;
    }

}
