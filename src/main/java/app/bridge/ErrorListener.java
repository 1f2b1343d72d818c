/*
 * Adapts a Volley failure to a JsonCallback. It prints the stack trace and reports false with the
 * error's message.
 */
package app.bridge;

import org.json.JSONException;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorListener implements Response.ErrorListener {
    public final JsonCallback callback;

    public ErrorListener(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        try {
            // Throwable.getMessage can be null, and a null is passed to the callback as it is.
            callback.respond(false, error.getMessage());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
