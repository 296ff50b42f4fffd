// Stand-in for OkGo 3 (not on Maven Central): only the members this app calls; requests go through OkHttp.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        dir.mkdirs();
        // A null destFileName throws here, unlike OkGo, which then takes the name from the
        // response headers or the URL.
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        final Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        Handler handler = new Handler(Looper.getMainLooper());
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress.currentSize += len;
                if (progress.totalSize > 0) {
                    progress.fraction = progress.currentSize * 1f / progress.totalSize;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(progress);
                    }
                });
            }
            out.flush();
        }
        return file;
    }
}
