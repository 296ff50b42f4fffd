/*
 * Data holder for a dated image set: a version, start and end strings, and image URLs.
 */
package com.brirovio.sina.libcommon.info;

import java.util.List;

public class ZanImageUpdate {
    public String version;

    public String dt_end;

    public String dt_start;

    public List<ImageInfo> imgUrl;

    public class ImageInfo {
        public String url;
    }

}
