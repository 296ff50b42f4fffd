/*
 * Event describing one photo operation, told apart by its type code. ofDelete builds type 1 with a
 * PhotoDelete, and ofSort builds type 2 with a PhotoSort. The two-argument constructor takes the
 * PhotoBeans and the type from the caller. Receivers branch on getType and read only the payload
 * that matches it, since the other payload fields stay null.
 */
package com.dravonia.vediochat.settting.userinfo.event;

import com.dravonia.vediochat.settting.userinfo.beans.PhotoBeans;
import com.dravonia.vediochat.settting.userinfo.beans.PhotoDelete;
import com.dravonia.vediochat.settting.userinfo.beans.PhotoSort;

public class EventUserPhotoOp {
    PhotoSort sort;
    PhotoBeans beans;

    private PhotoDelete delete;

    public PhotoBeans getBeans() {
        return beans;
    }

    public PhotoDelete getDelete() {
        return delete;
    }

    public EventUserPhotoOp(){

    }
    public EventUserPhotoOp (PhotoBeans beans,int type){
        this.beans = beans;
        this.type = type;
    }
    private int type;

    public int getType() {
        return type;
    }

    public static EventUserPhotoOp ofDelete(PhotoDelete delete) {
        EventUserPhotoOp event = new EventUserPhotoOp();
        event.delete = delete;
        event.type = 1;
        return event;
    }

    public static EventUserPhotoOp ofSort(PhotoSort photoSort) {
        EventUserPhotoOp event = new EventUserPhotoOp();
        event.sort = photoSort;
        event.type = 2;
        return event;
    }
}
