/*
 * Launches the app through the manifest's MAIN/LAUNCHER entry and checks that the splash
 * WelcomeScreen shows the app name in a non-default typeface, then that three seconds of looper
 * time lead to SelectLanguage with its heading and the three language labels. No name is stored in
 * this test, so the language screen is not skipped.
 */
package com.britefen.memoryplush;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenLanguageScreen() {
        Activity splash = Device.launch();
        assertTrue(splash instanceof WelcomeScreen);
        TextView name = splash.findViewById(R.id.txtSplashAppName);
        assertEquals("Memory Plush", name.getText().toString());
        // A typeface other than Typeface.DEFAULT shows that the splash sets its own font on the
        // name.
        assertNotEquals(Typeface.DEFAULT, name.getTypeface());

        Device.wait(3);
        Activity next = Device.next();
        assertTrue(next instanceof SelectLanguage);
        // containsAll ignores order and extra texts, so the screen may show more than these four.
        assertTrue(Device.texts(next.getWindow().getDecorView()).containsAll(
                Arrays.asList("Select Language", "English", "हिन्दी", "ગુજરાતી")));
    }
}
