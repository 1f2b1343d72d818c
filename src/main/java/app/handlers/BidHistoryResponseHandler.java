/*
 * Turns a bid-history response into rows on gelidesawarbidactivity. respond receives a transport
 * flag and the raw body and parses the body. It appends one BidHistoryItem per entry of "data" to
 * the activity's bidList, then binds a new GelidesawarBidHistoryAdapter to its recyclerView. A
 * false transport flag or a false "status" in the body only shows a toast, and every path hands
 * back the raw message.
 */
package app.handlers;

import android.widget.Toast;

import com.alnoro.app.activities.gelidesawarbidactivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.GelidesawarBidHistoryAdapter;
import app.bridge.JsonCallback;
import models.BidHistoryItem;

public class BidHistoryResponseHandler implements JsonCallback {
    public final gelidesawarbidactivity activity;

    public BidHistoryResponseHandler(gelidesawarbidactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        try {
            if (status) {
                JSONObject object = new JSONObject(message);
                // getBoolean accepts a JSON boolean or the strings "true"/"false". Any other
                // value, or a missing key, throws and lands in the catch, which only logs.
                if (object.getBoolean("status")) {
                    object = new JSONObject(message);
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // Items are appended to whatever bidList already holds; it is not cleared
                        // here. If one entry lacks a field, the entries before it stay in the
                        // list, but the adapter below is never set.
                        this.activity.bidList.add(new BidHistoryItem(item.getString("bet_type"), item.getString("game_name"), item.getString("digit"), item.getString("points"), item.getString("timestamp"), item.getString("contest_name")));
                    }
                    GelidesawarBidHistoryAdapter bidAdapter = new GelidesawarBidHistoryAdapter(this.activity.getApplicationContext(), this.activity.bidList);
                    this.activity.recyclerView.setAdapter(bidAdapter);
                    return message;
                }
                Toast.makeText(this.activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                return message;
            }
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
