/*
 * Stand-in for the ads SDK's AdListener. Not the real SDK: the stand-in never loads an ad, so
 * nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
