/*
 * Models a response with a code, a message and a list of mic background entries, and turns each
 * entry into a displayable URL. Each entry derives its URLs from an MD5 of its user id, photo_url
 * and a fixed suffix, caches the raw result on first read, and passes it through
 * DomainCheck.replaceDomain each time it is returned.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.beans;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.MD5;

import java.util.List;

/**
 * 文件描述：连麦背景列表实体类
 */

public class AudioBackgroundBeans {
    /**
     * Hashes the decimal user id, then photo_url, then a fixed suffix with MD5, lowercases the hex
     * and appends .jpg when isThunder is true and .mp4 otherwise. Only the thunder branch picks
     * its suffix by photo_type. Example: userId 42 and photo_url "a" hash "42a" followed by the
     * suffix. A null photo_url is concatenated as the text null. With isThunder true and a
     * photo_type other than 1 or 2, no hash is made and the URL ends in just ".jpg".
     */
    public static String genrateTrueUrl(boolean isThunder, int photo_type, long userId, String photo_url) {
        String url;
        String _4h = "";
        if (isThunder) {
            switch (photo_type) {
                case BACKGOUNRD_TYPE_GIF:
                    _4h = MD5.getMD5(("" + userId + photo_url + "ext_1NzRkMDJmZDliODE0MmJlZDBhZDIxNWZmY2U2MDFlZGM").getBytes()).toLowerCase();
                    break;
                case BACKGOUNRD_TYPE_IMG:
                    _4h = MD5.getMD5(("" + userId + photo_url + "fileNzRkMDJmZDliODE0MmJlZDBhZDIxNWZmY2U2MDFlZGM").getBytes()).toLowerCase();
                    break;
            }
            url = "https://img.livestream.example/pic/speech/" + _4h + ".jpg";

        } else {
            _4h = MD5.getMD5(("" + userId + photo_url + "fileNzRkMDJmZDliODE0MmJlZDBhZDIxNWZmY2U2MDFlZGM").getBytes()).toLowerCase();
            url = "https://img.livestream.example/pic/speech/" + _4h + ".mp4";

        }
        return url;
    }

    private int code;
    private String msg;
    private List<AudioBackgroundBean> data;

    public static final int STATE_PHOTO_CHECK = 0;
    public static final int STATE_PHOTO_SUC = 1;
    public static final int STATE_PHOTO_FAILED = 2;
    /**
     * Values of photo_type that genrateTrueUrl and getShowUrl switch on; any other value gives an
     * empty hash or an empty show URL.
     */
    public static final int BACKGOUNRD_TYPE_IMG = 1;
    public static final int BACKGOUNRD_TYPE_GIF = 2;
    //默认背景。客户端写死
    static final int STATE_NROMAL = 0;

    //连麦主播正在加载
    static final int STATE_LOADING = 1;

    //客户端正在审核
    static final int STATE_CHECKING = 2;

    //未通过
    static final int STATE_ERROR = 3;


    public int getCode() {
        return code;
    }

    public List<AudioBackgroundBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<AudioBackgroundBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class AudioBackgroundBean {

        private int photo_id;
        private long user_id;
        private String photo_url;
        private int photo_type;
        private int photo_weights;
        /**
         * Fixed at 1, equal to STATE_PHOTO_SUC, so getState returns 1 and isChecked returns true
         * for every bean.
         */
        private final int photo_status = 1;
        /**
         * Lazily filled URL caches. Once set, they are not recomputed, so later setPhoto_url or
         * setPhoto_type calls do not change what the URL getters return.
         */
        private String mp4url;
        private String thunderurl;
        private boolean selected;

        public AudioBackgroundBean(int photo_type) {
            this.photo_type = photo_type;

        }

        /**
         * Caches the raw .mp4 URL on the first call; replaceDomain runs on every call, so its
         * result is never cached.
         */
        public String getMp4url() {
            if (mp4url == null) {
                mp4url = genrateTrueUrl(false, photo_type, user_id, photo_url);
            }
            return DomainCheck.replaceDomain(mp4url);
        }

        public int getPhoto_id() {
            return photo_id;
        }

        public int getPhoto_type() {
            return photo_type;
        }


        public String getPhoto_url() {
            return photo_url;
        }

        public int getPhoto_weights() {
            return photo_weights;
        }

        /**
         * Type 2 shows the .mp4 URL and type 1 the .jpg URL; any other type returns an empty
         * string, not null.
         */
        public String getShowUrl() {
            String result = "";
            switch (photo_type) {
                case BACKGOUNRD_TYPE_GIF:

                    result = getMp4url();

                    break;
                case BACKGOUNRD_TYPE_IMG:
                    result = getThunderUrl();
                    break;
            }
            return result;
        }

        public int getState() {
            return photo_status;
        }

        public boolean isChecked() {
            return photo_status == STATE_PHOTO_SUC;
        }

        public boolean isDynamic() {
            return photo_type==BACKGOUNRD_TYPE_GIF;
        }

        public String getThunderUrl() {
            if (thunderurl == null) {
                thunderurl = genrateTrueUrl(true, photo_type, user_id, photo_url);
            }
            return DomainCheck.replaceDomain(thunderurl);

        }

        public long getUser_id() {
            return user_id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setPhoto_id(int photo_id) {
            this.photo_id = photo_id;
        }

        public void setPhoto_type(int photo_type) {
            this.photo_type = photo_type;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public void setPhoto_weights(int photo_weights) {
            this.photo_weights = photo_weights;
        }


        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
