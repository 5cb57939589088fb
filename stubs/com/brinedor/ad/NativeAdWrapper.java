package com.brinedor.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the native ad SDK: no ad server, so no native ad and no result of its own.
 */
public class NativeAdWrapper {

    public static void initNativeSDK(Context context, ArrayList<Class<?>> specialList) {
    }

    public static boolean nativeAdHandleResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return false;
    }
}
