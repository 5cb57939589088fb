package com.brinedor.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the sliding ad panel: no ad server, so it shows no ad; its link icon, when tapped,
 * calls onAdLinIconClick.
 */
public class MonkeyAdView extends FrameLayout {

    public interface AdViewTouchLisener {
        void showAd(boolean flag);

        void onAdTouch(View v);

        void onAdLinIconClick();

        void onAdClick();
    }

    private final TextView linkIcon;
    private AdViewTouchLisener lisener;

    public MonkeyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF37474F);
        linkIcon = new TextView(context);
        linkIcon.setText("AD");
        linkIcon.setTextColor(0xFFFFFFFF);
        linkIcon.setPadding(24, 12, 24, 12);
        linkIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null) {
                    lisener.onAdLinIconClick();
                }
            }
        });
        addView(linkIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setAdViewTouchLisener(AdViewTouchLisener lisener) {
        this.lisener = lisener;
    }

    public void showBtnBack(boolean show) {
        linkIcon.setText(show ? "BACK" : "AD");
    }

    public void requestAd() {
    }

    public void addGifView() {
    }

    public void removeGifView() {
    }
}
