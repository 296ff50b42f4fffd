/*
 * Turns the byte-array success and failure callbacks of AsyncHttpResponseHandler into string-level
 * ones for subclasses. A successful body is converted to a string and passed to onSuccess(int,
 * String). A failed one is logged with its status and parsed into an OperationMessage for
 * onOperationMessage. Both byte-level overrides are final, and upload progress is ignored.
 */
package com.pridelix.wcs.android.listener;

import android.util.Log;

import com.pridelix.wcs.android.entity.OperationMessage;
import com.pridelix.wcs.android.http.AsyncHttpResponseHandler;
import com.pridelix.wcs.android.utils.StringUtils;
import com.pridelix.wcs.android.utils.WCSLogUtil;

import org.apache.http.Header;

public abstract class FileUploaderStringListener extends AsyncHttpResponseHandler {

    @Override
    public void onProgress(int byteWritten, int totalSize) {

    }

    /**
     * Returns when request succeeds
     *
     * @param statusCode http response status line
     * @param response   response body if any
     */
    public abstract void onSuccess(int statusCode, String response);

    /**
     * Returns when the upload fails
     *
     * @param responseBody operation message parsed from the response body
     */
    public abstract void onOperationMessage(OperationMessage responseBody);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = StringUtils.stringFrom(responseBody);
        onSuccess(statusCode, response);
    }

    @Override
    @Deprecated
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String response = StringUtils.stringFrom(responseBody);
        if(error != null && error.getLocalizedMessage() != null) {
            Log.e("CNCLog",error.getLocalizedMessage());
        }
        WCSLogUtil.log(String.format("file upload failed : %s # %s ", statusCode, response));
        // The failure body is parsed whatever the status code, and the result goes to
        // onOperationMessage exactly as fromJsonString returns it.
        OperationMessage operationMessage = OperationMessage.fromJsonString(response);
        onOperationMessage(operationMessage);
    }
}
