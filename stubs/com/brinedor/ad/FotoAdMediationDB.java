package com.brinedor.ad;

import android.content.Context;

/**
 * Stand-in for the ad mediation database: no ad server. The user record is kept in the
 * "FotoAdMediationDB" preferences.
 */
public class FotoAdMediationDB {

    public static String getFlurryID(Context context) {
        return "";
    }

    public static void UpdateMediaionDB(Context context) {
    }

    public static void setUserRecord(Context context, int record) {
        context.getSharedPreferences("FotoAdMediationDB", 0).edit().putInt("userRecord", record).apply();
    }
}
