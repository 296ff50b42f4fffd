/*
 * Base for list sources; it holds one result listener, which subclasses call with a list, a result
 * type and a flag.
 */
package com.dravonia.vediochat.videonetwork;

import java.util.List;

public abstract class VedioDataSurport {

    public interface IDataResponse<T> {
        void onDataResult(List<T> list, int type, boolean loadMoreDisable);
    }

    protected IDataResponse responseListener;

    public void setResponseListener(IDataResponse responseListener) {
        this.responseListener = responseListener;
    }
}
