/*
 * Checks the first-run path through the preferences file "mypref": a stored PROFILE_NAME makes the
 * splash lead straight to MainDrawer, and each language button on SelectLanguage stores its code,
 * plays a sound and leads to ProfileName or MainDrawer depending on whether a non-empty name is
 * stored. ProfileName refuses an empty name with a hint before storing one. Each test starts
 * activities through Device and reads the next started intent from the shadow application.
 */
package com.britefen.memoryplush;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Opened by name in private mode; the assertions read PREFERRED_LANGUAGE and PROFILE_NAME
     * here, so the app's writes must land in this same file.
     */
    private final SharedPreferences prefs = Device.app().getSharedPreferences("mypref", 0);

    @Test
    public void storedNameSkipsLanguageScreen() {
        // commit writes at once, so the name is in place before the splash reads it.
        prefs.edit().putString("PROFILE_NAME", "Asha").commit();
        Device.launch();
        // Three seconds of main-looper time let the splash's delayed step run before Device.next
        // looks for the started activity.
        Device.wait(3);
        assertTrue(Device.next() instanceof MainDrawer);
    }

    @Test
    public void languageButtonStoresCodePlaysClickAndAsksForName() {
        Device.knowMedia();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is collected, so players.get(0) is the one the
        // first button press made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SelectLanguage screen = Device.start(new Intent(Device.app(), SelectLanguage.class));
        screen.findViewById(R.id.btnLangGuj).performClick();
        assertEquals("gu", prefs.getString("PREFERRED_LANGUAGE", null));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(Device.next() instanceof ProfileName);

        // An empty name counts as no name: the Hindi button still leads to ProfileName.
        prefs.edit().putString("PROFILE_NAME", "").commit();
        screen.findViewById(R.id.btnLangHin).performClick();
        assertTrue(Device.next() instanceof ProfileName);

        prefs.edit().putString("PROFILE_NAME", "Asha").commit();
        screen.findViewById(R.id.btnLangEng).performClick();
        assertEquals("en", prefs.getString("PREFERRED_LANGUAGE", null));
        assertTrue(Device.next() instanceof MainDrawer);
    }

    @Test
    public void profileNameIsRequiredThenStored() {
        ProfileName screen = Device.start(new Intent(Device.app(), ProfileName.class));
        EditText name = screen.findViewById(R.id.txtProfileName);
        screen.findViewById(R.id.btnProfileName).performClick();
        assertEquals("Please enter your name", name.getHint().toString());
        // No started intent means the empty name only changed the hint and left the screen.
        assertNull(shadowOf(Device.app()).getNextStartedActivity());

        name.setText("Asha");
        screen.findViewById(R.id.btnProfileName).performClick();
        assertEquals("Asha", prefs.getString("PROFILE_NAME", null));
        assertTrue(Device.next() instanceof MainDrawer);
    }
}
