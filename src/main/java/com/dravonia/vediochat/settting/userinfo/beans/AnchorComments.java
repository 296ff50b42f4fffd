/*
 * Holds the anchor comment answer: a code and a Comment that carries the like and dislike counts
 * (Stat) and a list of CommentDetail entries.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

import java.util.List;

/**
 * A page of the comments users left on an anchor (user/assessment/get.html), with the like and
 * dislike counts.
 */
public class AnchorComments {
    private int code;
    private Comment data;

    /**
     * This constructor sets only the code, so getData() returns null on an instance built this
     * way.
     */
    public AnchorComments(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Comment getData() {
        return data;
    }

    public static class Comment {
        private Stat stat;
        private List<CommentDetail> list;

        public Stat getStat() {
            return stat;
        }

        public List<CommentDetail> getList() {
            return list;
        }

        public static class Stat {
            /**
             * yes_count and no_count are the totals of good and bad ratings, not the sizes of the
             * list.
             */
            private int yes_count;
            private int no_count;

            public int getYes_count() {
                return yes_count;
            }

            public int getNo_count() {
                return no_count;
            }
        }

        /**
         * One comment: who left it, 1 good or 2 bad, the virtue and flaw label ids, and its time,
         * which is also the paging cursor.
         */
        public static class CommentDetail {
            private String nick_name;
            private int evaluate;
            /**
             * Virtue and flaw entries are label ids, which SystemComment's virtue and flaw lists
             * turn into text.
             */
            private List<Integer> virtues;
            private List<Integer> flaws;
            /**
             * evtime is kept as the server sends it, as a string, so it can be passed back as a
             * cursor unchanged.
             */
            private String evtime;

            public String getNick_name() {
                return nick_name;
            }

            public int getEvaluate() {
                return evaluate;
            }

            public List<Integer> getVirtues() {
                return virtues;
            }

            public List<Integer> getFlaws() {
                return flaws;
            }

            public String getEvtime() {
                return evtime;
            }
        }
    }
}
