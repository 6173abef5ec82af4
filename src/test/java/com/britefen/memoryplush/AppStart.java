package com.britefen.memoryplush;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as the device, and prints what it shows: the
 * splash, then after its 3 s the screen in front. Run by the README's start command; the test run
 * skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        show(Device.launch());
        Device.wait(3);
        show(Device.next());
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        for (String text : Device.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
