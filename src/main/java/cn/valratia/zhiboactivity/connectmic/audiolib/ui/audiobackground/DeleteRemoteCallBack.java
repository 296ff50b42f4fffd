/*
 * Handles the server's reply to a delete-background request and passes a success flag to the
 * owning fragment, if it is still alive. parse turns the JSON into a code, and onData casts that
 * code to int and treats 0 as success.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground;

import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class DeleteRemoteCallBack extends URLListner {

    /**
     * Held weakly so a pending request does not keep the fragment alive. If it has been collected,
     * the result is dropped.
     */
    private final WeakReference<FragmentSelfBg> fragmentRef;

    public DeleteRemoteCallBack(WeakReference<FragmentSelfBg> fragment) {
        fragmentRef = fragment;
    }

    @Override
    public void onData(Object data) {
        if (fragmentRef.get() != null) {
            int code = (int) data;
            fragmentRef.get().onDeleteResult(code == 0);
        }
    }

    @Override
    public Object parse(String doc) {
        try {
            UtilLog.logError("upload 2", doc);
            JSONObject root = new JSONObject(doc);
            // A missing code defaults to 1, and any parse failure also returns 1, so only an
            // explicit code 0 counts as success.
            return root.optInt("code",1);
        } catch (Exception ignore) {

        }
        return 1;
    }
}
