package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent: keeps its settings and logs them, sends nothing.
 */
public class FlurryAgent {

    static String apiKey;
    static boolean reportLocation;

    public static void init(Context context, String key) {
        apiKey = key;
        Log.d("FlurryAgent", "init " + key);
    }

    public static void setReportLocation(boolean report) {
        reportLocation = report;
    }
}
