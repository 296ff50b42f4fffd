/*
 * Holds one round as read in, with getters only. The exception is prize, which can be switched
 * after loading through setPrize.
 */
package cn.valratia.cusactlayout.entity;

/**
 * One treasure-hunt round of the room's activity panel ("pass", "now" or "next").
 */
public class DuoBaoEntity {
    private String id;
    private String name;
    private String title;
    private String status;
    private String issue;
    private String progress;
    private String jindu;
    private String icon;
    private String imageUrl;
    private String url;
    /**
     * The only field with a setter; false until it is set.
     */
    private boolean prize;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getIssue() {
        return issue;
    }

    public String getProgress() {
        return progress;
    }

    public String getJindu() {
        return jindu;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPrize() {
        return prize;
    }

    public void setPrize(boolean prize) {
        this.prize = prize;
    }
}
