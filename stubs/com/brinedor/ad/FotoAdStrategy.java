package com.brinedor.ad;

import android.content.Context;

/**
 * Stand-in for the ad load strategy: no ad server, so there is no load info to clear.
 */
public class FotoAdStrategy {

    public static void clearLoadInfo(Context context) {
    }
}
