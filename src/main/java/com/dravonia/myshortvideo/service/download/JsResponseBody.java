/*
 * Wraps a response body so that every read adds to a byte count and reports the percent read so
 * far to a DownloadListener.
 */
package com.dravonia.myshortvideo.service.download;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class JsResponseBody extends ResponseBody {
    private ResponseBody body;
    private DownloadListener listener;
    private BufferedSource bufferedSource;

    public JsResponseBody(ResponseBody body, DownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        ForwardingSource forwardingSource = new ForwardingSource(source) {
            // The count accumulates across all reads of this body; the end-of-stream -1 adds
            // nothing.
            long totalBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                totalBytes += bytesRead != -1 ? bytesRead : 0;
                // Percent is bytes so far times 100 over contentLength, so 5,000 of 20,000 gives
                // 25. This assumes a known positive length: -1 gives negative values, and 0 makes
                // the long division throw.
                Log.e("download", "read: " + (int) ((totalBytes * 100) / body.contentLength()));
                if (listener != null && bytesRead != -1) {
                    listener.onProgress((int) ((totalBytes * 100) / body.contentLength()));
                }
                return bytesRead;
            }
        };
        return forwardingSource;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one byte counter instead of
        // restarting it at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }
}
