/* Stand-in for the AppBrain ad SDK's AppBrain class: only what Notepad.DE calls. Shows no ads. */
package com.appbrain;

import android.app.Activity;
import android.content.Context;

/** An ad service that is never contacted: init does nothing and no interstitial is shown. */
public final class AppBrain {

    /** The ad calls reached through getAds(). */
    public static final class Ads {
        private Ads() {
        }

        /** Would show a full-screen ad; this stand-in shows none and answers false. */
        public boolean maybeShowInterstitial(Activity activity) {
            return false;
        }
    }

    private static final Ads ADS = new Ads();

    private AppBrain() {
    }

    public static void init(Context context) {
    }

    public static Ads getAds() {
        return ADS;
    }
}
