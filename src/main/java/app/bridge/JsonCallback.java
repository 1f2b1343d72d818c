/*
 * Receives the result of a request as a success flag plus a text payload, and may throw
 * JSONException.
 */
package app.bridge;

import org.json.JSONException;

public interface JsonCallback {

    String respond(boolean status, String data) throws JSONException;

}
