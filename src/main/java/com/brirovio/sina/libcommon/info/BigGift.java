/*
 * Describes a large gift animation: its names, the sender and receiver head images, play time,
 * mask flag and type, plus on-screen caption text. Captions come in two forms: one default
 * AttrBean and a list of per-language AttrBean_EX entries. getAttr picks one of them from the
 * current language id and copies its four fields into a new AttrBeanWrap, which is what callers
 * read. setAttr and setAttrBeanExes must be called before getAttr for it to find anything. clone
 * makes shallow copies, so the caption beans and the list are shared between copies.
 */
package com.brirovio.sina.libcommon.info;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.io.Serializable;
import java.util.List;

public class BigGift implements Cloneable, Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 6040232301614878031L;
    private String mname;     // 大礼物的名字

    /**
     * Returns vname unless it is null or empty, in which case it falls back to mname.
     */
    public String getVname() {
        if (TextUtils.isEmpty(vname)) {
            return mname;
        }
        return vname;
    }

    private final String vname;
    /**
     * Only playTime and the names and head images can change after construction; isLeftMask and
     * type are fixed.
     */
    private int playTime;     // 大礼物播放时长
    /**
     * Read by isLeftMask(), where only the value 1 counts as true.
     */
    private final int isLeftMask; //是否左右遮罩
    /**
     * The value 1 makes isMp4Gift() return true; every other value returns false.
     */
    private final int type;
    /**
     * Default caption text, used when the language id is exactly "zh" and whenever getAttr falls
     * into its exception path.
     */
    public static class AttrBean implements Cloneable, Serializable {
        private String namePrev;    // 字段据说无用
        private String contentPrev; // 开头的引导文字
        private String contentLast; // 结尾文字
        private int offsetY;        // 画下下角文字时的距离参数,此参数基于1334屏算的

        public String getNamePrev() {
            return namePrev;
        }

        public void setNamePrev(String namePrev) {
            this.namePrev = namePrev;
        }

        public String getContentPrev() {
            return contentPrev;
        }

        public void setContentPrev(String contentPrev) {
            this.contentPrev = contentPrev;
        }

        public String getContentLast() {
            return contentLast;
        }

        public void setContentLast(String contentLast) {
            this.contentLast = contentLast;
        }

        /**
         * Scales the stored offset from a 1334-pixel reference height to the given height, and the
         * int cast truncates. For example, offsetY 100 with heigh 667 gives 100*667/1334 = 50.
         */
        public int getOffsetY(int heigh) {
            return (int)((float) offsetY * heigh / 1334f);
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

        @Override
        public Object clone() {
            try {
                AttrBean copy = (AttrBean) super.clone();
                // If cloning throws, the same instance is returned, so a caller is not guaranteed
                // a distinct object.
                return copy == null ? this : copy;
            } catch (Exception e) {
                e.printStackTrace();
                return this;
            } catch (Throwable x) {
            }
            return this;
        }
    }
    /**
     * Read-only snapshot that getAttr fills from either source type through init. It is not
     * Serializable, and unlike AttrBean_EX it scales the offset when read.
     */
    public static class AttrBeanWrap implements Cloneable{
        private String namePrev;    // 字段据说无用
        private String contentPrev; // 开头的引导文字
        private String contentLast; // 结尾文字
        private int offsetY;        // 画下下角文字时的距离参数,此参数基于1334屏算的

        public String getNamePrev() {
            return namePrev;
        }

        public String getContentPrev() {
            return contentPrev;
        }

        public String getContentLast() {
            return contentLast;
        }

        public int getOffsetY(int heigh) {
            return (int)((float) offsetY * heigh / 1334f);
        }

        @Override
        public Object clone() {
            try {
                AttrBeanWrap copy = (AttrBeanWrap) super.clone();
                return copy == null ? this : copy;
            } catch (Exception e) {
                e.printStackTrace();
                return this;
            } catch (Throwable x) {
            }
            return this;
        }

        /**
         * Copies all four fields from source, which must be non-null; the wrapper keeps no
         * reference to the source.
         */
        public void init(AttrBean source) {
            this.namePrev = source.namePrev;
            this.contentPrev = source.contentPrev;
            this.contentLast = source.contentLast;
            this.offsetY = source.offsetY;
        }

        public void init(AttrBean_EX source) {
            this.namePrev = source.namePrev;
            this.contentPrev = source.contentPrev;
            this.contentLast = source.contentLast;
            this.offsetY = source.offsetY;
        }

    }

    /**
     * Per-language caption entry, selected by findAttrByLang through its language field.
     */
    public static class AttrBean_EX implements Cloneable, Serializable {
        private String  language;   // zh,zh_TW,en，ja
        private String namePrev;    // 字段据说无用
        private String contentPrev; // 开头的引导文字
        private String contentLast; // 结尾文字
        private int offsetY;        // 画下下角文字时的距离参数,此参数基于1334屏算的

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getNamePrev() {
            return namePrev;
        }

        public void setNamePrev(String namePrev) {
            this.namePrev = namePrev;
        }

        public String getContentPrev() {
            return contentPrev;
        }

        public void setContentPrev(String contentPrev) {
            this.contentPrev = contentPrev;
        }

        public String getContentLast() {
            return contentLast;
        }

        public void setContentLast(String contentLast) {
            this.contentLast = contentLast;
        }

        /**
         * Returns the raw offset with no scaling; scaling only happens after the values are copied
         * into AttrBeanWrap.
         */
        public int getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

        @Override
        public Object clone() {
            try {
                AttrBean_EX copy = (AttrBean_EX) super.clone();
                return copy == null ? this : copy;
            } catch (Exception e) {
                e.printStackTrace();
                return this;
            } catch (Throwable x) {
            }
            return this;
        }
    }

    private AttrBean attr;
    private List<AttrBean_EX> mAttrBeanExes;

    private String shead;     // 送出礼物的用户头像
    private String rhead;     // 收到礼物的用户头像

    /**
     * Returns the first entry in list order that matches. It matches either exactly, ignoring
     * case, or by case-sensitive prefix; for example "zh" as a prefix also matches an entry
     * "zh_TW" if that entry comes first. A null list or a null language throws, and getAttr
     * catches it.
     */
    private AttrBean_EX findAttrByLang(String lang, boolean isAllMatch) {
        for (AttrBean_EX attr: mAttrBeanExes) {
            String mLang = attr.getLanguage();
            if (isAllMatch) {
                if (mLang.compareToIgnoreCase(lang) == 0) {
                    return attr;
                }
            }
            else {
                if (mLang.startsWith(lang)) {
                    return attr;
                }
            }
        }
        return null;
    }

    public BigGift(String mname, String shead, String rhead, String vname, int type, int isLeftMask){
        this.mname = mname;
        this.shead = shead;
        this.rhead = rhead;
        this.vname = vname;
        this.type = type;
        this.isLeftMask = isLeftMask;
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: attr and mAttrBeanExes are the same objects in the original and the
            // clone.
            BigGift copy = (BigGift) super.clone();
            return copy == null ? this : copy;
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        } catch (Throwable x) {
        }
        return this;
    }

    /**
     * Builds a new wrapper on each call, so callers never touch the stored beans. An id without
     * '-' equal to "zh" uses attr; any other id without '-' tries a prefix match. An id with '-',
     * such as "en-US", needs an exact match. Both branches fall back to the first entry starting
     * with "en". If nothing is found, init receives null and throws, and the catch then uses attr.
     */
    public AttrBeanWrap getAttr() {
        final AttrBeanWrap abw = new AttrBeanWrap();
        try {
            MultiLanguageUtil mul = MultiLanguageUtil.getInstance();
            String lang = mul.getLanguageId();
            // The position of '-' only decides between exact and prefix matching; the id is not
            // split.
            int ddd = lang.indexOf("-");
            if (ddd == -1) {
                if (lang.compareToIgnoreCase("zh") == 0) {
                    abw.init(attr);
                    return abw;
                }
                else {
                    AttrBean_EX attrEx = this.findAttrByLang(lang, false);
                    if (attrEx == null) {
                        attrEx = findAttrByLang("en", false);
                    }
                    abw.init(attrEx);
                    return abw;
                }
            }
            else {
                AttrBean_EX attrEx = this.findAttrByLang(lang, true);
                if (attrEx == null) {
                    attrEx = findAttrByLang("en", false);
                }
                abw.init(attrEx);
                return abw;
            }
        } catch (Exception e) {
            // Covers a null list, a null language entry, a missing "en" entry and a failing
            // language lookup by using the default caption instead.
            abw.init(attr);
            return abw;
        }
    }

    public void setAttr(AttrBean attr) {
        this.attr = attr;
    }

    public void setAttrBeanExes(List<AttrBean_EX> attrEx) {
        mAttrBeanExes = attrEx;
    }

    public boolean isMp4Gift() {
        return this.type == 1;
    }

    public boolean isLeftMask(){
        return this.isLeftMask == 1;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getShead() {
        return shead;
    }

    public void setShead(String shead) {
        this.shead = shead;
    }

    public String getRhead() {
        return rhead;
    }

    public void setRhead(String rhead) {
        this.rhead = rhead;
    }
}
