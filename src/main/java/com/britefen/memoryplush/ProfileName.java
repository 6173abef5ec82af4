/*
 * Asks for a display name, saves it as PROFILE_NAME in the shared "mypref" preferences and opens
 * MainDrawer, which greets the user by this name in the level instruction popup.
 */
package com.britefen.memoryplush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ProfileName extends AppCompatActivity {

    Button btnProfileName;
    EditText txtProfileName;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_name);
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        btnProfileName = findViewById(R.id.btnProfileName);
        txtProfileName = findViewById(R.id.txtProfileName);
        btnProfileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text is accepted, including text made only of spaces. commit
                // writes synchronously, so MainDrawer already finds the name when it starts.
                if(txtProfileName.getText() != null && txtProfileName.getText().length() >0) {
                    // Store the profile name in Shared Preference
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("PROFILE_NAME",txtProfileName.getText().toString());
                    editor.commit();
                    Intent nextPage = new Intent(ProfileName.this, MainDrawer.class);
                    startActivity(nextPage);
                }else{
                    // Empty input keeps the user on this screen and replaces the hint with a
                    // required-field message instead of saving anything.
                    txtProfileName.setHint(getResources().getString(R.string.required_parameter));
                    txtProfileName.setFocusable(true);

                }
            }
        });
    }
}
