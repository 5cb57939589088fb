package com.brinedor.recommendapp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;
import com.brinedor.recommendapp.RecommendListInfo;

import unnamed.RecommendItemListener;

/**
 * One recommendation row: its title over the list of its items; a tap on an item calls the
 * listener.
 */
public class RecommendRootListItemView extends LinearLayout {

    private final TextView title;
    private final RecommendRecyleView recyleView;

    public RecommendRootListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        addView(title);
        recyleView = new RecommendRecyleView(context);
        addView(recyleView);
    }

    public void setData(RecommendListInfo info, final RecommendItemListener listener) {
        title.setText(info.title);
        for (final RecommendFuncInfo func : info.funcInfos) {
            addItem(func).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFuncClicked(func);
                }
            });
        }
        for (final RecommendAppInfo app : info.appInfos) {
            addItem(app).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAppClicked(app);
                }
            });
        }
    }

    private View addItem(Object info) {
        ImageView item = new ImageView(getContext());
        item.setTag(info);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        recyleView.addView(item, new LayoutParams(size, size));
        return item;
    }

    public RecommendRecyleView getRecyleView() {
        return recyleView;
    }
}
