/*
 * Holds the answer code and two lists, the virtue labels and the flaw labels. These are the ids
 * that CommentDetail's virtues and flaws point to.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

import java.util.List;

/**
 * The virtue and flaw labels a user may give an anchor (basics/system/service.html).
 */
public class SystemComment {
    private int code;
    private DataBean data;

    /**
     * Sets only the code, so getData() is null on an instance built this way.
     */
    public SystemComment(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Virtues> virtues;
        private List<Flaws> flaws;

        public List<Virtues> getVirtues() {
            return virtues;
        }

        public List<Flaws> getFlaws() {
            return flaws;
        }

        /**
         * Virtues and Flaws have the same shape. They are separate classes only so the two lists
         * keep distinct element types.
         */
        public static class Virtues implements ILabel {
            private int id;
            private String labels;

            @Override
            public int getId() {
                return id;
            }

            @Override
            public String getLabels() {
                return labels;
            }
        }

        public static class Flaws implements ILabel {
            private int id;
            private String labels;

            @Override
            public int getId() {
                return id;
            }

            @Override
            public String getLabels() {
                return labels;
            }
        }
    }
}
