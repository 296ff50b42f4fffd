// Stand-in for the WCS (Wangsu cloud storage) upload SDK's response handler (com.pridelix.wcs.android): the upload
// result, delivered on the main thread.
package com.pridelix.wcs.android.http;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {

    public void onProgress(int bytesWritten, int totalSize) {
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
