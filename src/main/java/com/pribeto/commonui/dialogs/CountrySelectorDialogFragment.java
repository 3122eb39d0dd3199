/*
 * Full-screen dialog that lists countries from LocaleUtil in a RecyclerView, filters them as the
 * user types and reports the chosen country or a cancel. newInstance stores the name to preselect,
 * and onViewCreated applies it once the adapter exists. The search watcher and the adapter share
 * one ArrayList: the watcher refills it in place, then setupAdapter tells the adapter to refresh.
 * Each button first calls this class's own empty callback, then the registered listener if there
 * is one, and then dismisses.
 */
package com.pribeto.commonui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pribeto.commonui.R;
import com.pribeto.commonui.adapter.CountryAdapter;
import com.pribeto.commonui.base.BaseDialogFragment;
import com.pribeto.commonui.listeners.CountrySelectorListener;
import com.pribeto.commonui.model.Country;
import com.pribeto.commonui.util.LocaleUtil;
import com.pribeto.commonui.util.LogUtil;

import java.util.ArrayList;

/**
 * A full screen dialog with country selector
 * Allows users to search and select their country
 */
public class CountrySelectorDialogFragment extends BaseDialogFragment implements CountrySelectorListener {

    public static final String TAG = CountrySelectorDialogFragment.class.getSimpleName();

    /**
     * Argument key written by newInstance and read back in onViewCreated.
     */
    private static final String KEY_COUNTRY_TO_SELECT = "country_to_select";

    public RecyclerView mCountryRecyclerView;
    public EditText mCountrySearchEditText;
    public Button mCountrySelectButton;
    public Button mCountryCancelButton;

    private CountryAdapter mCountryAdapter;
    /**
     * The same list object the adapter was built with. It is edited in place on search, so the
     * adapter sees new contents without being replaced.
     */
    private ArrayList<Country> mCountries;
    /**
     * Null until registered or after unregistering. Both update methods check it before calling.
     */
    private CountrySelectorListener mCountrySelectorListener;

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after super.onStart. getDialog can be null when the fragment is
        // not shown as a dialog, so both checks guard the resize.
        final Dialog dialog = getDialog();
        if (dialog != null  && dialog.getWindow() != null) {
            // MATCH_PARENT on both sides makes the dialog fill the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_country_selector, container, false);
    }

    /**
     * countryToSelect may be null. It is stored as is and later passed unchanged to
     * selectCountryByName.
     */
    public static CountrySelectorDialogFragment newInstance(String countryToSelect) {
        Bundle args = new Bundle();
        args.putString(KEY_COUNTRY_TO_SELECT, countryToSelect);

        CountrySelectorDialogFragment fragment = new CountrySelectorDialogFragment();
        fragment.setStyle(STYLE_NO_TITLE, 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the fragment being created through newInstance, which always sets arguments.
        String countryToSelect = getArguments().getString(KEY_COUNTRY_TO_SELECT);

        mCountryRecyclerView = (RecyclerView) view.findViewById(R.id.country_recycler_view);
        mCountrySearchEditText = (EditText) view.findViewById(R.id.country_search_edit_text);
        mCountryCancelButton = (Button) view.findViewById(R.id.country_cancel);
        mCountrySelectButton = (Button) view.findViewById(R.id.country_select);
        mCountrySelectButton.setOnClickListener(mCountrySelectedClickListener);
        mCountryCancelButton.setOnClickListener(mOnCancelSelectCountryClickListener);

        // Starts with the full, unfiltered list. The search watcher later swaps its contents.
        mCountries = LocaleUtil.getInstance().getCountries();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCountryRecyclerView.setLayoutManager(mLayoutManager);
        mCountryRecyclerView.setHasFixedSize(true);
        // The adapter is still null here, so this call creates and attaches it. It must run before
        // the watcher is added and before the preselection below, since both use mCountryAdapter.
        setupAdapter();
        mCountrySearchEditText.addTextChangedListener(mCountrySearchTextWatcher);
        mCountryAdapter.selectCountryByName(countryToSelect);
    }

    /**
     * Creates the adapter only once. Later calls just notify it, because it already holds the
     * mCountries list that the watcher changed.
     */
    private void setupAdapter() {
        if (mCountryAdapter == null) {
            mCountryAdapter = new CountryAdapter(mCountries);
            mCountryRecyclerView.setAdapter(mCountryAdapter);
        } else {
            mCountryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Get called upon selecting a new country
     * If you need a screen to respond to a country selector, implement the country selector listener
     * @param country
     */
    @Override
    public void onCountrySelected(Country country) {

    }

    /**
     * If your screen implements a different action upon canceling changing the country, implement this interface
     */
    @Override
    public void onCancelCountrySelect() {

    }

    /**
     * Register country select listener here
     * @param countrySelectorListener
     */
    public void registerCountrySelectListener(CountrySelectorListener countrySelectorListener) {
        mCountrySelectorListener = countrySelectorListener;
    }

    /**
     * Unregister country select listener here
     */
    public void unregisterCountrySelectListener() {
        mCountrySelectorListener = null;
    }

    private TextWatcher mCountrySearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is formatted into a debug message only when debug logging is enabled for
            // this tag.
            if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, String.format("Editable: %s", editable.toString()));
            }
            // clear followed by addAll keeps the list identity the adapter holds. Typing text
            // replaces the full list with whatever LocaleUtil returns for that text, and clearing
            // the field passes an empty string.
            mCountries.clear();
            mCountries.addAll(LocaleUtil.getInstance().getCountries(editable.toString()));
            // Runs after the list is refilled and before the notify in setupAdapter, so the
            // adapter's selection step sees the new contents.
            mCountryAdapter.updateSelectedIndexOnSearch();
            setupAdapter();
        }
    };

    /**
     * Cancel order: own callback, then the listener, then dismiss.
     */
    private View.OnClickListener mOnCancelSelectCountryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCancelCountrySelect();
            updateListenerWithCancelCountrySelect();
            dismiss();
        }
    };

    private View.OnClickListener mCountrySelectedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getSelectedItem is read once for the own callback and once for the listener. dismiss
            // comes last.
            onCountrySelected(mCountryAdapter.getSelectedItem());
            updateListenerWithCountrySelected(mCountryAdapter.getSelectedItem());
            dismiss();
        }
    };

    /**
     * Public so the cancel path can also be triggered without a click. It does nothing when no
     * listener is registered.
     */
    public void updateListenerWithCancelCountrySelect() {
        if (mCountrySelectorListener != null) {
            mCountrySelectorListener.onCancelCountrySelect();
        }
    }

    /**
     * Forwards the country to the listener if one is registered, otherwise does nothing.
     */
    public void updateListenerWithCountrySelected(Country country) {
        if (mCountrySelectorListener != null) {
            mCountrySelectorListener.onCountrySelected(country);
        }
    }

    /**
     * Accessors for tests to inspect the registered listener and the adapter.
     */
    @VisibleForTesting
    public CountrySelectorListener getCountrySelectorListener() {
        return mCountrySelectorListener;
    }

    @VisibleForTesting
    public CountryAdapter getCountryAdapter() {
        return mCountryAdapter;
    }

}
