/*
 * Builds signed GET URLs for two list endpoints, the abroad anchor list and the overseas hot list.
 * Each static method takes the current time in seconds and computes an MD5 over a fixed order of
 * some arguments plus that time. It then appends the hash as the sign parameter, next to the same
 * timestamp. The methods share no state.
 */
package cn.valratia.main.homepage.tabcontent.data.international;

import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

/**
 * 国际版专用的url
 */

public class InternationalUrl {

    /**
     * get_abroad_new_anchor_list   国际版__主播列表
     */
    public static String buildAbroadAnchorUrl(int page, String regmac, String token, long userId, String version, String pid) {
        StringBuffer sb = new StringBuffer();
        // The same seconds value feeds both the signature and the URL, so the two always match.
        long currentTimeSeconds = System.currentTimeMillis()/1000;
        StringBuffer md5Param = new StringBuffer();
        // The signature input is userId, timestamp and page joined with no separator; for example
        // user 42, time 100 and page 3 give "421003".
        md5Param.append(userId).append("").append(currentTimeSeconds).append(page);
        String md5Str = MD5.getMD5(md5Param.toString().getBytes());

        sb.append("https://api.stream.example/cgi-bin/get_abroad_new_anchor_list.fcgi?");
        sb.append("page=").append(page)
                .append("&pid=").append(pid)
                .append("&token=").append(token)
                .append("&user_id=").append(userId)
                .append("&timestamp=").append(currentTimeSeconds).append("")
                .append(version)
                .append("&languageCode=").append(MultiLanguageUtil.getInstance().getLanguageCode())
                .append("&regionCode=").append(MultiLanguageUtil.getInstance().getRegionCode())
                .append("&sign=").append(md5Str);

        return sb.toString();
    }

    /**
     * get_hotlist_overseas 国际版－－－热门直播列表
     */
    public static String buildOverseasHotListUrl(int page, String platformId, String regmac, String token, long userId, String version, String vid, String pid) {
        StringBuffer sb = new StringBuffer();
        long currentTimeSeconds = System.currentTimeMillis()/1000;
        StringBuffer md5Param = new StringBuffer();
        // The order here is userId, vid, timestamp, token, page, regmac; vid goes into the URL
        // under the key "version", while version is appended raw after page.
        md5Param.append(userId).append(vid).append(currentTimeSeconds).append(token).append("").append(page).append(regmac);
        String md5Str = MD5.getMD5(md5Param.toString().getBytes());
        sb.append("https://api.stream.example/cgi-bin/get_hotlist_overseas.fcgi?");
        sb.append("page=").append(page).append("").append(version)
                .append("&pid=").append(pid)
                .append("&reg_mac=").append(regmac)
                .append("&token=").append(token)
                .append("&user_id=").append(userId)
                .append("&time=").append(currentTimeSeconds)
                .append("&version=").append(vid)
                .append("&sign=").append(md5Str);
        return sb.toString();
    }
}
