/*
 * Splash screen that shows the app name in a font loaded from the assets, waits three seconds,
 * then routes by the "mypref" preferences: to MainDrawer when a PROFILE_NAME entry exists,
 * otherwise to SelectLanguage for first-time setup.
 */
package com.britefen.memoryplush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class WelcomeScreen extends AppCompatActivity {

    public SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    TextView splashAppName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);

        splashAppName = findViewById(R.id.txtSplashAppName);
        // createFromAsset needs the font file under assets/fonts; the resulting Typeface replaces
        // the TextView's default font.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/edosz.ttf");
        splashAppName.setTypeface(font);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        // Keep the splash screen visible for three seconds before moving on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // contains checks only that the key is stored, so a profile name saved as an empty
                // string still leads to MainDrawer.
                if (sharedpreferences.contains("PROFILE_NAME")) {
                    Intent mainIntent = new Intent(WelcomeScreen.this, MainDrawer.class);
                    WelcomeScreen.this.startActivity(mainIntent);
                } else {
                    Intent selectLanguageIntent = new Intent(WelcomeScreen.this, SelectLanguage.class);
                    WelcomeScreen.this.startActivity(selectLanguageIntent);
                }
            }
        }, 3000);
    }
}
