package cn.valratia.main.homepage.tabcontent.data;

/**
 * The base loadData always throws, so callers must use an override.
 */
public class DataWrap$DataLoad {

    public Object loadData() {
        throw null;
    }

}
