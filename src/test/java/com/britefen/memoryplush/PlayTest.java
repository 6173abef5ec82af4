/*
 * Plays levels end to end: a home tile opens an instruction popup, its start button opens
 * MainActivity, which shows each word for 3 s with a looping sound, its ready button opens
 * WordVerification, which asks Right or Wrong word by word and ends in a summary dialog whose
 * button returns home. The tests cover unlocking after a perfect round, staying locked after one
 * mistake, restarting on recreation, word lists per level and language, and the quit dialogs in
 * the chosen language. MainActivity keeps its sound, word counter and word list in static fields,
 * which the tests read directly.
 */
package com.britefen.memoryplush;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private final SharedPreferences prefs = Device.app().getSharedPreferences("mypref", 0);

    @Before
    public void setUp() {
        // Every test here reaches screens that play sound, so media info is set before each one.
        Device.knowMedia();
    }

    /**
     * Searches under any view root; the MainActivity overload below searches under the activity's
     * decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the tile, checks the popup's level and starts the level from it. */
    private static MainActivity open(MainDrawer home, int level) {
        Device.tile(home, level - 1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup's level line ends in " : " plus the number in every language, e.g. "Level : 2"
        // or "स्तर : 1", so the check holds whatever language is stored.
        assertTrue(text(popup.getWindow().getDecorView(), R.id.txtInstructionPopupLevelName).endsWith(" : " + level));
        popup.findViewById(R.id.btnStartGame).performClick();
        // The start button asked for MainActivity; Device.next starts it and returns it.
        return Device.next();
    }

    /** Watches every word of level 1 (3 words, 3 s each) and returns them. */
    private static List<String> memorise(MainActivity play) {
        List<String> shown = new ArrayList<>();
        View ready = play.findViewById(R.id.btnReady);
        // At word i the counter reads "i / 3" and the ready button stays invisible until the third
        // word; each three-second wait moves the timer to the next step.
        for (int i = 1; i <= 3; i++) {
            assertEquals("Word Counter : " + i + " / 3", text(play, R.id.txtWordCounter));
            shown.add(text(play, R.id.txtWord));
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE, ready.getVisibility());
            Device.wait(3);
        }
        return shown;
    }

    private static String text(MainActivity play, int id) {
        return text(play.getWindow().getDecorView(), id);
    }

    /** Answers every word: Right for the shown ones, Wrong for the rest, but for one mistake. */
    private static Dialog verify(WordVerification verification, List<String> shown, boolean mistake) {
        // Level 1 asks six words, twice the three shown.
        for (int i = 0; i < 6; i++) {
            String word = ((TextView) verification.findViewById(R.id.txtDispayWord)).getText().toString();
            // right is true for a shown word; the != flips only the first answer when a mistake is
            // asked, e.g. a shown first word gives true != true, so Wrong is tapped.
            boolean right = shown.contains(word) != (mistake && i == 0);
            verification.findViewById(right ? R.id.btnRight : R.id.btnWrong).performClick();
        }
        // The summary dialog opens after the sixth answer, so the latest dialog is it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void perfectRoundUnlocksTheNextLevel() {
        MainDrawer home = Device.home();
        Device.tile(home, 0).performClick();
        assertTrue(Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList(
                "Welcome, Dear", "Level : 1", "3 words will be shown one by one.",
                "Each word stays for 3 seconds. Remember them all.")));

        MainActivity play = open(home, 1);
        assertEquals("Level 1", play.getTitle().toString());
        // The static player is captured here so the same player can be checked as stopped after
        // the last word.
        ShadowMediaPlayer ticking = shadowOf(MainActivity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, ticking.getState());
        assertTrue(MainActivity.mediaPlayer.isLooping());
        List<String> shown = memorise(play);
        assertEquals(ShadowMediaPlayer.State.STOPPED, ticking.getState());
        // Three distinct words, so level 1 shows no word twice.
        assertEquals(3, new HashSet<>(shown).size());

        play.findViewById(R.id.btnReady).performClick();
        WordVerification verification = Device.next();
        assertTrue(verification.findViewById(R.id.adViewWordVerification) instanceof AdView);
        // WordVerification starts nothing by itself; only the summary's button leads home.
        assertNull(shadowOf(Device.app()).getNextStartedActivity());
        Dialog summary = verify(verification, shown, false);
        // With no mistake the summary reads "3 / 3" and the popup counts 3 words, 3 right and 0
        // wrong.
        assertEquals("3 / 3", ((TextView) verification.findViewById(R.id.txtLevelSummary)).getText().toString());
        View popup = summary.getWindow().getDecorView();
        assertEquals("Great Gob !!!", text(popup, R.id.txtGreatJob));
        assertEquals(Arrays.asList("3", "3", "0"), Arrays.asList(text(popup, R.id.txtAllWordCounter),
                text(popup, R.id.txtRightWordCounter), text(popup, R.id.txtWrongWordCounter)));
        assertEquals("You cleared this level. The next level is unlocked.", text(popup, R.id.txtLevelSuccess));

        // Back home starts a new MainDrawer; open then asserts level 2's popup, which appears only
        // if level 2 was unlocked.
        summary.findViewById(R.id.btnBackToHome).performClick();
        home = Device.next();
        open(home, 2);
    }

    @Test
    public void oneMistakeUnlocksNothing() {
        MainDrawer home = Device.home();
        MainActivity play = open(home, 1);
        List<String> shown = memorise(play);
        play.findViewById(R.id.btnReady).performClick();
        // One flipped answer gives one wrong word, and level 2's tile then shows the locked toast
        // instead of a popup.
        View popup = verify(Device.next(), shown, true).getWindow().getDecorView();
        assertEquals("Need More Practice !!!", text(popup, R.id.txtGreatJob));
        assertEquals("1", text(popup, R.id.txtWrongWordCounter));
        assertEquals("The level is not cleared. Try again.", text(popup, R.id.txtLevelSuccess));

        popup.findViewById(R.id.btnBackToHome).performClick();
        home = Device.next();
        Device.tile(home, 1).performClick();
        assertEquals("This level is locked. Complete the previous level first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningTheScreenRestartsTheLevelWithOneSoundAndOneTimer() {
        MainActivity play = open(Device.home(), 1);
        // The first player is kept so it can be checked as released (END) while the recreated
        // activity plays its own.
        MediaPlayer ticking = MainActivity.mediaPlayer;
        // Recreated at 1 s, the level restarts: 3 s later it is on word 2 and 6 s after that on
        // word 3, counted from the recreation; a timer left from the first activity would step at
        // other times and change these counts.
        Device.wait(1);
        play.recreate();
        Device.idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ticking).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MainActivity.mediaPlayer).getState());
        Device.wait(3);
        assertEquals(2, MainActivity.wordCounter);
        Device.wait(6);
        assertEquals(3, MainActivity.wordCounter);
    }

    @Test
    public void everyLevelOpensAndDrawsWordsInEachLanguage() {
        DatabaseHelper db = new DatabaseHelper(Device.app());
        MainDrawer home = Device.home();
        // Levels 2 to 60 are set to "R" after the first opening has seeded their rows, so each
        // tile opens a popup; the loop below checks 1 to 59 and the last level is opened per
        // language.
        for (int level = 2; level <= CommonConstant.TOTAL_LEVEL; level++) {
            db.updateLevelDetailTable(String.valueOf(level), "", "R");
        }
        home = Device.home();
        for (int level = 1; level < CommonConstant.TOTAL_LEVEL; level++) {
            Device.tile(home, level - 1).performClick();
            assertEquals("Level : " + level, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    R.id.txtInstructionPopupLevelName));
        }
        // Each pair is a language code and a pattern for its script: lowercase Latin, the
        // Devanagari block, the Gujarati block.
        for (String[] language : new String[][]{{"en", "[a-z]+"}, {"hi", "[\\u0900-\\u097F]+"}, {"gu", "[\\u0A80-\\u0AFF]+"}}) {
            prefs.edit().putString("PREFERRED_LANGUAGE", language[0]).commit();
            MainActivity play = open(Device.home(), CommonConstant.TOTAL_LEVEL);
            // The last level shows 12 words, and allWordList holds 24, twice that.
            assertEquals("Word Counter : 1 / 12", text(play, R.id.txtWordCounter));
            assertEquals(24, MainActivity.allWordList.size());
            for (String word : MainActivity.allWordList) {
                // Only the text from index 2 on must match the script; a word of two characters
                // leaves an empty string, which fails the + pattern.
                assertTrue(word, word.substring(2).matches(language[1]));
            }
        }
    }

    @Test
    public void backDuringPlayAsksInTheChosenLanguage() {
        prefs.edit().putString("PREFERRED_LANGUAGE", "hi").commit();
        MainActivity play = open(Device.home(), 1);
        play.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("क्या आप यह स्तर छोड़ना चाहते हैं?", text(ask.getWindow().getDecorView(), android.R.id.message));
        assertEquals("नहीं", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button only closes the dialog: after idle runs its click the activity stays
        // and nothing is started.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertFalse(play.isFinishing());
        assertNull(shadowOf(Device.app()).getNextStartedActivity());

        play.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button finishes the level, stops the static sound and starts MainDrawer.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertTrue(play.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(MainActivity.mediaPlayer).getState());
        MainDrawer home = Device.next();

        // The level left behind must not go on counting in the next one.
        play = open(home, 1);
        // Three seconds later the new level has moved exactly one word.
        Device.wait(3);
        assertEquals("Word Counter : 2 / 3", text(play, R.id.txtWordCounter));
    }

    @Test
    public void backDuringVerificationAsksInTheChosenLanguage() {
        MainActivity play = open(Device.home(), 1);
        memorise(play);
        play.findViewById(R.id.btnReady).performClick();
        WordVerification verification = Device.next();
        // Each row holds a language code, the expected question and the expected negative label;
        // the language changes while WordVerification stays open, so each back press reads the
        // stored language anew.
        String[][] languages = {{"en", "Do you want to quit this level?", "No"}, {"gu", "શું તમે આ સ્તર છોડવા માંગો છો?", "ના"}};
        for (String[] language : languages) {
            prefs.edit().putString("PREFERRED_LANGUAGE", language[0]).commit();
            verification.onBackPressed();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(language[1], text(ask.getWindow().getDecorView(), android.R.id.message));
            Button no = ask.getButton(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(language[2], no.getText().toString());
            no.performClick();
            Device.idle();
            assertNull(shadowOf(Device.app()).getNextStartedActivity());
        }
        verification.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the quit leads to MainDrawer.
        assertTrue(Device.next() instanceof MainDrawer);
    }
}
