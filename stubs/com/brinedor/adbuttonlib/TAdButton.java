package com.brinedor.adbuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for an ad button: shows the ad item it is given; with no ad server none is given.
 */
public class TAdButton extends ImageView {

    public interface TAdButtonLisener {
        void onAdButtonDisplay(int position, TAdItem adItem);
    }

    TAdItem adItem;
    int position;
    TAdButtonLisener lisener;

    public TAdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdButtonLisener(int position, TAdButtonLisener lisener) {
        this.position = position;
        this.lisener = lisener;
    }
}
