// Stand-in for the WCS (Wangsu cloud storage) upload SDK's file upload listener (com.pridelix.wcs.android): turns the
// upload reply into its JSON or into an OperationMessage.
package com.pridelix.wcs.android.listener;

import com.pridelix.wcs.android.entity.OperationMessage;
import com.pridelix.wcs.android.http.AsyncHttpResponseHandler;
import com.pridelix.wcs.android.utils.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileUploaderListener extends AsyncHttpResponseHandler {

    public abstract void onSuccess(int status, JSONObject responseJson);

    public abstract void onFailure(OperationMessage operationMessage);

    /** A reply that is not JSON is a failure. */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = StringUtils.stringFrom(responseBody);
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            onFailure(OperationMessage.fromJsonString(response));
            return;
        }
        onSuccess(statusCode, json);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String response = StringUtils.stringFrom(responseBody);
        if (response.isEmpty() && error != null) {
            response = String.valueOf(error.getMessage());
        }
        onFailure(OperationMessage.fromJsonString(response));
    }
}
