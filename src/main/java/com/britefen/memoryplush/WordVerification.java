/*
 * Runs one quiz level: the launching intent supplies the level number, the score to reach and a
 * list of entries, which are shuffled and shown one at a time without their first two characters.
 * Tapping Right scores a point when the shown entry contains "Y#", tapping Wrong is correct when
 * it contains "N#", and any other answer vibrates and counts a mistake. Each tap scores the entry
 * on screen before setWord advances; after the last entry setWord records the level result through
 * DatabaseHelper and opens a summary dialog. Game state sits in static fields that onCreate
 * resets, and an advert is requested on each start.
 */
package com.britefen.memoryplush;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WordVerification extends AppCompatActivity implements RewardedVideoAdListener {

    private String CLASS = WordVerification.class.getSimpleName();

    /**
     * Full entry now on screen, marker characters included; both validate methods test it, so it
     * must keep pointing at the shown entry until the tap is scored.
     */
    static String displayWord;
    /**
     * Index of the next entry to show, not the shown one: setWord reads it and then increments, so
     * it equals the list size while the last entry is on screen and exceeds it once the summary
     * has opened.
     */
    static int displayIndex;
    /**
     * Points from correct Right taps only; correct Wrong taps add nothing.
     */
    static int rightCounter;
    /**
     * Mistakes on either button; any value above zero fails the level.
     */
    static int wrongCounter;
    /**
     * Target score from the WORD_COUNTER extra, compared with rightCounter to decide success and
     * shown as the total in the summary.
     */
    static int allRightCounter;
    static int levelCounter;
    static ArrayList<String> randWordList;

    TextView txtDispayWord, txtLevelSummary, txtAllWordCounter, txtGreatJob, txtRightWordCounter, txtWrongWordCounter, txtLevelSuccess;
    Button btnBackToHome, btnRight, btnWrong;
    private DatabaseHelper databaseHelper;
    public SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    ImageView imgEmoji;
    Dialog customeDialog;
    private Vibrator vibrator;
    private AdView adView;
    private InterstitialAd interstitial;
    private RewardedVideoAd rewardedVideoAd;

    /**
     * The static fields are reset here before the extras are read, so counts from an earlier run
     * do not carry into this one.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_verification);
        customeDialog = new Dialog(WordVerification.this);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        MobileAds.initialize(this, getResources().getString(R.string.application_unit_id));
        adView = findViewById(R.id.adViewWordVerification);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        showAdd();
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        Log.d(CLASS, "This is onCreate() Method.");
        databaseHelper = new DatabaseHelper(this);
        randWordList = new ArrayList<>();
        displayWord = "";
        displayIndex = 0;
        rightCounter = 0;
        wrongCounter = 0;

        // The launching intent must carry these extras: without them params is null and the first
        // getInt throws a NullPointerException.
        Bundle params = getIntent().getExtras();
        allRightCounter = params.getInt("WORD_COUNTER");
        levelCounter = params.getInt("LEVEL_COUNTER");
        this.setTitle(getResources().getString(R.string.level) + " " + levelCounter);
        randWordList = params.getStringArrayList("randWordList");
        Collections.shuffle(randWordList);
        Log.d(CLASS, randWordList.toString());

        txtLevelSummary = findViewById(R.id.txtLevelSummary);
        txtLevelSuccess = findViewById(R.id.txtLevelSuccess);
        txtDispayWord = findViewById(R.id.txtDispayWord);
        btnRight = findViewById(R.id.btnRight);
        btnWrong = findViewById(R.id.btnWrong);

        // Shows the first entry before any tap, so the first press is scored against it.
        setWord(findViewById(android.R.id.content));

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scoring must come before setWord, because setWord replaces displayWord with the
                // next entry.
                validateRightWord(v);
                setWord(v);
            }
        });

        btnWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateWrongWord(v);
                setWord(v);
            }
        });
    }

    /**
     * Fills and shows the summary dialog from the three counts passed in, while the success check
     * reads the static counters directly. Example: with a target of 5, 5 right and 0 wrong give
     * the success text and first emoji, but 5 right and 1 wrong give the practice message.
     */
    public void showPopup(int allWordsLength, int successCounterLength, int failCounterLength) {
        Log.d(CLASS, "showPopup Level :: " + levelCounter);
        customeDialog.setContentView(R.layout.customepopup);
        customeDialog.setCanceledOnTouchOutside(false);
        btnBackToHome = customeDialog.findViewById(R.id.btnBackToHome);
        txtAllWordCounter = customeDialog.findViewById(R.id.txtAllWordCounter);
        txtRightWordCounter = customeDialog.findViewById(R.id.txtRightWordCounter);
        txtWrongWordCounter = customeDialog.findViewById(R.id.txtWrongWordCounter);
        txtGreatJob = customeDialog.findViewById(R.id.txtGreatJob);
        // This replaces the reference found in onCreate with the dialog's own view of the same id.
        txtLevelSuccess = customeDialog.findViewById(R.id.txtLevelSuccess);
        imgEmoji = customeDialog.findViewById(R.id.imgEmoji);
        if (rightCounter == allRightCounter && wrongCounter == 0) {
            Log.d(CLASS, "showPopupGREAT :: Level :: " + levelCounter);
            txtGreatJob.setText("Great Gob !!!");
            txtLevelSuccess.setText(getResources().getString(R.string.level_success));
            imgEmoji.setImageResource(R.drawable.emoji1);
        } else {
            Log.d(CLASS, "showPopupSORRY :: Level :: " + levelCounter);
            txtGreatJob.setText("Need More Practice !!!");
            txtLevelSuccess.setText(getResources().getString(R.string.level_fail));
            imgEmoji.setImageResource(R.drawable.emoji2);
        }
        txtAllWordCounter.setText(String.valueOf(allWordsLength));
        txtRightWordCounter.setText(String.valueOf(successCounterLength));
        txtWrongWordCounter.setText(String.valueOf(failCounterLength));
        btnBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customeDialog.dismiss();
                Intent i = new Intent(WordVerification.this, MainDrawer.class);
                startActivity(i);
            }
        });
        // A transparent window background leaves only the custom layout visible instead of the
        // default dialog frame.
        customeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customeDialog.show();
    }

    private void setWord(View view) {
        // After the last word, displayIndex reaches the list size and then passes it, so any
        // further tap lands here again and validation counts nothing more.
        if (displayIndex >= randWordList.size()) {
            Log.d(CLASS, "=====> displayWord :: " + displayWord + " -> displayIndex ::" + displayIndex);
            // Uses the same rule as the summary dialog, so the "Y" write below happens exactly
            // when the dialog shows success. Example with 3 entries: the third tap scores the last
            // entry at displayIndex 3, then this branch runs, writes the result and moves
            // displayIndex to 4; with an empty list this runs at once from onCreate.
            if (rightCounter == allRightCounter && wrongCounter == 0) {
                Log.d(CLASS, "=====>Unlocking Next Level...");
                databaseHelper.updateLevelDetailTable(String.valueOf(levelCounter), "", "Y");
                /* Unlock next level only when you have more levels to come.*/
                if (levelCounter != CommonConstant.TOTAL_LEVEL) {
                    databaseHelper.updateLevelDetailTable(String.valueOf(levelCounter + 1), "", "R");
                }
            }
            // Pushing displayIndex past the size makes later taps take the popup branch of the
            // validate methods instead of scoring the last entry again.
            displayIndex++;
            showPopup(allRightCounter, rightCounter, wrongCounter);
        } else {
            // Keeps the full entry for scoring but shows it from its third character, e.g. a
            // stored "Y#cat" appears as "cat"; an entry shorter than two characters makes
            // substring throw.
            displayWord = randWordList.get(displayIndex);
            txtDispayWord.setText(randWordList.get(displayIndex).substring(2));
            displayIndex++;
            Log.d(CLASS, "setWord() displayWord :: " + displayWord + " -> displayIndex ::" + displayIndex);

        }
    }

    private void validateRightWord(View view) {

        Log.d(CLASS, "validateRightWord() displayIndex :: " + displayIndex + " -> randWordList.size() ::" + randWordList.size());
        // Strictly greater, because displayIndex equals the size while the last entry is still on
        // screen and that tap must still be scored; only after setWord has moved it past the size
        // does a tap reopen the summary.
        if (displayIndex > randWordList.size()) {
            showPopup(allRightCounter, rightCounter, wrongCounter);
        } else {
            // contains matches the marker anywhere in the entry, not only at its start.
            if (displayWord.contains("Y#")) {
                rightCounter++;
                // Progress shows as score over target, e.g. "2 / 5", and changes only on correct
                // Right taps.
                txtLevelSummary.setText(rightCounter + " / " + allRightCounter);
            } else {
                /* Vibrate on wrong attempt */
                try {
                    // Buzzes for 100 ms; a missing vibrator service or permission raises an
                    // exception that is logged, and the mistake is still counted below.
                    vibrator.vibrate(100);
                } catch (Exception ex) {
                    Log.e(CLASS, "Error while vibrate. Nothing to do.");
                }
                wrongCounter++;
            }
            Log.d(CLASS, "validateRightWord() displayWord :: " + displayWord + " -> rightCounter ::" + rightCounter + " -> allRightCounter ::" + allRightCounter + " -> wrongCounter ::" + wrongCounter);
        }
    }

    private void validateWrongWord(View view) {
        Log.d(CLASS, "validateWrongWord() displayIndex :: " + displayIndex + " -> randWordList.size() ::" + randWordList.size());
        if (displayIndex > randWordList.size()) {
            showPopup(allRightCounter, rightCounter, wrongCounter);
        } else {
            // A correct Wrong tap changes no counter and no summary text; the level is judged only
            // by rightCounter reaching the target with no mistakes.
            if (displayWord.contains("N#")) {

            } else {
                /* Vibrate on wrong attempt */
                try {
                    vibrator.vibrate(100);
                } catch (Exception ex) {
                    Log.e(CLASS, "Error while vibrate. Nothing to do.");
                }
                wrongCounter++;
            }
            Log.d(CLASS, "validateWrongWord() displayWord :: " + displayWord + " -> rightCounter ::" + rightCounter + " -> allRightCounter ::" + allRightCounter + " -> wrongCounter ::" + wrongCounter);
        }
    }

    /**
     * Back does not call the superclass, so it never closes the level directly; it asks for
     * confirmation in the strings chosen by PREFERRED_LANGUAGE ("gu", "hi" or the default). Yes
     * opens MainDrawer, No only closes the dialog.
     */
    public void onBackPressed() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        if ("gu".equals(sharedpreferences.getString("PREFERRED_LANGUAGE", ""))) {
            alertbox.setMessage(getResources().getString(R.string.gu_quit_level_message))
                    .setPositiveButton(getResources().getString(R.string.gu_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(WordVerification.this, MainDrawer.class);
                            startActivity(i);
                        }
                    }).setNegativeButton(getResources().getString(R.string.gu_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertbox.create().show();
        } else if ("hi".equals(sharedpreferences.getString("PREFERRED_LANGUAGE", ""))) {
            alertbox.setMessage(getResources().getString(R.string.hi_quit_level_message))
                    .setPositiveButton(getResources().getString(R.string.hi_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(WordVerification.this, MainDrawer.class);
                            startActivity(i);
                        }
                    }).setNegativeButton(getResources().getString(R.string.hi_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertbox.create().show();
        } else {
            alertbox.setMessage(getResources().getString(R.string.quit_level_message))
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(WordVerification.this, MainDrawer.class);
                            startActivity(i);                        }
                    }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertbox.create().show();
        }
    }

    private void showAdd() {
        Random rn = new Random();
        // nextInt(50) + 1 gives 1 to 50; the 25 even values request an interstitial and the odd
        // ones a rewarded video, e.g. 14 gives an interstitial and 37 a rewarded video.
        int randomNumber = rn.nextInt(50) + 1;
        if (randomNumber % 2 == 0) {

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial = new InterstitialAd(getBaseContext());
            interstitial.setAdUnitId(getString(R.string.intertitial_ad_unit_id_1));
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the interstitial as soon as loading finishes, over whatever word is on
                    // screen.
                    displayInterstitial();
                }
            });
        } else {
            MobileAds.initialize(getBaseContext(), getString(R.string.application_unit_id));

            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getBaseContext());
            // This activity receives the rewarded callbacks, and onRewardedVideoAdLoaded shows the
            // video once it arrives.
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }
    }

    private void displayInterstitial() {
        // Guards against showing an interstitial that has not finished loading.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        rewardedVideoAd.show();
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

    /**
     * loadAd works asynchronously, so the isLoaded check only catches an advert already available;
     * otherwise onRewardedVideoAdLoaded shows it when loading ends.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(getString(R.string.rewarded_video_ad_unit_id_1), adRequest);
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

}
