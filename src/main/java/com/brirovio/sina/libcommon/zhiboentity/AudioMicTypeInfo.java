/*
 * Serializable wrapper around a single int mic type, set at construction and changeable
 * afterwards.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class AudioMicTypeInfo implements Serializable {


    public int micType;

    public AudioMicTypeInfo(int micType){
        this.micType = micType;
    }

    /**
     * 获取拉取类型
     */
    public int getMicType(){
        return micType;
    }
    /**
     * 设置拉取类型
     */
    public void setMicType(int micType){
        this.micType = micType;
    }

}
