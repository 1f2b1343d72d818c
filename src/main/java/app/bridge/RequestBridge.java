/*
 * Sends JSON requests through a single shared Volley queue and reports each result to a
 * JsonCallback. The body is either a JSON object or a JSON array, and the tag argument serves as
 * the request URL. On success the response is serialized to text and passed with true. On failure
 * the error message is passed with false. An exception thrown while building or enqueuing the
 * request is printed, and the callback is not called for it.
 */
package app.bridge;

import android.app.Activity;

import logging.ApiLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RequestBridge {
    /** The one queue both send methods use, made on the first request with the application context. */
    private static RequestQueue queue;

    /**
     * Lazy creation: later calls reuse the first queue, whatever activity they pass.
     */
    private static RequestQueue queue(Activity activity) {
        if (queue == null) queue = Volley.newRequestQueue(activity.getApplicationContext());
        return queue;
    }

    /**
     * method is a Volley Request.Method constant, tag is the URL, and body may be sent as the
     * request's JSON body.
     */
    public static void sendObjectRequest(
            final JsonCallback callback,
            Activity activity,
            final String tag,
            JSONObject body,
            int method
    ) {
        try {
            System.out.println("Request: "+tag + " ======> " + body);
            // prepare the Request
            JsonObjectRequest request = new JsonObjectRequest(
                    method,
                    tag,
                    body,
                    new Response.Listener<JSONObject>() { public void onResponse(JSONObject response) {
                        // Object responses go through ApiLogger, while array responses are only
                        // printed to standard output.
                        ApiLogger.logResponse(tag,response);
                        try
                        {
                            callback.respond(true, response.toString());
                        }catch (JSONException e){
                            throw new RuntimeException(e);
                        }
                    }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            try
                            {
                                // Volley errors such as timeouts can carry a null message, which
                                // reaches the callback as null.
                                callback.respond(false, error.getMessage());
                            }catch (JSONException e){
                                throw new RuntimeException(e);
                            }
                        }
                    }
            );

            // Volley runs the request in the background and delivers both listeners on the main
            // thread.
            queue(activity).add(request);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Same flow as sendObjectRequest, but the body and the response are JSON arrays.
     */
    public static void sendArrayRequest(
            final JsonCallback callback,
            Activity activity,
            final String tag,
            JSONArray body,
            int method
    ) {
        try {
            System.out.println("Request: "+tag + " ======> " + body);
            // prepare the Request

            JsonArrayRequest request = new JsonArrayRequest(
                    method,
                    tag,
                    body,
                    new Response.Listener<JSONArray>() { public void onResponse(JSONArray response) {
                        System.out.println("Response: "+tag + " ======> " + response);
                        try
                        {
                            callback.respond(true, response.toString());
                        }catch (JSONException e){
                            throw new RuntimeException(e);
                        }
                    }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            try
                            {
                                callback.respond(false, error.getMessage());
                            }catch (JSONException e){
                                throw new RuntimeException(e);
                            }
                        }
                    }
            );

            queue(activity).add(request);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
