/*
 * Turns JSON text into a list of Rank entries and keeps it in lstRank for getLstRank. parse hands
 * the string to GsonTools.jsonToList with Rank.class as the element type. Each Rank holds one
 * entry's values, such as rank, name, uid and the identity and manager lists. getMsg always
 * answers the fixed code CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.hourlist;

import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.utils.GsonTools;

import java.util.List;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserManagerInfo;

public class CrsRankUpdate extends CRSBase {

    public void parse(String json) {
        // Any exception is printed and swallowed, so on bad input lstRank keeps its earlier value,
        // which is null if no parse has succeeded yet.
        try {
            lstRank = GsonTools.jsonToList(json, Rank.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class Rank{

        private int rank;

        private int pnum;

        private int pl1;       //原始的一星排名

        private int pl2;       //原始的二星排名

        private String  name; //用户昵称

        private int  hl1;      //原始的一星热度

        private int  hl2;       //原始的二星热度

        private long  uid;      //用户ID

        private List<UserIdentityInfo> identity;

        private List<UserManagerInfo> manage;

        public int getHl1() {
            return hl1;
        }

        public int getHl2() {
            return hl2;
        }

        /**
         * Returns the list typed as Object, so callers need a cast to use it as a list.
         */
        public Object getIdentity() {
            return identity;
        }

        public Object getManage() {
            return manage;
        }

        public String getName() {
            return name;
        }

        public int getPl1() {
            return pl1;
        }

        public int getPl2() {
            return pl2;
        }

        public int getPnum() {
            return pnum;
        }

        public int getRank() {
            return rank;
        }

        public long getUid() {
            return uid;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    public static final int CRS_MSG = 5696;

    /**
     * Null until parse succeeds; getLstRank returns this same list rather than a copy.
     */
    List<Rank> lstRank;

    public List<Rank> getLstRank() {
        return lstRank;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
