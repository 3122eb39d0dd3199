/*
 * Each row is the dropdown layout's TextView, reused when the spinner hands one back, and the
 * shown text is the list entry unchanged.
 */
package com.pribeto.look.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter showing a list of texts; getItem returns the text itself.
 */
public class StringSpinnerAdapter extends BaseAdapter {

    private ArrayList<String> mItems;

    public StringSpinnerAdapter(ArrayList<String> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a spinner's selected id and selected position are the same number.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        // setText with a String shows the text itself, unlike setText(int), which would look up a
        // string resource.
        textView.setText(getItem(position));
        return textView;
    }
}
