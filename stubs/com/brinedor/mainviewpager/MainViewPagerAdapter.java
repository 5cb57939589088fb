package com.brinedor.mainviewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PagerItemListener;

/**
 * The two pages of home functions. Page 0 holds the items tagged "item_gallery", "item_camera",
 * "item_material" and "next_page", page 1 "prev_page"; a tap calls onItemClicked(view, tag). On
 * the first launch the "next_page" item is marked new.
 */
public class MainViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private PagerItemListener itemListener;
    private Activity activity;
    private boolean firstIn;

    public MainViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(PagerItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFirstIn(boolean firstIn) {
        this.firstIn = firstIn;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        if (position == 0) {
            addItem(page, "item_gallery", "Gallery");
            addItem(page, "item_camera", "Camera");
            addItem(page, "item_material", "Material");
            addItem(page, "next_page", firstIn ? "More (new)" : "More");
        } else {
            addItem(page, "prev_page", "Back");
        }
        container.addView(page);
        return page;
    }

    private void addItem(LinearLayout page, final String tag, String word) {
        TextView item = new TextView(context);
        item.setTag(tag);
        item.setText(word);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(0xFFFFFFFF);
        item.setBackgroundColor(0xFF1E88E5);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClicked(v, tag);
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(4, 4, 4, 4);
        page.addView(item, lp);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
