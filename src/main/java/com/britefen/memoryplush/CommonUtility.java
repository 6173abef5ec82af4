/*
 * Static helpers with no shared state: a one-button message dialog, a connectivity check and a
 * seconds-to-mm:ss formatter.
 */
package com.britefen.memoryplush;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

public class CommonUtility {
    /**
     * Builds and shows the dialog at once; the OK listener is empty because clicking a dialog
     * button already dismisses it.
     */
    public static void showDialog(String message, Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    //Network Check
    public static boolean isNetworkAvailable(Context context) {
        // Any exception from the lookup, such as one from a null context, becomes false instead of
        // reaching the caller.
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception ex) {
            return false;
        }
    }


    //To convert seconds to mm:ss format
    public static String getSecondToMinute(int sec) {
        // Each part is zero-padded to two digits, e.g. 125 gives 2 and 5, so "02:05"; minutes
        // above 99 are not cut, so 6000 gives "100:00".
        int minute = sec / 60;
        int second = sec % 60;
        String time = "";
        if (minute <= 9) {
            time = "0" + minute;
        } else {
            time = "" + minute;
        }
        if (second <= 9) {
            time += ":0" + second;
        } else {
            time += ":" + second;
        }
        return time;

    }

}
