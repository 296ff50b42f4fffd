/*
 * Eagerly built singleton holding one RoomLoginBin, one RoomInBin and one AvsBestIpBin. The first
 * two receive this manager, so each can reach the others through its public fields.
 */
package com.brirovio.sina.libcommon.bin;

public class BinManager {

    public RoomLoginBin _roomBin;
    public RoomInBin _roomInBin;
    public AvsBestIpBin _AvsBestIpBin;
    private final static BinManager _manager = new BinManager();

    private BinManager() {
        initManager();
    }

    public static BinManager getInstance() {
        return _manager;
    }

    private void initManager() {
    	_roomBin = new RoomLoginBin(this);
    	_roomInBin = new RoomInBin(this);
    	_AvsBestIpBin = new AvsBestIpBin();
    }

}
