/*
 * Adapts the list of suggested apps to the grid, one SuggestAppView per cell, and reuses the cells
 * the grid recycles.
 */
package com.appsflyer.adx.ads.suggest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SuggestAdapter extends BaseAdapter {
    private List<AppSuggest> appSuggestList;

    public SuggestAdapter(List<AppSuggest> appSuggestList) {
        // The caller's list object is kept by reference, so the grid shows that same list.
        this.appSuggestList = appSuggestList;
    }

    @Override
    public int getCount() {
        return appSuggestList.size();
    }

    @Override
    public Object getItem(int position) {
        return appSuggestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestViewHolder holder;
        // A new cell gets its holder stored in its tag, and a recycled cell already carries one.
        // Either way showApp rebinds it below, so a reused cell does not keep the previous app's
        // icon or name.
        if (convertView == null) {
            convertView = new SuggestAppView(parent.getContext());
            holder = new SuggestViewHolder((SuggestAppView) convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuggestViewHolder) convertView.getTag();
        }

        AppSuggest appSuggest = appSuggestList.get(position);
        holder.suggestAppView.showApp(appSuggest);
        return convertView;
    }

    /**
     * Carries the cell's view through the tag, so recycled cells need no lookup.
     */
    static class SuggestViewHolder {
        private SuggestAppView suggestAppView;

        public SuggestViewHolder(SuggestAppView suggestAppView) {
            this.suggestAppView = suggestAppView;
        }
    }
}
