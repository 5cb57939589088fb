package com.brinedor.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import unnamed.HomeWallAd;
import unnamed.HomeWallConfig;

/**
 * Stand-in for the ad wall of the home screens: there is no ad server, so every load fails and
 * is reported so to a load listener.
 */
public class HomeWallFactory {

    public static boolean IsHomawallLoaded;

    public interface HomeWallClickListener {
        void onHomeWallClicked(String url);
    }

    public interface fotoHomeWalladListener {
        void onHomeWallReceived(HomeWallAd ad);

        void onHomeWallLoadfailed();
    }

    public static void createHomeWallAdView(Activity activity, FrameLayout container, int type, HomeWallConfig config,
                                            fotoHomeWalladListener loadListener, HomeWallClickListener clickListener, int count) {
        if (loadListener != null) {
            loadListener.onHomeWallLoadfailed();
        }
    }

    public static void clearView() {
    }

    public static void clearNativeView() {
    }

    public static void setHasLeft(boolean hasLeft) {
    }

    public static void startCirclePlay() {
    }

    public static void stopCirclePlay() {
    }

    public static void scrollToPage(int page) {
    }
}
