/*
 * Holds DataLoad, whose loadData must be overridden: throw null raises a NullPointerException.
 */
package cn.valratia.main.homepage.tabcontent.data;

public class DataWrap {

    /**
     * The base loadData always throws, so callers must use an override.
     */
    public static class DataLoad {

        public Object loadData() {
            throw null;
        }

    }
}
