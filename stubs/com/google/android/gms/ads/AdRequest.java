/*
 * Stand-in for the ads SDK's AdRequest, so the app builds and runs without the ad service.
 * Not the real SDK: it carries no targeting and nothing is ever sent.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
