package com.brinedor.paintlab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sense.paintfun.R;

/**
 * Head of the second home screen: the function pager, the setting and buy buttons, the home wall
 * container and the mascot.
 */
public class RecommendHeadView extends RelativeLayout {

    public FrameLayout adContainerLayout;
    private View monkey;

    public RecommendHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_head, this, true);
        adContainerLayout = (FrameLayout) findViewById(R.id.ad_container);
        monkey = findViewById(R.id.monkey);
    }

    /**
     * The mascot bobs up and down until viewStoped.
     */
    public void animationMonkey() {
        TranslateAnimation bob = new TranslateAnimation(0, 0, 0, -20);
        bob.setDuration(600);
        bob.setRepeatMode(Animation.REVERSE);
        bob.setRepeatCount(Animation.INFINITE);
        monkey.startAnimation(bob);
    }

    public void viewStoped() {
        monkey.clearAnimation();
    }
}
