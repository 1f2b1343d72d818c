package app.handlers;

import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.HowtoplayingrulesActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the game rules (HTML) from the server response.
 */
@SuppressWarnings("deprecation")
public class HowToPlayRulesHandler implements JsonCallback {

    public final HowtoplayingrulesActivity activity;

    public HowToPlayRulesHandler(HowtoplayingrulesActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        // A body that is not JSON, or a missing "status", "data" or "rule" key, is only logged by
        // the catch below.
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    JSONObject root = new JSONObject(response);
                    JSONArray dataArray = root.getJSONArray("data");
                    // With several entries, rulesText ends up showing only the last "rule". An
                    // empty array leaves it unchanged.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = dataArray.getJSONObject(i);

                        // The one-argument Html.fromHtml is deprecated from API 24 (N). Newer
                        // devices use the flag form with legacy mode, and the class-level
                        // suppression covers the older call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            activity.rulesText.setText(Html.fromHtml(dataobj.getString("rule"), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            activity.rulesText.setText(Html.fromHtml(dataobj.getString("rule")));
                        }
                        activity.videoId = dataobj.getString("youtube_link");
                        activity.ruleText = activity.ruleBuilder.toString();
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
