package com.brinedor.recommendapp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinedor.recommendapp.RecommendFuncInfo;

/**
 * The items of a recommendation row. startImageLoaders gives each item that has no image yet its
 * image: a plain placeholder, one colour for functions and one for apps.
 */
public class RecommendRecyleView extends LinearLayout {

    public RecommendRecyleView(Context context) {
        super(context);
    }

    public void startImageLoaders() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView item = (ImageView) getChildAt(i);
            if (item.getDrawable() == null) {
                item.setImageDrawable(new ColorDrawable(item.getTag() instanceof RecommendFuncInfo ? 0xFF43A047 : 0xFF1E88E5));
            }
        }
    }
}
