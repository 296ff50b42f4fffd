/*
 * Keeps the effect catalogue and feeds it to an EffectDownloadManager that fetches and unpacks
 * each effect. init creates the manager. requestEffectList first replays the cached catalogue JSON
 * and then fetches a fresh one, turning each entry into a download task. If the user owns an
 * effect, that id is pushed to the front of the download queue. Callers then ask by id whether an
 * effect is ready. init must run before the other methods, because they all use the manager it
 * creates.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;

import com.brirovio.sina.libcommon.beibao.BeibaoEffect;
import com.brirovio.sina.libcommon.beibao.IUserSelfEffectListner;
import com.brirovio.sina.libcommon.shopping.bean.EffectDetail;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.UserEffectRet;

import java.util.List;

public class EffectDataWrap {
    private List<EffectDetail> effectDetails;
    /**
     * Created lazily by getInstance; EffectDownloadManager also reaches this class through it when
     * it needs the list refreshed.
     */
    static EffectDataWrap instance;
    private EffectDownloadManager downloadManager;
    private boolean loading;

    public static EffectDataWrap getInstance() {
        if (instance == null) {
            instance = new EffectDataWrap();
        }
        return instance;
    }

    /**
     * Rebuilds tasks from the catalogue JSON saved by the last successful parse. Any exception is
     * swallowed, so on failure loading stays true until the network callback clears it.
     */
    private void loadCachedEffects() {
        try {
            String json = downloadManager.getCache().getAsString("effect_json_data");
            effectDetails = GsonTools.jsonToList(json, EffectDetail.class);
            for (EffectDetail d : effectDetails) {
                downloadManager.addTask(d);
            }
            loading = false;
        } catch (Exception e) {

        }

    }

    public void clear() {
        if (downloadManager != null) {
            downloadManager.clearQueues();
        }
    }

    public void init(Context context) {
        downloadManager = new EffectDownloadManager();
        downloadManager.init(context);
        requestEffectList();
        // When the user owns an effect, its id goes to startDownload. The effect is then
        // downloaded ahead of the rest, or remembered until its task is added.
        BeibaoEffect.checkUserEffect(context, new IUserSelfEffectListner() {
            @Override
            public void onError() {

            }

            @Override
            public void onEffectResult(UserEffectRet ret) {
                if (ret != null && ret.isResult()) {
                    downloadManager.startDownload(ret.getEffect_id());
                }
            }
        });
    }

    public boolean isEffectReady(int id) {
        return downloadManager.requestEffect(id);
    }

    /**
     * Linear scan of the catalogue; returns an empty string when nothing is loaded yet or the id
     * is not in the list.
     */
    public String getEffectName(int id) {
        if (effectDetails == null) {
            return "";
        }
        for (EffectDetail d : effectDetails) {
            if (d.getEffect_id() == id) {
                return d.getName();
            }
        }
        return "";
    }

    public void requestEffectList() {
        // The loading flag turns overlapping calls into no-ops until the fetch ends in onData or
        // onError.
        if (loading) {
            return;
        }
        loading = true;
        loadCachedEffects();
        IHttpClient client = IHttpClient.create();
        // The query carries the current time in seconds, so the request URL changes from one
        // second to the next.
        client.setUrl("http://live.streamapp.example/list/json/effect_list_ver1.json?" + System.currentTimeMillis() / 1000);
        client.setListener(new URLListner() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                loading = false;
            }

            @Override
            public Object parse(String s) {
                try {
                    List<EffectDetail> effectDetails = GsonTools.jsonToList(s, EffectDetail.class);
                    // Raw JSON is cached only after it parses, so loadCachedEffects always replays
                    // a catalogue that parsed.
                    downloadManager.getCache().put("effect_json_data", s);
                    return effectDetails;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(Object o) {
                loading = false;
                if (o == null) {
                    UtilLog.logError("effect", "parse data error");
                    return;
                }
                effectDetails = (List<EffectDetail>) o;
                // addTask skips ids it already knows, so adding the whole list again after the
                // cached pass creates no duplicate tasks.
                for (EffectDetail d : effectDetails) {
                    downloadManager.addTask(d);
                }
            }
        });
        client.execute();

    }

    public boolean checkEffectReady(int giftID) {
        return downloadManager.checkEffect(giftID);
    }
}
