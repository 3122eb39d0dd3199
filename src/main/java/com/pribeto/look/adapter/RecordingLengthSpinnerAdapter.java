/*
 * Shows each length as its plain decimal number, e.g. 30 appears as "30" with no unit, and reuses
 * a row view handed back by the spinner instead of inflating a new one.
 */
package com.pribeto.look.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter for the recording lengths in seconds; getItem returns the Integer, each row
 * shows the number.
 */
public class RecordingLengthSpinnerAdapter extends BaseAdapter {

    private ArrayList<Integer> mLengths;

    public RecordingLengthSpinnerAdapter(ArrayList<Integer> lengths) {
        mLengths = lengths;
    }

    @Override
    public int getCount() {
        return mLengths.size();
    }

    @Override
    public Integer getItem(int position) {
        return mLengths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A handed-back convertView is cast to TextView as made by an earlier call; the closed
        // spinner and its dropdown share this row layout, since BaseAdapter's getDropDownView
        // falls back to getView.
        TextView textView = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        textView.setText(String.valueOf(getItem(position)));
        return textView;
    }
}
