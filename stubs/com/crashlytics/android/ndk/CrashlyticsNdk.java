package com.crashlytics.android.ndk;

/**
 * Stand-in for the Crashlytics native crash kit: a kit handed to
 * unnamed.CrashReportingInitializer. Loads no native library and reports nothing.
 */
public class CrashlyticsNdk {
}
