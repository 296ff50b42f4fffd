/*
 * Serializable record of one list entry: id, point, phid, cur_number, hallid, pre_number and name.
 * Each value has a plain getter and setter, and the fields are declared after the accessors.
 */
package cn.valratia.info;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing
 * members changes it and stops older serialized instances from loading.
 */
public class HourListAnchorInfo implements Serializable{
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public int getPhid() {
        return phid;
    }

    public void setPhid(int phid) {
        this.phid = phid;
    }

    public int getCur_number() {
        return cur_number;
    }

    public void setCur_number(int cur_number) {
        this.cur_number = cur_number;
    }

    public int getHallid() {
        return hallid;
    }

    public void setHallid(int hallid) {
        this.hallid = hallid;
    }

    public int getPre_number() {
        return pre_number;
    }

    public void setPre_number(int pre_number) {
        this.pre_number = pre_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * point is a long like id, while the four number fields after it are int.
     */
    private long point;
    private int phid;
    private int cur_number;
    private int hallid;
    private int pre_number;
    private String name;

}
