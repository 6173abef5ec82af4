/*
 * Shows the settings screen: it sets the layout, titles the action bar with the settings string
 * and, when the layout has the fragment container, places a SettingFragment in it. It then opens
 * the "mypref" preferences, the same file the other activities open by that name.
 */
package com.britefen.memoryplush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.support.v7.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    EditTextPreference profileName;

    public SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));
        if (findViewById(R.id.settingFragmentContainer) != null) {
            // On recreation the fragment manager restores the fragment already added, so adding
            // again would stack a second one; this early return also skips opening the
            // preferences.
            if (savedInstanceState != null) {
                return;
            }
            getFragmentManager().beginTransaction().add(R.id.settingFragmentContainer, new SettingFragment()).commit();
        }
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        if (sharedpreferences.getString("PROFILE_NAME", "").isEmpty()) {
        }
    }
}
