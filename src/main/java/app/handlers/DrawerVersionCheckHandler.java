/*
 * Handles the reply to the home screen's version check. A true "status" sends the user to the
 * maintenance screen. Otherwise a "message" of "update available" shows the update bar and starts
 * the download from the URL in "data". A transport failure or any other message does nothing
 * visible, and parse errors are only printed.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayDrawerActivity;
import com.alnoro.app.activities.appMaintainenceActivity;

import org.json.JSONObject;

import androidx.core.app.ActivityCompat;

/**
 * Answers the version check of the home screen: maintenance opens the maintenance screen, and
 * "update available" shows the update bar and downloads the new version from "data".
 */
public class DrawerVersionCheckHandler implements JsonCallback {

    public final PlayDrawerActivity activity;

    public DrawerVersionCheckHandler(PlayDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject resObject = new JSONObject(response);
                // Here a true status means maintenance. The maintenance screen gets "data" as its
                // "Data" extra, and finishAffinity closes this activity and those below it in the
                // task.
                if (resObject.getBoolean("status")) {
                    Intent startIntent = new Intent(activity, appMaintainenceActivity.class);
                    startIntent.putExtra("Data", resObject.getString("data"));
                    activity.startActivity(startIntent);
                    ActivityCompat.finishAffinity(activity);
                    return response;
                }
                // Reached only when status is false. The comparison is exact and case-sensitive,
                // and a missing "message" key throws and is printed.
                if (resObject.getString("message").equals("update available")) {
                    activity.updateLayout.setVisibility(View.VISIBLE);
                    // The download URL is passed as given. Completion is handled by
                    // DownloadCompleteReceiver.
                    PlayDrawerActivity.downloadUpdate(activity, resObject.getString("data"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
