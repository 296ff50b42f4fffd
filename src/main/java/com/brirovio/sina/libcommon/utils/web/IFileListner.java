/*
 * Callback contract for a file download: progress fraction, final path or failure.
 */
package com.brirovio.sina.libcommon.utils.web;

public interface IFileListner {
    void onSuccess(String path);

    void onError();

    void onProgress(float progress);

}
