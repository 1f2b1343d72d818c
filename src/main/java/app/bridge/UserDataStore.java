/*
 * Keeps the signed-in user as Gson JSON in SharedPreferences under "user_data", along with an
 * "is_login" flag. saveUser sets both, updateUser rewrites only the JSON, and getUser parses the
 * JSON back into a UserProfile.
 */
package app.bridge;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import model.UserProfile;

public class UserDataStore {
    public SharedPreferences preferences;

    public UserDataStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void saveUser(UserProfile profile) {
        String userJson = new Gson().toJson(profile);

        // Two separate edits, each applied asynchronously, so the flag and the data are not
        // written as one atomic change.
        preferences.edit().putBoolean("is_login", true).apply();
        preferences.edit().putString("user_data", userJson).apply();
    }
    /**
     * Leaves "is_login" unchanged and replaces only the stored profile.
     */
    public void updateUser(UserProfile profile) {
        String userJson = new Gson().toJson(profile);

        preferences.edit().putString("user_data", userJson).apply();
    }

    public UserProfile getUser() {
        Gson gson = new Gson();
        // With nothing saved the default is "", which Gson parses to null, so callers must handle
        // a null profile.
        String userJson = preferences.getString("user_data", "");
        return gson.fromJson(userJson, UserProfile.class);
    }

}
