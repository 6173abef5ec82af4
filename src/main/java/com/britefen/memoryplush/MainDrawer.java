/*
 * Runs the main level-selection screen: it applies the saved language, seeds the level table on
 * first launch, and builds a grid with one cell per level whose icon and colour come from that
 * level's COMPLETED value in DatabaseHelper. Tapping a playable cell reads the level's word count,
 * seconds and lives from the raw level JSON and shows an instruction dialog. The dialog's start
 * button opens MainActivity with those numbers as extras. The drawer, options menu and floating
 * buttons lead to language choice, settings, about, sharing, store pages and a rewarded video.
 * onCreate must run first, because it sets the preferences, database helper, dialog and ad fields
 * that the later handlers use.
 */
package com.britefen.memoryplush;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class MainDrawer extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, RecyclerViewAdapter.ItemListener, RewardedVideoAdListener {


    RecyclerView recyclerView;
    NavigationView navigationView;

    TextView txtProfileName,txtLevelName,txtLevelInstruction1,txtLevelInstruction2;
    Button btnReadyToStart;
    /**
     * Created once in onCreate and reused by every showPopup call, which replaces its content each
     * time; touching outside it does not dismiss it.
     */
    Dialog customeDialog;
    private FloatingActionButton rateUs;
    private FloatingActionButton moreApp;
    private FloatingActionButton shareApp;
    private ProgressDialog progressDialog;
    private RewardedVideoAd rewardedVideoAd;

    private FloatingActionsMenu fabMenu;
    /**
     * Assigned in loadLocal and again in addLevelData, both times to the same "mypref" file;
     * onItemClick reads PROFILE_NAME from it, so it must be set before any grid tap.
     */
    SharedPreferences sharedpreferences;
    /**
     * Built once in onCreate as an ACTION_VIEW intent; the rate-us drawer item sets its data URI
     * each time before starting it.
     */
    Intent rateUsIntent;
    /**
     * Rows of the level grid, rebuilt from the database on each setGridData call; row i-1
     * describes level i.
     */
    ArrayList<DataModel> arrayList;
    private DatabaseHelper databaseHelper;
    private String CLASS = MainDrawer.class.getSimpleName();
    public static final String mypreference = "mypref";
    /**
     * Time of the last back press that only showed the warning toast; zero means there has been
     * none yet.
     */
    private long backPressedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        // Runs before the drawer menu titles are read below, so those getString calls return text
        // in the saved language.
        loadLocal();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Instruction Popup
        customeDialog  = new Dialog(this);
        customeDialog.setCanceledOnTouchOutside(false);

        //Navigation Drawer Menu
        navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_preferedlanguage).setTitle(getResources().getString(R.string.preferred_language));
        menu.findItem(R.id.nav_aboutus).setTitle(getResources().getString(R.string.about_us));
        menu.findItem(R.id.nav_share).setTitle(getResources().getString(R.string.share));
        menu.findItem(R.id.nav_rateus).setTitle(getResources().getString(R.string.rate_us));
        menu.findItem(R.id.nav_watchadds).setTitle(getResources().getString(R.string.view_ads));
        navigationView.setNavigationItemSelectedListener(this);

        rateUsIntent = new Intent(Intent.ACTION_VIEW);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        rateUs = findViewById(R.id.allStoryFloatingButtonRateUs);
        moreApp = findViewById(R.id.allStoryFloatingButtonMoreApp);
        shareApp = findViewById(R.id.allStoryFloatingButtonShareUs);
        fabMenu = findViewById(R.id.allStoryFloatingMenu);

        // Tries the market: scheme first and falls back to the web listing when no activity can
        // handle it; the menu is collapsed first so it is closed when the user returns.
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.collapse();
                final String packageName = MainDrawer.this.getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        // Uses the same market-then-web fallback as rate us, but opens a publisher search instead
        // of this app's page.
        moreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.collapse();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Example Studio")));
                } catch (android.content.ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=pub:+Example+Studio&c=apps")));
                }
            }
        });

        shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.collapse();
                String packageName = MainDrawer.this.getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Html.fromHtml turns each <br> into a line break, and toString drops the markup,
                // so the shared text is plain text with blank lines around the prompt.
                String shareBody = Html.fromHtml("Simplest Memory Increase Exercise or you can say it as game also. <br><br> Download Now <br><br> "+ Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).toString();
                intent.putExtra(Intent.EXTRA_SUBJECT, "Memory Plush - Mind Exercise For Improve Memory Power");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Sharing Option"));
            }
        });

        // Must exist before addLevelData and setGridData, which both insert or query through it.
        databaseHelper = new DatabaseHelper(this);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.application_unit_id));
        // Get an instance of the RewardedVideoAd.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Set the RewardedVideoAdListener.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // Loading begins only after the listener is set, so callbacks for this load reach this
        // activity.
        loadRewardedVideoAd();

        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        addLevelData();
        setGridData();
    }

    // To get the seved language name
    public void loadLocal(){
        // Reads the stored language code, defaulting to an empty string when none was chosen, and
        // applies it through setLocale.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        String language = sharedpreferences.getString("PREFERRED_LANGUAGE", "");
        setLocale(language);
    }

    /**
     * Builds a Locale from the code, makes it the default and pushes a configuration holding it
     * into the base context's resources, so later getString calls in this activity resolve to that
     * language. The code is then written back to preferences with apply, which saves in the
     * background.
     */
    private void setLocale(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences(mypreference, Context.MODE_PRIVATE).edit();
        editor.putString("PREFERRED_LANGUAGE", lang);
        editor.apply();
    }

    /**
     * Fills the reusable dialog for one level and shows it. For example, words 5 and seconds 10
     * replace the {WORD} and {SECOND} placeholders with 5 and 10; life is not shown but is passed
     * along with the other three numbers.
     */
    public void showPopup(String profileName,int level,int words,int seconds,int life) {
        customeDialog.setContentView(R.layout.instructionpopup);
        btnReadyToStart = customeDialog.findViewById(R.id.btnStartGame);
        txtProfileName = customeDialog.findViewById(R.id.txtInstructionPopupProfileName);
        txtLevelName = customeDialog.findViewById(R.id.txtInstructionPopupLevelName);
        txtLevelInstruction1 = customeDialog.findViewById(R.id.txtInstructionPopupInstruction1);
        txtLevelInstruction2 = customeDialog.findViewById(R.id.txtInstructionPopupInstruction2);

        txtProfileName.setText(getResources().getString(R.string.app_title) + ", " + profileName);
        txtLevelName.setText(getResources().getString(R.string.level) + " : " + String.valueOf(level));
        txtLevelInstruction1.setText(getResources().getString(R.string.instruction1).replace("{WORD}",String.valueOf(words)));
        txtLevelInstruction2.setText(getResources().getString(R.string.instruction2).replace("{SECOND}",String.valueOf(seconds)));
        btnReadyToStart.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before launching, so it is not left showing when the
                // user comes back.
                customeDialog.dismiss();

                // Call Level Activity
                Bundle bundle = new Bundle();
                bundle.putInt("WORD_COUNTER", words);
                bundle.putInt("SECOND_COUNTER", seconds);
                bundle.putInt("LEVEL_COUNTER", level);
                bundle.putInt("LEVEL_LIFE", life);
                Intent i = new Intent(MainDrawer.this, MainActivity.class);
                i.putExtras(bundle);
                startActivity(i);

            }
        }));
        // A transparent window background leaves only the popup layout to draw its background,
        // instead of the default dialog frame.
        customeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customeDialog.show();
    }

    /**
     * Reads the whole raw level resource into one string on every call, parses it and picks the
     * object keyed by strLevel in upper case, such as "LEVEL - 7". Its WORD, SECOND, LEVEL and
     * LIFE values are stored as strings. On a JSONException the trace is printed, and the map
     * holds only the entries put before the failure, possibly none.
     */
    private HashMap getLevelData(String strLevel) {
        Resources res = this.getResources();
        HashMap hmLevelData = new HashMap();
        InputStream in_s = res.openRawResource(R.raw.level);
        Scanner scannerObj = new Scanner(in_s);
        StringBuilder builder = new StringBuilder();
        while (scannerObj.hasNextLine()) {
            builder.append(scannerObj.nextLine());
        }
        scannerObj.close();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(builder.toString());
            JSONObject levelObj = jsonObj.getJSONObject(strLevel.toUpperCase());
            hmLevelData.put("WORD", levelObj.get("WORD").toString());
            hmLevelData.put("SECOND", levelObj.get("SECOND").toString());
            hmLevelData.put("LEVEL", levelObj.get("LEVEL").toString());
            hmLevelData.put("LIFE", levelObj.get("LIFE").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hmLevelData;
    }

    /**
     * Builds one DataModel for each level from 1 to CommonConstant.TOTAL_LEVEL, then attaches the
     * adapter and an auto-fit grid layout to the RecyclerView; this activity is passed as the item
     * listener, so taps reach onItemClick.
     */
    private void setGridData() {
        Log.d(CLASS,"setGrideData() Start");
        recyclerView = findViewById(R.id.recyclerView);
        arrayList = new ArrayList<>();


        // We just add some data to the arrayList
        int i,img;
        for (i = 1; i <= CommonConstant.TOTAL_LEVEL; i++) {
            String color;
            // The default is a red lock. String.valueOf turns a missing COMPLETED value into
            // "null", which matches neither case below, so the cell keeps this default.
            img =R.drawable.lock;
            color = CommonConstant.COLOUR_RED;
            HashMap hmLevelDetail = databaseHelper.selectLevelDetailFromLevelDetailTable(String.valueOf(i));
            // COMPLETED "Y" gives a green unlock and "R" gives a blue lock; level 1 is blue even
            // with no value, so the first level is always playable. onItemClick decides
            // playability from exactly these colour and icon pairs.
            if ("Y".equals(String.valueOf(hmLevelDetail.get("COMPLETED")))) {
                img = R.drawable.unlock;
                color = CommonConstant.COLOUR_GREEN;

            }else if ("R".equals(String.valueOf(hmLevelDetail.get("COMPLETED"))) || i==1) {
                img =R.drawable.lock;
                color = CommonConstant.COLOUR_BLUE;
            }
            // The title ends with the level number, and onItemClick reads the number back from the
            // title's last two characters.
            String title = getResources().getString(R.string.level) + " - "+String.valueOf(i) ;

            arrayList.add(new DataModel(title, img, color));

        }

        Log.d(CLASS,"setGrideData() : arrayList : " + arrayList);

        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this, arrayList,this);

        recyclerView.setAdapter(recyclerViewAdapter);

        // setting grid layout manager to implement grid view.
        AutoFitGridLayoutManager layoutManager = new AutoFitGridLayoutManager(this, 300);

        recyclerView.setLayoutManager(layoutManager);

    }

    // Load Reward Ads
    private void loadRewardedVideoAd() {
        // Each call builds a fresh request for the first rewarded unit. The ad is shown at once
        // only if isLoaded already reports true; otherwise the watch-ads drawer item shows it
        // later.
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(getString(R.string.rewarded_video_ad_unit_id_1), adRequest);
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // A press more than 3000 ms after the last warning shows the warning again and restarts
        // the window, while a second press inside the window leaves normally. For example, presses
        // at 10000 and 11500 exit, but presses at 10000 and 14000 only show the toast twice.
        // Because the field starts at zero, the first press always warns.
        long t = System.currentTimeMillis();
        if (t - backPressedTime > 3000) { // 3 secs
            backPressedTime = t;
            Toast.makeText(this, "Press back again to leave", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the settings item is handled here; every other id goes to the superclass.
        if (id == R.id.action_settings) {
            Intent settingsIntent = new Intent(MainDrawer.this, SettingsActivity.class);
            startActivity(settingsIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch starts its screen or intent, and the drawer is closed at the end; the share
        // branch returns before that point, so the drawer stays open behind the chooser.
        if (id == R.id.nav_preferedlanguage) {
            Intent langIntent = new Intent(MainDrawer.this, SelectLanguage.class);
            startActivity(langIntent);
        } else if (id == R.id.nav_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check it out this cool application !");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.sampleapp");
            startActivity(Intent.createChooser(shareIntent, "Sharing Option"));
            return true;
        } else if (id == R.id.nav_rateus) {
            // The web URL is tried first here and the market: URI only after an exception, the
            // reverse of the floating rate-us button's order; the same rateUsIntent object gets
            // new data each time.
            try {
                rateUsIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampleapp"));
                startActivity(rateUsIntent);
            } catch (Exception e) {
                rateUsIntent.setData(Uri.parse("market://details?id=com.example.sampleapp"));
                startActivity(rateUsIntent);
            }

        } else if (id == R.id.nav_aboutus) {
            Intent about = new Intent(MainDrawer.this, AboutUs.class);
            startActivity(about);
        }else if (id == R.id.nav_watchadds) {
            // Show the reward ad if it is loaded
            if (CommonUtility.isNetworkAvailable(this)) {
                // With a connection, the video is shown only if it has already loaded; otherwise
                // the tap does nothing.
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                }
            }else {
                Toast.makeText(this, "No internet connection found.", Toast.LENGTH_SHORT).show();
            }

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds the same plain-text share chooser as the drawer's share item; only the chooser title
     * differs.
     */
    public void shareText(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check it out this cool application !");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.sampleapp");
        startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
    }

    @Override
    public void onItemClick(DataModel item) {
        // Titles look like "Level - 7". Taking the last two characters and trimming gives "7", and
        // "Level - 12" gives "12", so one- and two-digit level numbers are read correctly.
        String clickValue = item.text.toString();
        Log.d(CLASS,"onItemClick() : " + clickValue);
        clickValue = clickValue.substring( clickValue.length() - 2).trim();
        String strLevel = "LEVEL - "+clickValue;
        Log.d(CLASS,"onItemClick() : " + strLevel);
        String profileName = "Dear";
        // Falls back to "Dear" when no profile name is stored or the stored name is empty.
        if (sharedpreferences.contains("PROFILE_NAME") && !sharedpreferences.getString("PROFILE_NAME", "").isEmpty() ) {
            profileName = sharedpreferences.getString("PROFILE_NAME", "");
        }

        // && binds before ||, so a cell is playable when it is a blue lock, or when it is green
        // whatever its icon. Red cells get the locked-level message.
        if (R.drawable.lock == item.getDrawable() && CommonConstant.COLOUR_BLUE.equals(item.getColor()) || CommonConstant.COLOUR_GREEN.equals(item.getColor()) ) {

            Log.d(CLASS,"onItemClick() : in else if " + strLevel);
            HashMap hmLevelData = getLevelData(strLevel);
            Log.d(CLASS,"onItemClick() : hmLevelData " + hmLevelData);
            // The four map values are parsed back to int in the order showPopup expects: level,
            // words, seconds, life.
            showPopup(profileName,Integer.valueOf(hmLevelData.get("LEVEL").toString()),Integer.valueOf(hmLevelData.get("WORD").toString()),Integer.valueOf(hmLevelData.get("SECOND").toString()),Integer.valueOf(hmLevelData.get("LIFE").toString()));
        }else{
            Toast.makeText(this, getResources().getString(R.string.locked_level_message), Toast.LENGTH_SHORT).show();
        }
        Log.d(CLASS,"onItemClick() : outside if " + strLevel);
    }

    // Add Level Details
    private void addLevelData() {
        // Seeds the level table once: unless LEVEL_ADDED is already "Y", it inserts every level
        // and then sets the flag with commit, which writes synchronously, so later launches skip
        // the insert. Both outer branches do the same work; the outer check only separates a
        // missing key from a different value.
        Log.d(CLASS,"addLevelData()");
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        if(sharedpreferences.contains("LEVEL_ADDED")){
            if (!"Y".equals(sharedpreferences.getString("LEVEL_ADDED", ""))) {
                addLevelDetail();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("LEVEL_ADDED", "Y");
                editor.commit();
                Log.d(CLASS,"addLevelData() : Detail Successfully Added In Table.");
            }else{
                Log.d(CLASS,"addLevelData() : Detail Already Exist In Table.");
            }
        }else{
            addLevelDetail();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("LEVEL_ADDED", "Y");
            editor.commit();
            Log.d(CLASS,"addLevelData() : Detail Successfully Added In Table.");
        }

    }

    private void addLevelDetail() {

        Log.d(CLASS,"addLevelDetail()");

        // Level numbers 1 to 60 are listed explicitly; each is inserted with its number as both an
        // Integer and a String.
        Integer[] intLevel = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50
                ,51,52,53,54,55,56,57,58,59,60};
        for (Integer level : intLevel) {
            databaseHelper.insertLevelDetailTable(level, String.valueOf(level));
        }
    }
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }


}
