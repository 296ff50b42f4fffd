/*
 * Profile of a user: id, nickname, sex, photo number and a nested Level with income and consume
 * level and base values. Every field has a plain getter and setter with no checks, and level stays
 * null until it is set.
 */
package com.dravonia.vediochat.homepage.ui.entity;

public class UserInfo {

    /**
     * user_id is a long, matching setUser_id. sex and photo_num are plain ints, and no range is
     * enforced here.
     */
    long user_id;
    String nick_name;
    int sex;
    int photo_num;
    Level level;

    public Level getLevel() {
        return level;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getPhoto_num() {
        return photo_num;
    }

    public int getSex() {
        return sex;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPhoto_num(int photo_num) {
        this.photo_num = photo_num;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Non-static inner class, so creating a Level in code needs an enclosing UserInfo instance,
     * written as outer.new Level().
     */
    public class Level {

        int incomelevle;
        int incomebase;
        int consumelevle;
        int consumebase;

        public int getConsumebase() {
            return consumebase;
        }

        public int getConsumelevle() {
            return consumelevle;
        }

        public int getIncomebase() {
            return incomebase;
        }

        public int getIncomelevle() {
            return incomelevle;
        }

        public void setConsumebase(int consumebase) {
            this.consumebase = consumebase;
        }

        public void setConsumelevle(int consumelevle) {
            this.consumelevle = consumelevle;
        }

        public void setIncomebase(int incomebase) {
            this.incomebase = incomebase;
        }

        public void setIncomelevle(int incomelevle) {
            this.incomelevle = incomelevle;
        }
    }
}
