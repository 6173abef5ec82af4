/*
 * Runs the memorise phase of a level. The word count, seconds per word, level number and lives
 * arrive as intent extras, words are drawn from a bundled JSON file in the preferred language, and
 * they are shown one at a time while a ticking sound loops. A chain of one-shot countdown timers
 * moves to the next word. When the last word is on screen the sound stops and a Ready button
 * appears, which hands the shown words plus as many decoys to WordVerification. Game state is held
 * in static fields that onCreate resets for each level.
 */
package com.britefen.memoryplush;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * wordCounter is both the 1-based count of words shown and the index of the next word in
     * yWordList; these static fields outlive the activity and are reset or overwritten in
     * onCreate.
     */
    static int wordCounter = 1;
    static int totalWordCounter;
    static int secondCounter;
    static int levelCounter;
    /**
     * Only read from the extras and forwarded to WordVerification.
     */
    static int levelLife;
    TextView textWord;
    TextView textWordCounter;
    Button btnReady;
    CountDownTimer countDownTimer;
    /**
     * allWordList holds every drawn word, tagged "Y#" if shown or "N#" if a decoy; yWordList holds
     * only the shown ones, in display order.
     */
    static ArrayList<String> allWordList = new ArrayList<String>();
    static ArrayList<String> yWordList = new ArrayList<String>();
    static MediaPlayer mediaPlayer = new MediaPlayer();
    private String CLASS = MainActivity.class.getSimpleName();
    public SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ticking sound loops until the last word appears, Ready is pressed or quitting is
        // confirmed. The player it replaces, from an earlier level or screen, is released first.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.clock_ticking);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        // getExtras must be non-null; a missing int key reads as 0, and a secondCounter of 0 makes
        // each word's timer finish without waiting.
        Bundle b = getIntent().getExtras();
        totalWordCounter = b.getInt("WORD_COUNTER");
        secondCounter = b.getInt("SECOND_COUNTER");
        levelCounter = b.getInt("LEVEL_COUNTER");
        levelLife = b.getInt("LEVEL_LIFE");
        setTitle(getResources().getString(R.string.level) + " " + levelCounter);

        wordCounter = 1;
        allWordList = new ArrayList<String>();
        yWordList = new ArrayList<String>();

        textWord = findViewById(R.id.txtWord);
        textWordCounter = findViewById(R.id.txtWordCounter);

        btnReady = findViewById(R.id.btnReady);
        // Stays hidden until the final word is on screen, so verification cannot start early.
        btnReady.setVisibility(View.INVISIBLE);

        textWordCounter.setTextColor(Color.WHITE);
        textWordCounter.setTextSize(20);
        textWordCounter.setTypeface(null, Typeface.BOLD);
        textWordCounter.setText("Word Counter : " + wordCounter + " / " + totalWordCounter);

        // Must run before the first word is shown, since it fills yWordList.
        getWordFromJson();

        // substring(2) strips the two-character "Y#" or "N#" tag.
        textWord.setText(yWordList.get(0).substring(2));

        startTimer(secondCounter * 1000, 1000);

        btnReady.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mediaPlayer.stop();
                Bundle bundle = new Bundle();
                bundle.putInt("WORD_COUNTER", totalWordCounter);
                bundle.putInt("LEVEL_COUNTER", levelCounter);
                bundle.putInt("LEVEL_LIFE", levelLife);
                // Both shown and decoy words are passed with their tags still attached.
                bundle.putStringArrayList("randWordList", allWordList);
                Intent intent = new Intent(MainActivity.this, WordVerification.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * For a level of 3 words, onCreate shows word 0 with the counter at 1. The first onFinish
     * shows word 1 and the counter becomes 2, below 3, so a new timer starts. The second shows
     * word 2 and the counter reaches 3, so no timer follows, the sound stops and Ready is shown.
     * The last word therefore stays up until Ready is pressed.
     */
    private void startTimer(long millis, long interval) {
        countDownTimer = new CountDownTimer(millis, interval) {
            int counter = totalWordCounter;

            public void onTick(long millisUntilFinished) {

                counter--;
            }

            public void onFinish() {

                textWord.setText(yWordList.get(wordCounter).substring(2));
                wordCounter++;
                textWordCounter.setText("Word Counter : " + wordCounter + " / " + totalWordCounter);

                if (wordCounter < totalWordCounter) {
                    startTimer(secondCounter * 1000, 1000);
                }
                if (wordCounter == totalWordCounter) {
                    mediaPlayer.stop();
                    btnReady.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timer from firing onFinish and touching the views of a destroyed
        // activity.
        countDownTimer.cancel();
    }

    private void getWordFromJson() {

        // The raw resource is read line by line and joined without separators, which does not
        // change the JSON because line breaks between tokens are only whitespace.
        InputStream jsonFile = getResources().openRawResource(R.raw.data);
        Scanner scan = new Scanner(jsonFile);
        StringBuilder builder = new StringBuilder();

        while (scan.hasNextLine())
            builder.append(scan.nextLine());
        scan.close();

        try {

            JSONObject obj = new JSONObject(builder.toString());
            JSONArray wordArray = new JSONArray();
            // Only "gu" and "hi" pick another array; any other or unset preference falls back to
            // ENG.
            if ("gu".equals(sharedpreferences.getString("PREFERRED_LANGUAGE", ""))) {
                wordArray = obj.getJSONArray("GUJ");
            } else if ("hi".equals(sharedpreferences.getString("PREFERRED_LANGUAGE", ""))) {
                wordArray = obj.getJSONArray("HIN");
            } else {
                wordArray = obj.getJSONArray("ENG");
            }

            // Twice the word count of distinct indices is drawn, with the first half becoming
            // shown words and the second half decoys. E.g. 5 words yields 10 indices: list
            // positions 0 to 4 are tagged "Y#" and 5 to 9 "N#".
            ArrayList<Integer> randomNumList = getRandom(totalWordCounter * 2, 0, wordArray.length());
            for (int i = 0; i < randomNumList.size(); i++) {
                if (i < totalWordCounter) {
                    allWordList.add("Y#" + wordArray.get(randomNumList.get(i)).toString());
                    yWordList.add("Y#" + wordArray.get(randomNumList.get(i)).toString());
                } else {
                    allWordList.add("N#" + wordArray.get(randomNumList.get(i)).toString());
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(CLASS, " Word :: " + yWordList);
        Log.d(CLASS, " Word :: " + allWordList);
    }

    /**
     * Returns count distinct values in [min, max) by drawing until the set reaches that size, so
     * count must not exceed max - min or the loop never ends.
     */
    public ArrayList<Integer> getRandom(int count, int min, int max) {
        Set<Integer> generated = new HashSet<Integer>();
        Random rng = new Random();

        while (generated.size() < count) {
            Integer next = rng.nextInt(max - min) + min;
            generated.add(next);
        }
        // The list follows HashSet iteration order, not draw order.
        return new ArrayList<Integer>(generated);
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        if ("gu".equals(sharedpreferences.getString("PREFERRED_LANGUAGE", ""))) {
            builder.setMessage(getResources().getString(R.string.gu_quit_level_message))
                    .setPositiveButton(getResources().getString(R.string.gu_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent main = new Intent(MainActivity.this, MainDrawer.class);
                            startActivity(main);
                            mediaPlayer.stop();
                            countDownTimer.cancel();
                            finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.gu_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        } else if ("hi".equals(sharedpreferences.getString("PREFERRED_LANGUAGE", ""))) {
            Log.d(CLASS, "onBackPressed() :: " + sharedpreferences.getString("PREFERRED_LANGUAGE", ""));
            builder.setMessage(getResources().getString(R.string.hi_quit_level_message))
                    .setPositiveButton(getResources().getString(R.string.hi_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent main = new Intent(MainActivity.this, MainDrawer.class);
                            startActivity(main);
                            mediaPlayer.stop();
                            countDownTimer.cancel();
                            finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.hi_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        } else {
            builder.setMessage(getResources().getString(R.string.quit_level_message))
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent main = new Intent(MainActivity.this, MainDrawer.class);
                            startActivity(main);
                            mediaPlayer.stop();
                            countDownTimer.cancel();
                            finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }


}
