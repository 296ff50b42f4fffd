/*
 * start fetches the file list, and update compares each entry's md5 with the local file and
 * downloads the mismatches. onFileDone counts the EventSgameFile answers until all are in, then
 * posts EventHotUpdateState with the list and the number of failures. The object is registered on
 * EventBus only while downloads are out.
 */
package cn.valratia.sgame;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import cn.valratia.eventbus.EventHotUpdateState;
import cn.valratia.eventbus.EventSgameFile;
import cn.valratia.info.HotUpdateBean;

/**
 * Keeps the in-room game's files up to date: the site's file list (name, md5, size) is compared
 * with the local copies and each changed file is downloaded again.
 */
public class HotUpdate {
    private static final String FILE_LIST_URL = "https://gamesite.live-platform.example/files.json";
    private String cacheDir;
    private final ArrayList<HotUpdateBean> updateList = new ArrayList<>();
    /**
     * Downloads still awaited; reaches 0 once every answer has arrived, successful or not.
     */
    private int pending;
    private int failed;

    public void start(String cacheDir) {
        this.cacheDir = cacheDir;
        IHttpClient client = IHttpClient.create();
        client.setUrl(FILE_LIST_URL);
        client.setListener(new URLListner<HotUpdateBeans>() {
            @Override
            public HotUpdateBeans parse(String json) {
                return HotUpdateBeans.fromJson(json);
            }

            @Override
            public void onData(HotUpdateBeans beans) {
                update(beans);
            }
        });
        client.execute();
    }

    private void update(HotUpdateBeans beans) {
        // A failed or empty parse ends here with no state event.
        if (beans == null || beans.getBeans() == null) {
            return;
        }
        updateList.clear();
        for (HotUpdateBean bean : beans.getBeans()) {
            // A missing or unreadable file hashes to an empty string, so it never matches a
            // non-empty md5 and is downloaded.
            if (!bean.getMd5().equalsIgnoreCase(fileMd5(new File(cacheDir, bean.getN())))) {
                updateList.add(bean);
            }
        }
        pending = updateList.size();
        failed = 0;
        // Nothing changed: success is posted at once with an empty list and 0 failures, and
        // nothing is registered.
        if (pending == 0) {
            EventBus.getDefault().post(new EventHotUpdateState(true, updateList, 0));
            return;
        }
        // Registered before any download starts, so no answer event is missed.
        EventBus.getDefault().register(this);
        // Files are fetched from the list's folder, meaning everything up to and including its
        // last slash after DomainCheck.replaceDomain. A file named a/b.js is then fetched from
        // that folder plus a/b.js.
        String base = DomainCheck.replaceDomain(FILE_LIST_URL.substring(0, FILE_LIST_URL.lastIndexOf('/') + 1));
        for (HotUpdateBean bean : updateList) {
            File target = new File(cacheDir, bean.getN());
            // Each download writes straight to the file's place in the cache; SGameFileListnerEx
            // carries the bean so the answer can be matched to it.
            IHttpClient.create().download(base + bean.getN(), target.getParent(), target.getName(), new SGameFileListnerEx(bean));
        }
    }

    @Subscribe
    public void onFileDone(EventSgameFile event) {
        // Answers for beans that are not in this run's list are ignored.
        if (!updateList.contains(event.getBean())) {
            return;
        }
        if (!event.isSuccess()) {
            failed++;
        }
        // Failures also count down, so the final event comes once every download has answered;
        // e.g. 3 files with one failure post failed 1.
        pending--;
        if (pending == 0) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().post(new EventHotUpdateState(true, updateList, failed));
        }
    }

    private static String fileMd5(File file) {
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // Reads the whole file into memory; the int cast limits this to files under 2 GB.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                // If the stream ends early, the hash still covers the whole array, with the unread
                // tail left as zeros.
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return MD5.encode(data);
        } catch (IOException e) {
            return "";
        }
    }
}
