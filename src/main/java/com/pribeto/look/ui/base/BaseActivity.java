/*
 * Base for screens that share one layout with a toolbar. onCreate inflates the layout, binds the
 * views, injects the bus and the connectivity receiver, sets up the toolbar, subscribes to the bus
 * and registers the receiver. onResume and onPause flip a visibility flag that the bus handler
 * reads before it shows a doorbell dialog. onDestroy undoes the bindings, the subscription and the
 * receiver registration.
 */
package com.pribeto.look.ui.base;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribeto.look.R;
import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.dialogs.DoorbellAlertDialogFragment;
import com.pribeto.look.model.DoorbellPressEvent;
import com.pribeto.look.network.binding.YaleLookAppCompatActivity;
import com.pribeto.look.util.RxBusUtil;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Parent Activity for screens with a back toolbar and one fragment container
 * (R.id.base_activity_fragment_container), such as the profile and settings screens.
 */
public abstract class BaseActivity extends YaleLookAppCompatActivity {
    @Inject ConnectivityChangeBroadcastReceiver mConnectivityChangeBroadcastReceiver;
    @Inject RxBusUtil mRxBusUtil;
    private Disposable mRxBusSubscription;
    private Unbinder mUnbinder;
    /**
     * True only between onResume and onPause, so a doorbell press that arrives while the screen is
     * paused shows no dialog.
     */
    private boolean mIsVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        // Binding runs after setContentView so the bound views already exist.
        mUnbinder = ButterKnife.bind(this);
        // The bus and receiver are used below, before any subclass injects its own fields.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        setSupportActionBar((Toolbar) findViewById(R.id.base_toolbar));
        // getSupportActionBar() can return null, so the toolbar options are set only when the
        // action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // A doorbell press while this screen is in front shows the doorbell dialog. Disposed in
        // onDestroy.
        mRxBusSubscription = mRxBusUtil.toObservable()
                .subscribe(BaseActivity$$Lambda$1.lambdaFactory$(this), BaseActivity$$Lambda$2.lambdaFactory$());

        // Each registration here is paired with unregisterReceiver in onDestroy; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mConnectivityChangeBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Bus handler: events of any other type are ignored. The isFinishing check keeps the dialog
     * fragment from being shown on an activity that is closing.
     */
    static void _lambda$onCreate$0(BaseActivity activity, Object event) {
        if (event instanceof DoorbellPressEvent && activity.mIsVisible && !activity.isFinishing()) {
            DoorbellPressEvent doorbellPressEvent = (DoorbellPressEvent) event;
            DoorbellAlertDialogFragment.newInstance(doorbellPressEvent.getDid(), doorbellPressEvent.getPassword(),
                    doorbellPressEvent.getPushDetails(), doorbellPressEvent.getBody())
                    .show(activity.getSupportFragmentManager(), DoorbellAlertDialogFragment.TAG);
        }
    }

    /**
     * Error handler: the error is only logged. In RxJava, onError also ends the subscription, so
     * no later presses reach this screen.
     */
    static void _lambda$onCreate$1(Throwable throwable) {
        Timber.e(throwable, "Error with subscribing");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // The null check lets onDestroy run even if onCreate stopped before the subscription was
        // made.
        if (mRxBusSubscription != null) {
            mRxBusSubscription.dispose();
        }
        unregisterReceiver(mConnectivityChangeBroadcastReceiver);
    }

    /**
     * The toolbar's back arrow acts as the back key, so it first pops the screen's fragments.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The built-in title is hidden in onCreate, so titles go to the custom toolbar text view
     * instead.
     */
    @Override
    public void setTitle(int stringResId) {
        ((TextView) findViewById(R.id.base_toolbar_title)).setText(stringResId);
    }

    /**
     * The view is looked up on each call; if R.id.settings_add_user is not in the current layout,
     * findViewById returns null and this throws.
     */
    public void showAddUserInToolbar() {
        findViewById(R.id.settings_add_user).setVisibility(View.VISIBLE);
    }

    public void hideAddUserInToolbar() {
        findViewById(R.id.settings_add_user).setVisibility(View.GONE);
    }
}
