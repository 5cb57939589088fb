package com.brinedor.ad;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the event reporting of the ad library: logs what it would send.
 */
public class StaticFlurryEvent {

    static final String TAG = "StaticFlurryEvent";

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logFabricEvent(String name) {
        Log.d(TAG, name);
    }

    public static void logFabricEvent(String name, String key, String value) {
        Log.d(TAG, name + " " + key + "=" + value);
    }

    public static void logGCMEventWithKV(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public static void logGCMEventUnique(Context context, String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public static void onFlurryPageView() {
        Log.d(TAG, "page view");
    }
}
