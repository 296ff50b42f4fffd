/*
 * Describes one room in a room list: id, name, picture, capacity, node and the live connection
 * data (current users, ip, lock, port). The string constants name a "lateroom" table and its
 * columns for callers that store rooms. setTrendsRoomInfo refreshes the live fields in place.
 * compareTo sorts rooms by current users, busiest first, and equals matches rooms by id alone.
 */
package com.brirovio.sina.libcommon.info;

public class InfoRoom implements Comparable<Object> {

    /**
     * Table and column names for callers; this class never reads them.
     */
    public static final String TAB_NAME = "lateroom";
    public static final String VAR_USERID = "userid";
    public static final String VAR_ROOMID = "roomid";
    public static final String VAR_ROOMNAME = "roomname";
    public static final String VAR_PICURL = "picurl";
    public static final String VAR_COLUMN1 = "column1";
    public static final String VAR_COLUMN2 = "column2";
    public static final String VAR_LOGINTIME = "loginTime";
    private long id;
    private String name;
    private String picUrl;
    private int maxUser;
    private int node;
    private int cur_user;
    private String ip;
    private int lock;
    private int port;

    private long mAnchorId;

    public static final String VAR_CUR_USER = "cur_user";
    public static final String VAR_MAXUSER = "maxuser";
    public static final String VAR_LOCK = "lock";

    private String property;

    public InfoRoom() {

    }

    /**
     * Basic constructor; the live fields stay zero or null until setTrendsRoomInfo or the setters
     * fill them.
     */
    public InfoRoom(long id, int maxUser, String name, int node, String url) {
        this.id = id;
        this.maxUser = maxUser;
        this.name = name;
        this.node = node;
        this.picUrl = url;
    }

    public InfoRoom(long id, int maxUser, String name, int node, String url, int cur_user, String ip, int nLock, int nPort)
    {
        this.id = id;
        this.maxUser = maxUser;
        this.name = name;
        this.node = node;
        this.picUrl = url;
        this.cur_user = cur_user;
        this.ip = ip;
        this.lock = nLock;
        this.port = nPort;
    }

    /**
     * Refreshes only the fields that change over time, leaving id, name and capacity untouched.
     */
    public void setTrendsRoomInfo(int cur_user, String ip, int nLock, int nPort)
    {
        this.cur_user = cur_user;
        this.ip = ip;
        this.lock = nLock;
        this.port = nPort;
    }

    /**
     * Returns the other room's count minus this one's, so larger counts sort first. Example: this
     * room has 10 and the other has 30, giving 20, which places this room after the other. The
     * argument must be an InfoRoom or the cast throws.
     */
    @Override
    public int compareTo(Object another) {
        InfoRoom room = (InfoRoom) another;
        return room.getCur_user() - this.getCur_user();
    }

    /**
     * Two rooms are equal when their ids match, whatever their names or counts; the argument is
     * cast to InfoRoom.
     */
    @Override
    public boolean equals(Object o) {
        InfoRoom info = (InfoRoom) o;
        return this.id == info.id;
    }

    public long getAnchorId() {
        return mAnchorId;
    }

    public int getCur_user() {
        return cur_user;
    }

    public long getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public int getLock() {
        return lock;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public String getName() {
        return name;
    }

    public int getNode() {
        return node;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPort() {
        return port;
    }

    public String getProperty() {
        return property;
    }

    public void setAnchorId(long nAnchorId) {
        this.mAnchorId = nAnchorId;
    }

    public void setCur_user(int cur_user) {
        this.cur_user = cur_user;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * The output is labelled HallRoomInfo and leaves out the anchor id and property.
     */
    @Override
    public String toString() {
        return "HallRoomInfo [cur_user=" + cur_user + ", id=" + id + ", ip="
                + ip + ", lock=" + lock + ", maxUser=" + maxUser + ", name="
                + name + ", node=" + node + ", picUrl=" + picUrl + ", port="
                + port + "]";
    }
}
