// Stand-in for the WCS (Wangsu cloud storage) upload SDK's operation message (com.pridelix.wcs.android): the message
// of a failed upload.
package com.pridelix.wcs.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationMessage {
    private String message;

    /** Reads the "message" of a JSON error reply; any other text is the message itself. */
    public static OperationMessage fromJsonString(String response) {
        OperationMessage operationMessage = new OperationMessage();
        try {
            operationMessage.setMessage(new JSONObject(response).optString("message", response));
        } catch (JSONException e) {
            operationMessage.setMessage(response);
        }
        return operationMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
