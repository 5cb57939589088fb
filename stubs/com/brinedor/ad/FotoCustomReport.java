package com.brinedor.ad;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the custom report service: holds the push tokens, reports nothing.
 */
public class FotoCustomReport {

    public static String xgToken;
    public static String googleToken;

    public static void CheckIfNewUserAtVeryStart(Context context) {
    }

    public static void StartReportDataInMainActivity(Activity activity) {
    }
}
