/*
 * Displays the level screen layout; it wires no views and keeps no state.
 */
package com.britefen.memoryplush;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LevelScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_screen);
    }
}
