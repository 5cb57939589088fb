/*
 * Sets up process-wide services when the app process starts and keeps shared device facts in
 * static fields. attachBaseContext installs MultiDex first. onCreate then starts device info,
 * crash reporting, analytics, ad mediation, local notifications, push and the Facebook SDK inside
 * one try block, recording the memory class and the static instance and appContext along the way.
 * Activities read appContext, the memory flags and pushHelper after onCreate, and the
 * isSmallScreen helpers read the screen-size bucket from the configuration.
 */
package com.brinedor.paintlab;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.autowakeup.LocalPushHelpr;
import com.brinedor.share.NewPhotoShareActivity;
import com.sense.paintfun.R;

import java.util.ArrayList;

import unnamed.CrashReportingInitializer;
import unnamed.AnalyticsTracker;
import unnamed.ThemeConfig;
import unnamed.PushHelper;

public class PrismaApplication extends Application {


    /**
     * Set in onCreate. It stays null if an Exception is thrown before that assignment, since the
     * outer catch only logs it, and getInstance then returns null.
     */
    private static PrismaApplication instance;

    public static Context appContext;
    public static boolean lowMemoryDevice;
    public static boolean largeMemoryDevice;
    public static boolean isDebug;

    public static boolean isTestMode;
    public static int memoryClass;
    public static PushHelper pushHelper;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.out.println("onlowMemory");

    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            FDeviceInfos.setDebug(false);
            try {
                FDeviceInfos.init(getApplicationContext());
            } catch (Throwable e) {
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    // On API 15 and up the NDK crash kit is added. If its native library cannot
                    // load, the UnsatisfiedLinkError branch retries with the Java kit alone; that
                    // catch has to come before the general Error catch, which swallows everything
                    // else.
                    CrashReportingInitializer.init(this, new Crashlytics(),
                            new CrashlyticsNdk());
                } else {
                    CrashReportingInitializer.init(this, new Crashlytics());
                }
            } catch (Exception e) {
            } catch (UnsatisfiedLinkError error) {
                CrashReportingInitializer.init(this, new Crashlytics());
            } catch (Error e) {
            }

            AnalyticsTracker.init(getApplicationContext());

            FlurryAgent.init(this, FotoAdMediationDB.getFlurryID(this));
            FlurryAgent.setReportLocation(false);

            FotoCustomReport.CheckIfNewUserAtVeryStart(getApplicationContext());

            // Switches Arrays and Collections sorting to the legacy merge sort for the whole
            // process, so every later sort uses it.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");


            instance = this;
            appContext = getApplicationContext();

            // local notification

            try {

                LocalPushHelpr.init(getApplicationContext(), PrismaMainActivity.class,
                        getString(R.string.app_name), R.drawable.icon,
                        R.drawable.icon);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ActivityManager am = (ActivityManager) this.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // The memory class is the per-app heap limit in megabytes. 32 or less counts as low
            // and 64 or more as large, so a device reporting 48 sets neither flag.
            memoryClass = am.getMemoryClass();
            lowMemoryDevice = am.getMemoryClass() <= 32;
            largeMemoryDevice = am.getMemoryClass() >= 64;

            ApplicationState.init(appContext, true, "SplashScreenActivity",
                    "PrismaMainActivity");

            ArrayList<Class<?>> specialList = new ArrayList<Class<?>>();
            specialList.add(PrismaMainActivity.class);
            specialList.add(NewPhotoShareActivity.class);

            NativeAdWrapper.initNativeSDK(appContext, specialList);

            // Forces AsyncTask to load here on the main thread, so its static setup runs now.
            Class.forName("android.os.AsyncTask");

            pushHelper = PushHelper.getInstance(appContext);
            ThemeConfig.backgroundImage = R.drawable.bg_cartooncam;
            ThemeConfig.splashLogoImage = R.drawable.icon_splash_logo;

            FacebookSdk.sdkInitialize(getApplicationContext());

        } catch (Exception e) {
            StaticFlurryEvent.logException(e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be found by
        // everything that follows.
        MultiDex.install(this);
    }

    public static PrismaApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public static boolean isSmallScreen() {

        // Masks the size bits out of screenLayout and compares them with the small bucket. It
        // reads appContext, so it needs onCreate to have set that field first.
        return (appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean isSmallScreen(Context context) {

        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
