/*
 * Holds a sticker list response: a code, a message and the sticker entries. Each entry has server
 * fields plus local state for selection, download progress and saved status. Saved status is known
 * two ways: the in-memory flag set by saveSuc, and the presence of the zip file at
 * getLocalSavePath. Callers check both.
 */
package cn.valratia.zhiboactivity.PlayRoom.stiker;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class StikerInfo implements Serializable {

    private int code;
    private String msg;
    private List<StikerBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<StikerBean> getInfo() {
        return info;
    }

    public void setInfo(List<StikerBean> info) {
        this.info = info;
    }

    /**
     * The e_ fields come from the response; the m-prefixed flags and progress are set only on the
     * client.
     */
    public static class StikerBean implements Serializable {

        private String e_address;
        private String e_id;
        private String e_name;
        private String e_status;
        private String e_thumb;
        private String e_type;
        private String renark;
        private String sort_order;
        private boolean mSave;
        private boolean mSelected;
        private boolean mLoading;

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        /**
         * A fraction from 0 to 1; the adapter multiplies it by 100 for the progress bar.
         */
        private float progress;

        public String getE_address() {
            return e_address;
        }

        public void setE_address(String e_address) {
            this.e_address = e_address;
        }

        public String getE_id() {
            return e_id;
        }

        public void setE_id(String e_id) {
            this.e_id = e_id;
        }

        public String getE_name() {
            return e_name;
        }

        public void setE_name(String e_name) {
            this.e_name = e_name;
        }

        public String getE_status() {
            return e_status;
        }

        public void setE_status(String e_status) {
            this.e_status = e_status;
        }

        public String getE_thumb() {
            return e_thumb;
        }

        public void setE_thumb(String e_thumb) {
            this.e_thumb = e_thumb;
        }

        public String getE_type() {
            return e_type;
        }

        public void setE_type(String e_type) {
            this.e_type = e_type;
        }

        public String getRenark() {
            return renark;
        }

        public void setRenark(String renark) {
            this.renark = renark;
        }

        public String getSort_order() {
            return sort_order;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            this.mSelected = selected;
        }

        public boolean getLoading() {
            return mLoading;
        }

        public void setLoading(boolean mLoading) {
            this.mLoading = mLoading;
        }

        public boolean isSave() {
            return mSave;
        }

        /**
         * Checks the file system on each call, and building the path also creates the sticker
         * folder if it is missing.
         */
        public boolean isSaved(Context c) {
            String filePath = getLocalSavePath(c);
            File f = new File(filePath);
            return f.exists();
        }

        /**
         * Always clears the loading flag, whatever value is passed, which hides the progress bar
         * and lets a later tap start a download again.
         */
        public void saveSuc(boolean save) {
            this.mSave = save;
            mLoading = false;
        }

        public String getLocalSavePath(Context c) {
            String savePath = c.getFilesDir().getAbsolutePath()+ File.separator +"stiker";
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The id and type are joined without a separator, e.g. id "12" and type "3" give
            // stiker/123.zip under the app's files folder.
            return savePath +File.separator+ e_id+e_type + ".zip";
        }

        /**
         * Turns the bean into the "no sticker" entry: the empty id makes the adapter show iv_none,
         * and it starts saved and selected, so it can be picked without a download.
         */
        public void init() {
            this.e_id = "";
            mSave = true;
            this.setSelected(true);
        }
    }
}
