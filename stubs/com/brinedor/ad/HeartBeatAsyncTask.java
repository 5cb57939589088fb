package com.brinedor.ad;

import android.content.Context;

/**
 * Stand-in for the ad server's heartbeat: no ad server, so nothing is sent.
 */
public class HeartBeatAsyncTask {

    public static void beat(Context context, boolean pushRegistered) {
    }
}
