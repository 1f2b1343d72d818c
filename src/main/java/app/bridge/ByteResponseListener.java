/*
 * Handles a successful Volley request whose body is raw bytes. The bytes are turned into text with
 * the platform default charset. That text is logged under the request tag inside a {"response":
 * ...} JSON object and then handed to the callback as a success.
 */
package app.bridge;

import logging.ApiLogger;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

public class ByteResponseListener implements Response.Listener<NetworkResponse> {
    public final String requestTag;
    public final JsonCallback callback;


    public ByteResponseListener(String requestTag, JsonCallback callback) {
        this.requestTag = requestTag;
        this.callback = callback;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        // The platform default charset decodes the body, not any charset the response headers
        // declare.
        String textResponse = new String(response.data);
        try {
            ApiLogger.logResponse(requestTag, new JSONObject().put("response", textResponse));
        } catch (JSONException e) {
            // Rethrowing unchecked is the only way out, because Response.Listener cannot throw
            // JSONException.
            throw new RuntimeException(e);
        }

        try {
            // The callback's returned string is ignored here.
            callback.respond(true, textResponse);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
