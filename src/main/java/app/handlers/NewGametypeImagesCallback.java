package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.bumptech.glide.Glide;
import com.alnoro.app.activities.NewGametype;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewGametypeImagesCallback implements JsonCallback {

    public final NewGametype gametype;

    public NewGametypeImagesCallback(NewGametype gametype) {
        this.gametype = gametype;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject obj1 = new JSONObject(response);
                if (obj1.getBoolean("status")) {
                    JSONObject obj2 = new JSONObject(response);
                    JSONArray array = obj2.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        gametype.extraText1 = obj.getString("single");
                        gametype.extraText2 = obj.getString("triple_panna");
                        gametype.extraText3 = obj.getString("single_panna");
                        gametype.extraText4 = obj.getString("double_panna");

                        Glide.with(gametype).load("https://admin.example"+gametype.extraText1).into(gametype.newsingleDigitImage);
                        Glide.with(gametype).load("https://admin.example"+gametype.extraText2).into(gametype.jodiImage);
                        Glide.with(gametype).load("https://admin.example"+gametype.extraText3).into(gametype.singlePannaImage);
                        Glide.with(gametype).load("https://admin.example"+gametype.extraText4).into(gametype.doublePannaImage);
                    }

                    return response;
                }
                Toast.makeText(gametype.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(gametype.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
