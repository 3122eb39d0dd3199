/*
 * Shows countries in a RecyclerView as radio buttons labelled "name (code)", with at most one row
 * checked. The selection is kept as both a list index and a country name. A tap handled in
 * ViewHolder sets both and rebinds every row. selectCountryByName sets both from a given name, and
 * updateSelectedIndexOnSearch finds the position of the stored name again after the list changes.
 * The constructor keeps the caller's list itself rather than a copy, so changes the caller makes
 * appear here after a notify.
 */
package com.pribeto.commonui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.pribeto.commonui.R;
import com.pribeto.commonui.model.Country;
import com.pribeto.commonui.util.LogUtil;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    private static final String TAG = CountryAdapter.class.getSimpleName();

    private ArrayList<Country> mCountries;
    /**
     * A value of -1 means nothing is selected, and getSelectedItem then returns null.
     */
    private int mSelectedCountryIndex;
    /**
     * Kept alongside the index so that updateSelectedIndexOnSearch can find the same country again
     * after the list's contents or order change.
     */
    private String mSelectedCountryName;

    public CountryAdapter(ArrayList<Country> countries) {
        mSelectedCountryIndex = -1;
        mSelectedCountryName = "";
        mCountries = countries;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as an empty list.
        return mCountries != null ? mCountries.size() : 0;
    }

    public Country getSelectedItem() {
        Country selectedCountry = null;
        // -1 means nothing has been selected yet
        if (mCountries != null && mSelectedCountryIndex >= 0 && mSelectedCountryIndex < mCountries.size()) {
            selectedCountry = mCountries.get(mSelectedCountryIndex);
        }
        return selectedCountry;
    }

    /**
     * Returns null only when the list is null; a position outside the list throws from
     * ArrayList.get.
     */
    public Country getItem(int position) {
        Country item = null;
        if (mCountries != null) {
            item = mCountries.get(position);
        }
        return item;
    }

    /**
     * Matching is exact and case-sensitive, and the first match wins. If no name matches, the
     * selection stays as it was and no refresh happens.
     */
    public void selectCountryByName(String countryName) {
        if (!TextUtils.isEmpty(countryName)) {
            ArrayList<Country> tempCountries = new ArrayList<>();
            tempCountries.addAll(mCountries);
            for (int x = 0; x < mCountries.size(); x++) {
                if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, String.format("Current country: %s. User's country: %s", mCountries.get(x).getName(), countryName));
                }
                if (mCountries.get(x).getName().equals(countryName)) {
                    if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, String.format("Current country is: %s", countryName));
                    }

                    mSelectedCountryIndex = x;
                    mSelectedCountryName = countryName;

                    // Clearing and then refilling from the copy taken above leaves the same
                    // elements in the same order. notifyDataSetChanged then rebinds every row, so
                    // the previously checked row is unchecked.
                    mCountries.clear();
                    mCountries.addAll(tempCountries);
                    notifyDataSetChanged();
                    break;
                }
            }
        } else {
            if (LogUtil.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "No country name given to select");
            }
        }
    }

    /**
     * If the stored name is not in the current list, mSelectedCountryIndex keeps its old value and
     * no refresh happens.
     */
    public void updateSelectedIndexOnSearch() {
        ArrayList<Country> tempCountries = new ArrayList<>();
        tempCountries.addAll(mCountries);
        for (int x = 0; x < mCountries.size(); x++) {
            if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, String.format("Current country: %s. Selected country: %s", mCountries.get(x).getName(), mSelectedCountryName));
            }
            if (mCountries.get(x).getName().equals(mSelectedCountryName)) {
                if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, String.format("Selecting country: %s", mSelectedCountryName));
                }

                mSelectedCountryIndex = x;
                mSelectedCountryName = getItem(x).getName();

                mCountries.clear();
                mCountries.addAll(tempCountries);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Country country = getItem(position);
        // For example, a name of "France" with code "FR" gives the label "France (FR)".
        holder.mCountryRadioButton.setText(String.format("%s (%s)", country.getName(), country.getCode()));
        // The checked state is set on every bind because holders are reused, so a recycled view
        // could otherwise keep another row's check mark.
        holder.mCountryRadioButton.setChecked(position == mSelectedCountryIndex);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton mCountryRadioButton;

        ViewHolder(final View inflate) {
            super(inflate);

            mCountryRadioButton = (RadioButton) inflate.findViewById(R.id.country_radio_button);

            // Both the whole row and the radio button share the listener, so a tap anywhere in the
            // row selects that country.
            itemView.setOnClickListener(mCountryRadioButtonListener);
            mCountryRadioButton.setOnClickListener(mCountryRadioButtonListener);
        }

        View.OnClickListener mCountryRadioButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedCountryIndex = getAdapterPosition();
                mSelectedCountryName = getItem(getAdapterPosition()).getName();
                // Each row has its own radio button and the buttons are not grouped, so every row
                // is rebound to clear the check on the previously selected one.
                notifyItemRangeChanged(0, mCountries.size());
            }
        };
    }
}
