/*
 * Checks helper rules outside the screens: DatabaseHelper's level table, where a completed level
 * is not reset and an update for an absent level adds no row; CommonUtility's seconds-to-mm:ss
 * formatting, its network check by the active network info, and its message dialog closed by OK.
 */
package com.britefen.memoryplush;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void databaseKeepsOneRowPerLevelAndNeverOverwritesCompleted() {
        DatabaseHelper db = new DatabaseHelper(Device.app());
        assertTrue(db.isLevelAbsentFromTable("5"));
        assertTrue(db.insertLevelDetailTable(5, "5"));
        assertFalse(db.isLevelAbsentFromTable("5"));
        assertTrue(db.insertLevelDetailTable(6, "5"));
        assertFalse(db.insertLevelDetailTable(5, "7"));
        // Inserts after the first leave level 5's state at "N".
        assertEquals("N", db.selectLevelDetailFromLevelDetailTable("5").get("COMPLETED"));

        // First "Y" with time 00:42, then "R" with no time: the row keeps "Y" and 00:42, so a
        // completed level is never overwritten.
        db.updateLevelDetailTable("5", "00:42", "Y");
        db.updateLevelDetailTable("5", "", "R");
        HashMap level = db.selectLevelDetailFromLevelDetailTable("5");
        assertEquals("Y", level.get("COMPLETED"));
        assertEquals("00:42", level.get("TIMETAKEN"));

        // Level 61 has no row; the update still returns true, and selecting it gives an empty map,
        // so update adds no row.
        assertTrue(db.updateLevelDetailTable("61", "", "R"));
        assertTrue(db.selectLevelDetailFromLevelDetailTable("61").isEmpty());
    }

    @Test
    public void secondsBecomeMinutesAndSeconds() {
        // Minutes and seconds are each padded to two digits: 61 s gives 1 min 1 s, "01:01", and
        // 600 s gives "10:00".
        assertEquals("00:00", CommonUtility.getSecondToMinute(0));
        assertEquals("00:59", CommonUtility.getSecondToMinute(59));
        assertEquals("01:01", CommonUtility.getSecondToMinute(61));
        assertEquals("10:00", CommonUtility.getSecondToMinute(600));
    }

    @Test
    public void networkIsAvailableOnlyWithAnActiveNetwork() {
        assertTrue(CommonUtility.isNetworkAvailable(Device.app()));
        ConnectivityManager cm = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network info set to null the check turns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(CommonUtility.isNetworkAvailable(Device.app()));
    }

    @Test
    public void showDialogShowsTheMessageWithOk() {
        LevelScreen screen = Device.start(new Intent(Device.app(), LevelScreen.class));
        CommonUtility.showDialog("Saved", screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saved", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // OK closes the dialog once the looper has run its click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertFalse(dialog.isShowing());
    }
}
