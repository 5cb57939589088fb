package com.brinedor.recommendapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinedor.recommendapp.view.RecommendRootListItemView;

import java.util.ArrayList;

import unnamed.RecommendItemListener;

/**
 * The recommendation rows, one RecommendRootListItemView each.
 */
public class RootFuncAdapter extends BaseAdapter {

    private ArrayList<RecommendListInfo> datalist = new ArrayList<RecommendListInfo>();
    private RecommendItemListener listener;

    public void setListener(RecommendItemListener listener) {
        this.listener = listener;
    }

    public void setDatalist(ArrayList<RecommendListInfo> datalist) {
        this.datalist = datalist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendRootListItemView row = new RecommendRootListItemView(parent.getContext());
        row.setData(datalist.get(position), listener);
        return row;
    }
}
