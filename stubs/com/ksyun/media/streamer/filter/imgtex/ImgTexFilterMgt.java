// Stand-in for the KSYun streamer SDK's filter manager (com.ksyun.media.streamer): keeps the chosen filters; nothing is drawn.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.List;

public class ImgTexFilterMgt {
    private final List<ImgFilterBase> filters = new ArrayList<>();
    private ImgFilterBase extraFilter;

    /** A built-in filter by type; type 0 disables filtering. */
    public void setFilter(GLRender glRender, int type) {
        filters.clear();
        if (type != 0) {
            filters.add(new ImgFilterBase());
        }
    }

    public List<ImgFilterBase> getFilter() {
        return filters;
    }

    public void setExtraFilter(ImgFilterBase filter) {
        extraFilter = filter;
    }
}
