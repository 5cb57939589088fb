package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-reporting kit: a kit handed to
 * unnamed.CrashReportingInitializer. Reports nothing.
 */
public class Crashlytics {
}
