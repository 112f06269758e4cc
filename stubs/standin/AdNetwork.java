package standin;

import android.util.Log;

/** Stand-in for the ad network that Start asks for ads: it shows no ad and logs each request. */
public class AdNetwork {
    public static final String TAG = "AdNetwork";

    public static void loadInterstitial() {
        Log.i(TAG, "interstitial requested");
    }

    public static void showInterstitial() {
        Log.i(TAG, "interstitial shown");
    }

    public static void showAd() {
        Log.i(TAG, "ad shown");
    }
}
