/*
 * Hosts the splash fragments and moves between them and onward activities. On first creation it
 * adds one fragment to R.id.main_fragment_container, chosen by the intent's "frag" extra or
 * MainSplashFragment by default. Each fragment's timer then calls back into this activity: Welcome
 * replaces itself with LetsGetStarted, LetsGetStarted opens LookSetupActivity on the Wi-Fi Direct
 * step, and MainSplash opens LoginActivity. The fragment transaction helper is injected in
 * onCreate and must be set before any fragment is added.
 */
package com.pribeto.look.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import com.obtebex.slim.SlimActivity;
import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.ui.login.LoginActivity;
import com.pribeto.look.ui.looksetup.LookSetupActivity;
import com.pribeto.look.ui.looksetup.WiFiDirectFragment;
import com.pribeto.look.util.FragmentTransactionUtil;

import javax.inject.Inject;

@Layout(R.layout.activity_splash)
public class SplashActivity extends SlimActivity implements
        LetsGetStartedFragment.Callbacks,
        MainSplashFragment.Callbacks,
        WelcomeFragment.Callbacks {

    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Delay in milliseconds read by all three splash fragments; it is public, static and not
     * final, so any change here alters every screen's timing.
     */
    public static int SPLASH_TIME_OUT = 2000;

    @Inject
    public FragmentTransactionUtil mFragmentTransactionUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Injection has to precede the fragment transactions below, which use
        // mFragmentTransactionUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);

        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // already shown, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // The extra must equal one of the fragments' TAG values, i.e. its simple class name;
            // any other string throws.
            if (getIntent().hasExtra("frag")) {
                final String fragToLoad = getIntent().getStringExtra("frag");
                if (WelcomeFragment.TAG.equals(fragToLoad)) {
                    mFragmentTransactionUtil.add(getSupportFragmentManager(), R.id.main_fragment_container, WelcomeFragment.newInstance(), WelcomeFragment.TAG);
                } else if (LetsGetStartedFragment.TAG.equals(fragToLoad)) {
                    mFragmentTransactionUtil.add(getSupportFragmentManager(), R.id.main_fragment_container, LetsGetStartedFragment.newInstance(), LetsGetStartedFragment.TAG);
                } else if (MainSplashFragment.TAG.equals(fragToLoad)) {
                    mFragmentTransactionUtil.add(getSupportFragmentManager(), R.id.main_fragment_container, MainSplashFragment.newInstance(), MainSplashFragment.TAG);
                } else {
                    throw new IllegalStateException("Unhandled fragment name passed to " + TAG);
                }
            } else {
                mFragmentTransactionUtil.add(getSupportFragmentManager(), R.id.main_fragment_container, MainSplashFragment.newInstance(), MainSplashFragment.TAG);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Left empty so Back does nothing while a splash screen is up.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void loadLetsGetStartedFragment() {
        // Delayed fragment callbacks can arrive while the activity is closing; the transaction is
        // skipped then.
        if (!isFinishing()) {
            mFragmentTransactionUtil.replace(getSupportFragmentManager(), R.id.main_fragment_container, LetsGetStartedFragment.newInstance(), LetsGetStartedFragment.TAG);
        }
    }

    @Override
    public void loadLoginActivity() {
        if (!isFinishing()) {
            final Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from login does not return
            // here.
            finish();
        }
    }

    @Override
    public void loadWifiDirectFragment() {
        if (!isFinishing()) {
            final Intent intent = new Intent(SplashActivity.this, LookSetupActivity.class);
            intent.putExtra("frag", WiFiDirectFragment.TAG);
            startActivity(intent);
            finish();
        }
    }
}
