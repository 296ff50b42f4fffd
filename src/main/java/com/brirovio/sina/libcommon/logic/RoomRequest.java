/*
 * Holds one AllocRoomBin, created in the constructor and replaceable through its setter;
 * LogicCenter reads it for each room allocation.
 */
package com.brirovio.sina.libcommon.logic;

public class RoomRequest {
    private AllocRoomBin allocRoomBin;

    public RoomRequest() {
        setAllocRoomBin(new AllocRoomBin());
    }

    public AllocRoomBin getAllocRoomBin() {
        return allocRoomBin;
    }

    public void setAllocRoomBin(AllocRoomBin allocRoomBin) {
        this.allocRoomBin = allocRoomBin;
    }

}
