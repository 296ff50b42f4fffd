package cn.valratia.main.homepage.tabcontent.data;

import java.util.List;

public abstract class IDataSurport {
    /**
     * Delivers one page of results; loadMode tells a reload apart from an appended page.
     */
    public interface  IDataResponse<T>{
        void onResult(List<T> data, int loadMode, boolean end);
    }

    protected IDataResponse responseCallback;

    /**
     * Only one callback is held at a time; a later call replaces the earlier one.
     */
    public void setResponseCallback(IDataResponse callback){
        this.responseCallback = callback;
    }

}
