/*
 * Drives the home screen MainDrawer and what it opens: the 60-tile level grid read from the
 * database, translation by the stored PREFERRED_LANGUAGE, the drawer and floating menus' intents,
 * the header share line, double back to leave, the settings name, the AboutUs HTML and the
 * LevelScreen layout. Results are read from Robolectric shadows: the next started intent, the
 * latest dialog and toast, and the resource a drawable was made from. Device.tile scrolls the grid
 * first so a holder exists at the asked position.
 */
package com.britefen.memoryplush;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final SharedPreferences prefs = Device.app().getSharedPreferences("mypref", 0);

    /**
     * Checks one tile as the adapter bound it: the title, the resource id its image drawable was
     * created from, and the background, which setBackgroundColor makes a ColorDrawable so the cast
     * holds.
     */
    private static void assertTile(MainDrawer home, int position, String title, int image, String colour) {
        View tile = Device.tile(home, position);
        assertEquals(title, ((TextView) tile.findViewById(R.id.itemText)).getText().toString());
        assertEquals(image, shadowOf(((ImageView) tile.findViewById(R.id.itemImage)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor(colour), ((ColorDrawable) tile.getBackground()).getColor());
    }

    /**
     * Each call removes one intent from the shadow application's queue, so successive calls see
     * successive activity starts in order, and null once none is left.
     */
    private Intent nextIntent() {
        return shadowOf(Device.app()).getNextStartedActivity();
    }

    @Test
    public void gridSeedsSixtyLevelsOnceAndShowsTheirStates() {
        // The first opening seeds the level table, so the updates find rows to change; the second
        // opening rebuilds the grid from the changed rows.
        MainDrawer home = Device.home();
        DatabaseHelper db = new DatabaseHelper(home);
        db.updateLevelDetailTable("2", "", "Y");
        db.updateLevelDetailTable("3", "", "R");
        home = Device.home();

        // Still 60 rows after two openings, so a second opening adds no duplicates.
        assertEquals(60, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), CommonConstant.LEVEL_DETAIL_TABLE));
        assertEquals(60, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Per these assertions: level 1 lock on #90CAF9, level 2 set to "Y" unlock on #81C784,
        // level 3 set to "R" lock on #90CAF9, and the untouched levels 4 and 60 lock on #FFAB91.
        assertTile(home, 0, "Level - 1", R.drawable.lock, "#90CAF9");
        assertTile(home, 1, "Level - 2", R.drawable.unlock, "#81C784");
        assertTile(home, 2, "Level - 3", R.drawable.lock, "#90CAF9");
        assertTile(home, 3, "Level - 4", R.drawable.lock, "#FFAB91");
        assertTile(home, 59, "Level - 60", R.drawable.lock, "#FFAB91");
    }

    @Test
    public void storedLanguageTranslatesDrawerTilesAndPopup() {
        // Stored before the home screen is created, so its menu, tiles and popup come up in Hindi,
        // while the default profile name "Dear" appears as it is.
        prefs.edit().putString("PREFERRED_LANGUAGE", "hi").commit();
        MainDrawer home = Device.home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("पसंदीदा भाषा", nav.getMenu().findItem(R.id.nav_preferedlanguage).getTitle().toString());
        assertEquals("स्तर - 1", ((TextView) Device.tile(home, 0).findViewById(R.id.itemText)).getText().toString());
        Device.tile(home, 0).performClick();
        // The popup is reached through its start button's root view, so Device.texts walks the
        // whole dialog layout.
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.btnStartGame).getRootView();
        assertTrue(Device.texts(popup).containsAll(Arrays.asList(
                "स्वागत है, Dear", "स्तर : 1", "3 शब्द एक-एक करके दिखाए जाएंगे।")));
    }

    @Test
    public void drawerMenuOpensEachItem() {
        MainDrawer home = Device.home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // performIdentifierAction fires each item as a tap would, and each nextIntent call removes
        // the intent that item started.
        nav.getMenu().performIdentifierAction(R.id.nav_preferedlanguage, 0);
        assertEquals(SelectLanguage.class.getName(), nextIntent().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_aboutus, 0);
        assertEquals(AboutUs.class.getName(), nextIntent().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent, so the inner
        // intent is what is checked.
        assertEquals(Intent.ACTION_SEND, ((Intent) nextIntent().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        nav.getMenu().performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sampleapp", nextIntent().getDataString());

        // With Robolectric's default active network, watch ads shows no toast and starts nothing;
        // only after the active network is set to null does the no-connection toast appear.
        nav.getMenu().performIdentifierAction(R.id.nav_watchadds, 0);
        assertNull(ShadowToast.getLatestToast());
        assertNull(nextIntent());
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        nav.getMenu().performIdentifierAction(R.id.nav_watchadds, 0);
        assertEquals("No internet connection found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatingMenuStartsItsIntents() {
        MainDrawer home = Device.home();
        FloatingActionsMenu menu = home.findViewById(R.id.allStoryFloatingMenu);
        menu.expand();
        home.findViewById(R.id.allStoryFloatingButtonRateUs).performClick();
        // A floating button's click also collapses the menu expanded just before.
        assertFalse(menu.isExpanded());
        assertEquals("market://details?id=com.britefen.memoryplush", nextIntent().getDataString());
        home.findViewById(R.id.allStoryFloatingButtonMoreApp).performClick();
        assertEquals("market://search?q=pub:Example Studio", nextIntent().getDataString());
        home.findViewById(R.id.allStoryFloatingButtonShareUs).performClick();
        // Again a chooser; the shared text ends with the app's store details query.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.britefen.memoryplush"));
    }

    @Test
    public void headerShareLineCallsShareText() {
        MainDrawer home = Device.home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The header line starts its own chooser, checked by action and title.
        nav.getHeaderView(0).findViewById(R.id.txtNavHeaderShare).performClick();
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose sharing method", chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        MainDrawer home = Device.home();
        // The first back only warns with a toast and keeps the activity; the looper clock does not
        // move before the second back, so it falls within the three seconds and finishes the
        // activity.
        home.onBackPressed();
        assertEquals("Press back again to leave", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsChangeTheNameThatThePopupGreets() {
        prefs.edit().putString("PROFILE_NAME", "Asha").commit();
        MainDrawer home = Device.home();
        // clickMenuItem triggers the options item as a tap would; Device.next starts the
        // SettingsActivity that item asked for.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Device.next();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.settingFragmentContainer);
        // The preference uses the key PROFILE_NAME, the same one stored above, so it already shows
        // "Asha".
        EditTextPreference name = (EditTextPreference) fragment.findPreference("PROFILE_NAME");
        assertEquals("Asha", name.getText());
        // What the preference's dialog does with the typed text on OK.
        name.setText("Ravi");

        // A new MainDrawer is started so its popup reads the name after the change.
        home = Device.home();
        Device.tile(home, 0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Welcome, Ravi", ((TextView) popup.findViewById(R.id.txtInstructionPopupProfileName)).getText().toString());
    }

    @Test
    public void aboutUsShowsItsHtml() {
        AboutUs about = Device.start(new Intent(Device.app(), AboutUs.class));
        WebView web = about.findViewById(R.id.webViewAboutUs);
        // The shadow WebView records loadData's arguments, so mime type and HTML are checked
        // without rendering.
        assertEquals("text/html", shadowOf(web).getLastLoadData().mimeType);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<b>Version : 1.0.0 </b>"));
    }

    @Test
    public void levelScreenOpensWithItsLayout() {
        LevelScreen screen = Device.start(new Intent(Device.app(), LevelScreen.class));
        // Exactly one child under android.R.id.content shows that a layout was set.
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }
}
