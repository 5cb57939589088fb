package com.brinedor.ad;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The app's state for the ad library: whether it is in the foreground and whether ad removal has
 * been bought (the purchase record "a_water_ad_remove" in the "AppPayRecord" preferences, which
 * only a real store purchase would write).
 */
public class ApplicationState {

    private static Context context;

    public static void init(Context appContext, boolean debug, String splashActivity, String mainActivity) {
        context = appContext;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAdRemoved() {
        return context != null && context.getSharedPreferences("AppPayRecord", 0).getBoolean("a_water_ad_remove", false);
    }
}
