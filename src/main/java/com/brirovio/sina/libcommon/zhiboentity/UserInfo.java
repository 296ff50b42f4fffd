/*
 * Serializable profile holder. data is a Result whose public fields follow the userinfo reply
 * keys, with a nested AnchorTitle for the weekly title. The avatar int is read through three
 * predicates against the audit constants, so any other value, 0 included, makes all three false.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.info.Examine;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.ManageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the userinfo pages return it; the fields carry the reply's key names.
 */
public class UserInfo implements Serializable {
    public Result data;

    /**
     * A non-static inner class, so each Result holds a reference to its enclosing UserInfo, and
     * building one outside deserialization needs an outer instance.
     */
    public class Result implements Serializable {
        /** 头像审核状态: 1 审核中, 2 通过, 3 未通过 **/
        private static final int AVATAR_AUDITING = 1;
        private static final int AVATAR_AUDIT_SUCCESS = 2;
        private static final int AVATAR_AUDIT_FAILED = 3;

        public String user_id;
        public String nick_nm;
        public String photo_num;
        public String user_sex;
        public String user_birth;
        public String user_intro;
        public String phone_num;
        /**
         * phone_num and phonenumber are separate fields, each filled only when the reply uses that
         * key.
         */
        public String phonenumber;
        public String state;
        public String country_code;
        public String language_code;
        /**
         * familyid as a string and family_id as an int are separate reply keys, and neither is
         * derived from the other.
         */
        public String familyid;
        public int family_id;
        public String family_name;
        public int is_anchor;
        public int is_leader;
        public AnchorTitle anchor_title;
        public int avatar;
        public Examine examine;
        public List<ManageInfo> manage;
        public List<IdentityInfo> identity;
        public int isGuan;
        public boolean isRobot;
        public boolean isForbidTalk;

        public AnchorTitle getAnchor_title() {
            return anchor_title;
        }

        public boolean isAvatarAuditing() {
            return avatar == AVATAR_AUDITING;
        }

        public boolean isAvatarAuditSuccess() {
            return avatar == AVATAR_AUDIT_SUCCESS;
        }

        public boolean isAvatarAuditFailed() {
            return avatar == AVATAR_AUDIT_FAILED;
        }

        public boolean isRobot() {
            return isRobot;
        }

        public int getIsGuan() {
            return isGuan;
        }

        public void setIsGuan(int isGuan) {
            this.isGuan = isGuan;
        }
    }

    /**
     * The anchor's competition title; last_week is the title won in the last weekly ranking.
     */
    public static class AnchorTitle implements Serializable {
        public Title last_week;

        public Title getLast_week() {
            return last_week;
        }

        /**
         * title_id and level_id are plain ints that stay 0 when unset.
         */
        public static class Title implements Serializable {
            public int title_id;
            public int level_id;

            public int getTitle_id() {
                return title_id;
            }

            public int getLevel_id() {
                return level_id;
            }
        }
    }
}
