package com.brinedor.adbuttonlib;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad button service: no ad server, so a request brings no ad item. A tap on a
 * registered button hands its ad item's url (null without an ad) to the click listener.
 */
public class TAdButtonGroup {

    public interface OnAdButtonClickedLisener {
        void onAdButtonClicked(String url);
    }

    private static TAdButtonGroup instance;
    private Activity activity;
    private OnAdButtonClickedLisener clickedLisener;

    public static TAdButtonGroup instance(Context context) {
        if (instance == null) {
            instance = new TAdButtonGroup();
        }
        return instance;
    }

    public void setAcitivity(Activity activity) {
        this.activity = activity;
    }

    public void registerAdButton(final TAdButton button, int position) {
        button.position = position;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedLisener != null) {
                    clickedLisener.onAdButtonClicked(button.adItem == null ? null : button.adItem.url);
                }
            }
        });
    }

    public void removeAllAdButton() {
    }

    public void setOnAdButtonClcikedLisener(OnAdButtonClickedLisener lisener) {
        clickedLisener = lisener;
    }

    public void request() {
    }

    public void resumeAllButtonShow() {
    }

    public void stopAllButtonShow() {
    }
}
