/*
 * Abstract base giving subclasses a private int id reachable only through get_Id and set_Id.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public abstract class EntityBase {
    private int _id;
    public int get_Id() {
        return _id;
    }
    public void set_Id(int value) {
        _id = value;
    }
}
