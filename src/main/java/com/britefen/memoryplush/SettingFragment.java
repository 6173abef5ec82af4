package com.britefen.memoryplush;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class SettingFragment extends PreferenceFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences live in the "mypref" file that the rest of the app reads.
        getPreferenceManager().setSharedPreferencesName(SettingsActivity.mypreference);
        // The whole settings screen comes from the settings_screen XML resource.
        addPreferencesFromResource(R.xml.settings_screen);
    }

}
