/*
 * Two-level reply of the room's right-hand list. Each DataResult group carries its own bar name,
 * show url and client type plus child entries, and each child adds a link url and an open type.
 * Fields are public, and only show_url also has a getter.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.util.List;

/**
 * The room's right-hand activity list: groups (DataResult) of entries (ChildDataResult).
 */
public class RightListInfo {
    public String code;
    public List<DataResult> info;

    public static class DataResult {
        public String bar_name;
        public String show_url;
        public String client_type;
        public List<ChildDataResult> data;

        public String getShow_url() {
            return show_url;
        }

        public static class ChildDataResult {
            public String bar_name;
            public String show_url;
            public String link_url;
            public String open_type;
            public String client_type;

            public String getShow_url() {
                return show_url;
            }
        }
    }
}
