/*
 * Lets the user pick English, Hindi or Gujarati. Each button plays a shared click sound and stores
 * its language code as PREFERRED_LANGUAGE in the "mypref" preferences. It then opens MainDrawer
 * when a non-empty PROFILE_NAME is already saved, and ProfileName otherwise. MainDrawer applies
 * the stored code through loadLocal when it is created, so the choice takes effect on the level
 * screen opened afterwards.
 */
package com.britefen.memoryplush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class SelectLanguage extends AppCompatActivity {

    Button btnEnglish,btnHindi,btnGujrati;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    /**
     * One player, created in onCreate, serves all three buttons, which each call start on this
     * same instance; onDestroy releases it.
     */
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        getSupportActionBar().setTitle(getResources().getString(R.string.select_language));
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        btnEnglish = findViewById(R.id.btnLangEng);
        btnHindi = findViewById(R.id.btnLangHin);
        btnGujrati = findViewById(R.id.btnLangGuj);

        mp= MediaPlayer.create(this, R.raw.button_click);
        btnEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // commit writes synchronously, so a MainDrawer started just below already reads
                // "en" in loadLocal.
                editor.putString("PREFERRED_LANGUAGE","en");
                editor.commit();

                // A missing key and a stored empty name both lead to ProfileName; only a non-empty
                // name goes straight to the level screen.
                if(sharedpreferences.contains("PROFILE_NAME")) {
                    if (!sharedpreferences.getString("PROFILE_NAME", "").isEmpty()) {

                        Intent intent = new Intent(SelectLanguage.this, MainDrawer.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(SelectLanguage.this, ProfileName.class);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(SelectLanguage.this, ProfileName.class);
                    startActivity(intent);
                }
            }
        });

        btnHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Same flow as the English button, with the code "hi".
                editor.putString("PREFERRED_LANGUAGE","hi");
                editor.commit();
                if(sharedpreferences.contains("PROFILE_NAME")) {
                    if (!sharedpreferences.getString("PROFILE_NAME", "").isEmpty()) {
                        Intent intent = new Intent(SelectLanguage.this, MainDrawer.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(SelectLanguage.this, ProfileName.class);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(SelectLanguage.this, ProfileName.class);
                    startActivity(intent);
                }
            }
        });

        btnGujrati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Same flow again, with the code "gu".
                editor.putString("PREFERRED_LANGUAGE","gu");
                editor.commit();
                if(sharedpreferences.contains("PROFILE_NAME")) {
                    if (!sharedpreferences.getString("PROFILE_NAME", "").isEmpty()) {
                        Intent intent = new Intent(SelectLanguage.this, MainDrawer.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(SelectLanguage.this, ProfileName.class);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(SelectLanguage.this, ProfileName.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate once the activity is destroyed.
        mp.release();
    }
}
