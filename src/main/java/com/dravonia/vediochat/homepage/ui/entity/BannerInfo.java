/*
 * Holds a banner response: a status code and a list of Banner entries, each with an id, a type,
 * two URL strings and several int settings. Banner instances sort in ascending order of order_id
 * through compareTo.
 */
package com.dravonia.vediochat.homepage.ui.entity;

import java.util.List;

public class BannerInfo {

    private int code;
    private List<Banner> data;

    /**
     * This is the only constructor, so code that builds a BannerInfo must supply a code.
     * OpBanner's parse uses it for non-zero responses, which leaves data null.
     */
    public BannerInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public List<Banner> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Banner> data) {
        this.data = data;
    }


    /**
     * Static nested class, so entries can be created without an enclosing BannerInfo.
     */
    public static class Banner implements Comparable<Banner> {
        private int id;
        private int type;
        private String href;
        private String url;
        private int open_type;
        private int order_id;
        private int tripartite;
        private int client_type;

        @Override
        public int compareTo(Banner banner) {
            // Subtraction gives ascending order: a banner with order_id 2 compared with one with
            // order_id 5 returns -3, so it sorts first. Equal order_id values compare as 0.
            return order_id-banner.order_id;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getHref() {
            return href;
        }

        public String getUrl() {
            return url;
        }

        public int getOpen_type() {
            return open_type;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getTripartite() {
            return tripartite;
        }

        public int getClient_type() {
            return client_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setOpen_type(int open_type) {
            this.open_type = open_type;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setTripartite(int tripartite) {
            this.tripartite = tripartite;
        }

        public void setClient_type(int client_type) {
            this.client_type = client_type;
        }
    }

}
