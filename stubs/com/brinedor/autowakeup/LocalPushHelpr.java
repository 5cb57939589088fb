package com.brinedor.autowakeup;

import android.content.Context;

/**
 * Stand-in for the local-notification service: keeps its setup, schedules no notification.
 */
public class LocalPushHelpr {

    static Class<?> target;
    static String title;
    static int largeIcon;
    static int smallIcon;

    public static void init(Context context, Class<?> targetActivity, String notifyTitle, int largeIconRes, int smallIconRes) {
        target = targetActivity;
        title = notifyTitle;
        largeIcon = largeIconRes;
        smallIcon = smallIconRes;
    }
}
