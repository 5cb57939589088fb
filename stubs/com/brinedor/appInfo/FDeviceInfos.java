package com.brinedor.appInfo;

import android.content.Context;

/**
 * Device and launch information: init counts this launch, getOpenTimes tells how many were
 * counted.
 */
public class FDeviceInfos {

    static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context) {
        context.getSharedPreferences("FDeviceInfos", 0).edit().putInt("openTimes", getOpenTimes(context) + 1).apply();
    }

    public static int getOpenTimes(Context context) {
        return context.getSharedPreferences("FDeviceInfos", 0).getInt("openTimes", 0);
    }
}
