/*
 * Wraps one private SharedPreferences file and stores a registration ID and a location response
 * string under fixed keys; each setter writes synchronously with commit.
 */
package yts.movies.yify.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData {

    private static final String PREFERENCE_NAME = "LQ_PREFERENCE";

    private static final String PREF_REGISTRATION_ID = "REGISTRATION_ID";
    private static final String PREF_LOCATION_DATA = "LOCATION_DATA";

    private SharedPreferences sharedPreferences;

    public PreferenceData(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void setRegistrationID(String registrationID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_REGISTRATION_ID, registrationID);
        // commit() blocks until the value is written, and its boolean success result is ignored.
        editor.commit();
    }

    public String getRegistrationID() {
        // Returns null until setRegistrationID has stored a value.
        return sharedPreferences.getString(PREF_REGISTRATION_ID, null);
    }

    public void setLocationData(String response) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_LOCATION_DATA, response);
        editor.commit();
    }
}
