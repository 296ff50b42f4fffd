/*
 * Turns catalogue entries into download tasks and moves each one through download, unzip and
 * Info.json parsing. DLWorker fetches one archive at a time on its own thread and UNZipWorker
 * extracts on another. Both report by posting the DlTask on EventBus, and onDownloadSuc, on the
 * main thread, advances the task according to its state. Finished tasks are serialized into an
 * ACache keyed by effect id so a later addTask can restore them. Ids requested while not ready sit
 * in pendingIds until their task succeeds and an EventEffectBigInfo is posted. init must be called
 * before any other method.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.shopping.Event.EventEffectBigInfo;
import com.brirovio.sina.libcommon.shopping.bean.EffectDetail;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.Zip;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.utils.web.IFileListner;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectDownloadManager {
    DLWorker downloadWorker;
    /**
     * Ids requested before their effect was ready. Duplicates are allowed; postEffectReady stops
     * at the first match, so one success posts one event.
     */
    private final List<Integer> pendingIds = new ArrayList<>();
    /**
     * Tasks by effect id, filled by addTask, created in init and emptied by clearQueues.
     */
    private HashMap<Integer, DlTask> tasks;
    ACache cache;
    /**
     * Id passed to startDownload before its task existed; addTask queues that task as soon as it
     * is added. Starts at 0.
     */
    int pendingEffectId = 0;
    UNZipWorker unzipWorker;

    /**
     * The event path is the BigGift's vname inside the unpacked folder; for example, folder /c/ab
     * and vname x.mp4 give /c/ab/x.mp4.
     */
    private void postEffectReady(DlTask task) {
        for (int i = 0; i < pendingIds.size(); i++) {
            if (pendingIds.get(i) == task.effectId) {
                BigGift b = task.getBigGift();
                EventBus.getDefault().post(new EventEffectBigInfo(task.getBigGift(), task.getEffectId(),
                        task.getLocalDir() + File.separator + b.getVname()));
                break;
            }
        }
    }

    /**
     * Reads Info.json from the unpacked folder and stores the parsed BigGift. It then marks the
     * task succeeded and posts it again, so onDownloadSuc reaches postEffectReady. Finally it
     * caches the task so addTask can reuse it. When Info.json is absent, nothing is posted and the
     * state stays STATE_UNZIP.
     */
    private void parseInfo(DlTask task) {
        try {
            UtilLog.logError("effect", "start parse id: " + task.getEffectId());
            String parsePath = task.getLocalDir() + File.separator + "Info.json";
            File info = new File(parsePath);
            if (info.exists()) {
                String str = GiftMananger.readFileToString(info);
                JSONObject jsonInfo = new JSONObject(str);
                BigGift bigGift = GiftMananger.parseBigGift(jsonInfo, 0);
                task.state = DlTask.STATE_SUC;
                task.setBigGift(bigGift);
                EventBus.getDefault().post(task);
                cache.put("" + task.getEffectId(), task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Effect ids already re-queued after a failure; created lazily by enqueueDownload.
     */
    private HashMap<Integer, Integer> queuedIds;

    /**
     * Used for failed tasks only. The first failure of an id re-queues it; later failures of an id
     * already recorded here are dropped by this method, which limits retries from this path to one
     * per id.
     */
    private void enqueueDownload(DlTask task) {
        if (queuedIds == null) {
            queuedIds = new HashMap<>();
        }
        if (task == null) {
            return;
        }
        if (queuedIds.containsKey(task.effectId)) {
            return;
        }
        queuedIds.put(task.effectId, 1);
        this.downloadWorker.enqueue(task);
    }

    private void enqueueUnzip(DlTask task) {
        this.unzipWorker.enqueue(task);
    }

    /**
     * Drops known tasks and queued work; a download or unzip already running still reports its
     * task afterwards. Exceptions, such as calling this before init, are swallowed.
     */
    public void clearQueues() {
        try {
            tasks.clear();
            downloadWorker.clear();
            unzipWorker.clear();
        } catch (Exception e) {
        }

    }

    public void init(Context c) {
        // Registration is what delivers the workers' posted DlTask objects to onDownloadSuc;
        // without it, tasks would stop after their first stage.
        EventBus.getDefault().register(this);
        this.downloadWorker = new DLWorker();
        this.downloadWorker.start();
        this.unzipWorker = new UNZipWorker();
        this.unzipWorker.start();
        tasks = new HashMap<>();
        cache = ACache.get(c, "EFFECT_CACHE");
    }

    public void addTask(EffectDetail detail) {
        // A cached task that had succeeded is reused as is, skipping download and unzip. A cached
        // task in any other state is ignored and a fresh one is built.
        Object o = cache.getAsObject("" + detail.getEffect_id());
        if (o != null) {
            DlTask t = (DlTask) o;
            if (t.state == DlTask.STATE_SUC) {
                tasks.put(detail.getEffect_id(), t);
                return;
            }
        }

        if (tasks.containsKey(detail.getEffect_id())) {
            return;
        }

        // The local name is the URL's MD5 from the catalogue, so a changed URL gets a new archive
        // and folder.
        DlTask task = new DlTask(detail.getEffect_id(), detail.getUrl(), Settings.giftCacheDir, detail.getUrlMD5());
        tasks.put(detail.getEffect_id(), task);
        // Covers startDownload arriving before the catalogue: the remembered id is queued as soon
        // as its task exists.
        if (pendingEffectId == detail.getEffect_id()) {
            this.downloadWorker.enqueue(task);
        }
    }

    /**
     * Returns true only when the effect is ready, and then also posts EventEffectBigInfo at once.
     * Otherwise the id is marked pending. A failed or waiting task is queued again, a task
     * mid-download or mid-unzip is left running, and an unknown id triggers a catalogue refresh.
     * The event then comes later through postEffectReady.
     */
    public boolean requestEffect(int giftID) {
        if (tasks.containsKey(giftID)) {
            DlTask task = tasks.get(giftID);
            if (task.state == DlTask.STATE_SUC) {
                EventBus.getDefault().post(new EventEffectBigInfo(task.getBigGift(), task.getEffectId(),
                        task.getLocalDir() + File.separator + task.getBigGift().getVname()));
                return true;
            } else if (task.state == DlTask.STATE_FAILED || task.state == DlTask.STATE_WAITING) {
                pendingIds.add(giftID);
                this.downloadWorker.enqueue(task);
            } else {
                pendingIds.add(giftID);
            }
        } else {
            pendingIds.add(giftID);
            EffectDataWrap.getInstance().requestEffectList();
        }
        return false;
    }

    public ACache getCache() {
        return cache;
    }

    /**
     * Same bookkeeping as requestEffect, but posts no event when the effect is already ready.
     */
    public boolean checkEffect(int giftID) {
        if (tasks.containsKey(giftID)) {
            DlTask task = tasks.get(giftID);
            if (task.state == DlTask.STATE_SUC) {
                return true;
            } else if (task.state == DlTask.STATE_FAILED || task.state == DlTask.STATE_WAITING) {
                pendingIds.add(giftID);
                this.downloadWorker.enqueue(task);
            } else {
                pendingIds.add(giftID);
            }
        } else {
            pendingIds.add(giftID);
            EffectDataWrap.getInstance().requestEffectList();
        }
        return false;
    }

    /**
     * setCurrent runs even with null, which clears any earlier priority task. A non-null task is
     * also queued so that a processNext pass is scheduled.
     */
    public void startDownload(int effectId) {
        DlTask task = tasks.get(effectId);
        this.downloadWorker.setCurrent(task);
        if (task != null) {
            this.downloadWorker.enqueue(task);
        } else {
            pendingEffectId = effectId;
        }
    }


    /**
     * Runs on the main thread for each posted DlTask and starts its next stage. Downloaded
     * archives go to unzip, unpacked ones to parseInfo, parsed ones to postEffectReady, and
     * failures back to the download queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuc(DlTask task) {
        switch (task.state) {
            case DlTask.STATE_DOWNLOAD:
                enqueueUnzip(task);
                break;
            case DlTask.STATE_UNZIP:
                parseInfo(task);
                break;
            case DlTask.STATE_SUC:
                postEffectReady(task);
                break;
            case DlTask.STATE_FAILED:
                UtilLog.logError("effect download error ", task.error());
                enqueueDownload(task);
                break;
        }

    }


    /**
     * Serializable so a finished task can be stored in and read back from ACache. States move from
     * WAITING to DOWNLOAD, UNZIP and SUC, while error(String) sets FAILED from any stage.
     */
    public static class DlTask implements Serializable {
        private static final long serialVersionUID = 7850479599973528315L;
        public static final int STATE_WAITING = 0;
        public static final int STATE_DOWNLOAD = 1;
        public static final int STATE_UNZIP = 2;
        public static final int STATE_SUC = 3;
        public static final int STATE_FAILED = 4;

        public int state;
        String url, mDir, mName;
        int effectId;
        BigGift mBigGift;
        String error;

        public void downloading() {
            state = STATE_DOWNLOAD;
        }

        /**
         * Log text with the id, the URL and the temporary archive path under the label Name.
         */
        public String error() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("id:").append(effectId).append("\n").append("url:").append(url).append("\n").append("Name:")
                    .append(getLocalTmpPath());
            return buffer.toString();
        }

        public void error(String err) {
            error = err;
            state = STATE_FAILED;
        }

        public BigGift getBigGift() {
            return mBigGift;
        }

        public int getEffectId() {
            return effectId;
        }

        /**
         * With mDir /c and mName ab, the folder is /c/ab, the archive /c/ab.zip and the temporary
         * download /c/ab.zip.tmp.
         */
        public String getLocalDir() {
            return mDir + File.separator + mName;
        }


        public String getLocalPath() {
            return mDir + File.separator + mName + ".zip";
        }

        public String getLocalTmpName() {
            return mName + ".zip.tmp";
        }

        public String getLocalTmpPath() {
            return mDir + File.separator + getLocalTmpName();
        }

        public DlTask(int id, String url, String dir, String name) {
            this.effectId = id;
            this.url = url;
            this.mDir = dir;
            this.mName = name;
        }

        public void setBigGift(BigGift mBigGift) {
            this.mBigGift = mBigGift;
        }

        public void unziping() {
            state = STATE_UNZIP;
        }
    }


    /**
     * Runs one download at a time on the effect HandlerThread. Message 0 triggers processNext, and
     * busy blocks a second start until the current transfer reports back.
     */
    public static class DLWorker implements Handler.Callback{
        private final ConcurrentLinkedQueue<DlTask> queue = new ConcurrentLinkedQueue<>();
        private Handler handler;
        private HandlerThread thread;
        private DlTask current;
        private boolean busy = false;

        /**
         * Sends message 0 only when none is pending, so several enqueues in a row schedule a
         * single pass.
         */
        private void scheduleNext(int delay) {
            if (!handler.hasMessages(0)) {
                handler.sendEmptyMessageDelayed(0, delay);
            }
        }

        private void processNext() {
            if (busy) {
                return;
            }
            //优先处理指定的任务
            DlTask t = this.current;
            // A priority task set by setCurrent is also removed from the queue so it is not
            // fetched twice.
            if (t != null) {
                queue.remove(t);
                this.current = null;
            } else {
                t = queue.poll();
            }
            if (t == null) {
                return;
            }
            busy = true;
            t.downloading();
            String localPath = t.getLocalPath();
            File file = new File(localPath);
            // An archive left from an earlier run skips the network: the task is posted in
            // STATE_DOWNLOAD and goes straight to unzip.
            if (file.exists()) {
                EventBus.getDefault().post(t);
                busy = false;
                scheduleNext(0);
                return;
            }
            DlTask task = t;
            File dirFile = new File(t.mDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            UtilLog.logError("effect", "start download id: " + t.getEffectId());
            // Data goes to the .zip.tmp name and is copied to the .zip path only in onSuccess. A
            // partial transfer therefore does not sit at the path the existence check above looks
            // for.
            IHttpClient.create().download(t.url, t.mDir, t.getLocalTmpName(), new IFileListner() {
                @Override
                public void onProgress(float fileLength) {
                }

                @Override
                public void onError() {
                    busy = false;
                    // Marks the task FAILED before posting, so onDownloadSuc sends it to
                    // enqueueDownload.
                    task.error("download faield");
                    scheduleNext(0);
                    EventBus.getDefault().post(task);
                }


                @Override
                public void onSuccess(String cacheFile) {
                    UtilLog.logError("effect", " suc start download id: " + task.getEffectId());
                    busy = false;
                    String localPath = task.getLocalPath();
                    String srcPath = task.getLocalTmpPath();
                    try {
                        // The copy creates the .zip path that UNZipWorker reads; the task is then
                        // posted in STATE_DOWNLOAD.
                        FileUtils.copyFile(new File(srcPath), new File(localPath));
                        EventBus.getDefault().post(task);
                        scheduleNext(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        public void clear() {
            queue.clear();
        }

        public void setCurrent(DlTask task) {
            current = task;
        }

        public void start() {
            thread = new HandlerThread("effect");
            thread.start();
            handler = new Handler(thread.getLooper(), this);
        }

        public void enqueue(DlTask task) {
            queue.offer(task);
            scheduleNext(0);
        }

        @Override
        public boolean handleMessage(final Message msg) {
            int what = msg.what;
            if (what == 0) {
                processNext();
            }

            return false;
        }
    }

    /**
     * Extracts one archive per pass on the unzip HandlerThread, triggered by message 1. Each
     * enqueue sends one message delayed by 100 ms, and each pass that took a task sends another.
     * Passes stop once the queue is empty.
     */
    public static class UNZipWorker implements Handler.Callback {
        private HandlerThread thread;
        private Handler handler;
        private final ConcurrentLinkedQueue<DlTask> queue = new ConcurrentLinkedQueue<>();
        private boolean busy = false;

        private void processNext() {
            if (busy) {
                return;
            }
            final DlTask t = queue.poll();
            if (t == null) {
                return;
            }
            t.unziping();
            busy = true;
            try {
                UtilLog.logError("effect", "start unzip id: " + t.getEffectId());
                String dstDir = t.getLocalDir();
                File dstFile = new File(dstDir);
                if (!dstFile.exists()) {
                    dstFile.mkdir();
                }
                // Extracts into a sibling folder with a tmp suffix, for example /c/abtmp. It is
                // moved over the final folder only after a successful unzip, so a failed unzip
                // leaves the earlier contents in place.
                String dstTmpDir = dstDir + "tmp";
                File tmpFile = new File(dstTmpDir);
                if (tmpFile.exists()) {
                    FileUtils.deleteDirectoryContents(dstTmpDir);
                } else {
                    tmpFile.mkdir();
                }
                String txt = Zip.unzip(t.getLocalPath(), dstTmpDir);
                if (TextUtils.isEmpty(txt)) {    //返回为空表示解压失败
                    throw new Exception("unzip file");
                }
                File dstDirFile = new File(dstDir);
                if (dstDirFile.exists()) {
                    FileUtils.deleteDirectoryContents(dstDir);
                }
                FileUtils.moveFile(new File(dstTmpDir), new File(dstDir));
            } catch (Exception e) {
                // On failure both the archive and the temporary download are deleted. The retry
                // through enqueueDownload then fetches again instead of reusing the same archive.
                FileUtils.deleteRecursively(new File(t.getLocalPath()));
                FileUtils.deleteRecursively(new File(t.getLocalTmpPath()));
                t.error(e.toString());
                e.printStackTrace();
            } finally {
                busy = false;
                // Posted in STATE_UNZIP after success or STATE_FAILED after an error, so
                // onDownloadSuc picks parseInfo or a retry.
                EventBus.getDefault().post(t);
            }
            this.handler.sendEmptyMessageDelayed(1, 100);
        }

        public void clear() {
            queue.clear();
        }

        public void enqueue(DlTask task) {
            queue.offer(task);
            this.handler.sendEmptyMessageDelayed(1, 100L);
        }

        public void start() {
            thread = new HandlerThread("unzip");
            thread.start();
            handler = new Handler(thread.getLooper(), this);
        }

        @Override
        public boolean handleMessage(final Message msg) {
            int what = msg.what;
            if (what == 1) {
                processNext();
            }
            return false;
        }
    }
}
