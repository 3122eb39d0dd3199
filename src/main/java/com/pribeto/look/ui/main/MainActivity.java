package com.pribeto.look.ui.main;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.pribeto.look.R;
import com.pribeto.look.api.GcmService;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.Event;
import com.pribeto.look.model.UpdateEventList;
import com.pribeto.look.ui.base.BaseDrawerActivity;
import com.pribeto.look.ui.base.BaseViewPagerFragment;
import com.pribeto.look.util.AlertUtil;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.GcmUtil;
import com.pribeto.look.util.GooglePlayUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The home screen: the drawer around the event feed pager, and the date filter behind the
 * toolbar's calendar button.
 */
public class MainActivity extends BaseDrawerActivity
        implements FeedFragment.Callbacks, BaseViewPagerFragment.Callbacks {

    @Inject AuthRecoveryUtil mAuthRecoveryUtil;
    @Inject DateUtil mDateUtil;
    @Inject GcmService mGcmService;
    @Inject GcmUtil mGcmUtil;
    @Inject GooglePlayUtil mGooglePlayUtil;
    @Inject FragmentTransactionUtil mFragmentTransactionUtil;
    @Inject PreferenceUtil mPreferenceUtil;
    @Inject RxBusUtil mRxBusUtil;
    @Inject SnackbarUtil mSnackbarUtil;

    private ArrayAdapter<String> mEventDaysAdapter;
    private List<Date> mEventDays = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class injects only its own fields.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // After recreation the fragment manager restores the feed pager itself.
        if (savedInstanceState == null) {
            mFragmentTransactionUtil.add(getSupportFragmentManager(), R.id.base_drawer_activity_fragment_container,
                    BaseViewPagerFragment.newInstance(FeedFragment.TAG), BaseViewPagerFragment.TAG);
        }
        // A motion push for a Look whose live view on motion is off opens this screen with it.
        if (getIntent().getBooleanExtra("display_live_view_on_motion_dialog", false)) {
            AlertUtil.alertDialogDisplay(this, R.string.label_live_view_on_motion,
                    R.string.live_view_on_motion_is_off, R.string.ok, null);
        }
    }

    /**
     * Lists the days that highlightEvents fills in; "show all dates" removes the filter.
     */
    @Override
    public void showCalendarDialog() {
        mEventDaysAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        new AlertDialog.Builder(this)
                .setTitle(R.string.pick_a_date)
                .setAdapter(mEventDaysAdapter, (dialog, which) -> selectDate(mEventDays.get(which)))
                .setNeutralButton(R.string.show_all_dates, (dialog, which) -> selectDate(null))
                .show();
    }

    /**
     * Puts each day that has an event into the open calendar once, in the order of the events.
     */
    @Override
    public void highlightEvents(List<Event> events) {
        mEventDays.clear();
        mEventDaysAdapter.clear();
        if (events != null) {
            for (Event event : events) {
                if (event.getDate() != null) {
                    String day = mDateUtil.getDateSelected(event.getDate());
                    if (mEventDaysAdapter.getPosition(day) < 0) {
                        mEventDays.add(event.getDate());
                        mEventDaysAdapter.add(day);
                    }
                }
            }
        }
    }

    /**
     * The day is stored so feed pages made later filter by it too; null means all dates.
     */
    private void selectDate(Date date) {
        if (date != null) {
            mPreferenceUtil.setSelectedDate(date.getTime());
            setTitle(mDateUtil.getDateSelected(date));
        } else {
            mPreferenceUtil.clearSelectedDate();
            setTitle(R.string.all_dates_selected);
        }
        mRxBusUtil.send(new UpdateEventList(date));
    }
}
