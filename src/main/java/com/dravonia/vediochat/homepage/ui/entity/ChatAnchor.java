/*
 * List item for a chat anchor, holding a name, an age and a data type that the multi-item adapter
 * interface reads as the item's view type.
 */
package com.dravonia.vediochat.homepage.ui.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatAnchor implements MultiItemEntity {
    public static final int ITAM_DATA_TYPE = 0;
    private String name;
    private int age;
     private int dataType;



    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public int getDataType() {
        return dataType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns dataType, so setDataType decides which layout the item gets. A new instance reports
     * 0, which equals ITAM_DATA_TYPE.
     */
    @Override
    public int getItemType() {
        return dataType;
    }
}
