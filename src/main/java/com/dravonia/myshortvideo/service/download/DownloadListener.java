/*
 * Callbacks for one download: start, percent progress, failure, and the saved file path.
 */
package com.dravonia.myshortvideo.service.download;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onError(Throwable e);

    void onSuccess(String filePath);
}
