/*
 * Search reply holder: a list of found users, each with user id, nickname and photo number, all
 * kept as strings.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;
import java.util.List;

public class SearchInfo implements Serializable {
    public List<UserInfo> list;

    public class UserInfo implements Serializable {
        public String user_id;
        public String nick_nm;
        public String photo_num;
    }
}
