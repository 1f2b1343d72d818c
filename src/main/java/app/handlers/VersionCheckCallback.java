/*
 * Decides where start-up goes after the version check sent by PlayMainBlockCheckCallback. A true
 * "status" opens appMaintainenceActivity with the "data" string as the "Data" extra. A message of
 * "version up to date" or "update available" opens PlayDrawerActivity. finishAffinity then closes
 * PlayMainActivity and the activities below it in the task.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayDrawerActivity;
import com.alnoro.app.activities.PlayMainActivity;
import com.alnoro.app.activities.appMaintainenceActivity;

import org.json.JSONObject;

import androidx.core.app.ActivityCompat;

public class VersionCheckCallback implements JsonCallback {

    public final PlayMainActivity activity;

    public VersionCheckCallback(PlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject resObject = new JSONObject(response);
                if (resObject.getBoolean("status")) {
                    Intent startIntent = new Intent(activity, appMaintainenceActivity.class);
                    startIntent.putExtra("Data", resObject.getString("data"));
                    activity.startActivity(startIntent);
                    // finishAffinity runs after startActivity, so the next screen is already
                    // launching when this task's activities close.
                    ActivityCompat.finishAffinity(activity);
                    activity.splashProgressBar.setVisibility(View.GONE);
                    return response;
                }
                activity.splashProgressBar.setVisibility(View.GONE);
                if (resObject.getString("message").equals("version up to date")) {
                    Intent startIntent1 = new Intent(activity, PlayDrawerActivity.class);
                    startIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(startIntent1);
                    ActivityCompat.finishAffinity(activity);
                    return response;
                }
                // Any other message leaves the user on the splash screen with the spinner hidden.
                // Both known messages lead to the same screen.
                if (!resObject.getString("message").equals("update available")) return response;
                Intent startIntent2 = new Intent(activity, PlayDrawerActivity.class);
                startIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(startIntent2);
                ActivityCompat.finishAffinity(activity);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return response;
    }
}
