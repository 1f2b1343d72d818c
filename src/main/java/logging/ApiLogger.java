/*
 * Writes one debug line to Logcat under the tag ApiLogger, joining the request tag with the JSON
 * text.
 */
package logging;

import android.util.Log;

import org.json.JSONObject;

/**
 * Logs each JSON response with the request tag it belongs to.
 */
public class ApiLogger {

    public static void logResponse(String tag, JSONObject response) {
        Log.d("ApiLogger", "Response: " + tag + " ======> " + response);
    }
}
