/*
 * Robolectric tests that advance the splash timers with AppDriver.idle and follow the activities
 * they start. One test launches StartActivity with no signed-in session and expects the main
 * splash, then Login after one SPLASH_TIME_OUT. The other starts SplashActivity with the "frag"
 * extra set to WelcomeFragment.TAG. It steps through two time-outs: the first shows
 * LetsGetStartedFragment and the second starts LookSetupActivity on WiFiDirectFragment.
 */
package com.pribeto.look.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.ui.StartActivity;
import com.pribeto.look.ui.login.LoginActivity;
import com.pribeto.look.ui.login.LoginFragment;
import com.pribeto.look.ui.looksetup.LookSetupActivity;
import com.pribeto.look.ui.looksetup.WiFiDirectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash screens and where their timers lead. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchWithoutSessionShowsSplashThenLogin() {
        // No one signs in first, so start leads to the splash and not the feed.
        Robolectric.buildActivity(StartActivity.class).setup();
        SplashActivity splash = AppDriver.followStartedActivity();
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag(MainSplashFragment.TAG));
        assertTrue(AppDriver.visibleTexts(splash).contains("Look"));

        // One SPLASH_TIME_OUT is enough to move past the splash and finish it.
        AppDriver.idle(SplashActivity.SPLASH_TIME_OUT);

        assertTrue(splash.isFinishing());
        LoginActivity login = AppDriver.followStartedActivity();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG));
    }

    @Test
    public void welcomeLeadsToLetsGetStartedThenDeviceSetup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("frag", WelcomeFragment.TAG);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Runs pending main-thread work so the welcome fragment is on screen before it is checked.
        AppDriver.idle(0);
        assertTrue(splash.getSupportFragmentManager().findFragmentByTag(WelcomeFragment.TAG).isVisible());

        // Each splash page has its own time-out; two in a row lead Welcome to Let's Get Started
        // and then out of the activity.
        AppDriver.idle(SplashActivity.SPLASH_TIME_OUT);
        assertTrue(splash.getSupportFragmentManager().findFragmentByTag(LetsGetStartedFragment.TAG).isVisible());

        AppDriver.idle(SplashActivity.SPLASH_TIME_OUT);
        // The intent the second timer started carries the fragment LookSetupActivity should open.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LookSetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WiFiDirectFragment.TAG, next.getStringExtra("frag"));
        assertTrue(splash.isFinishing());
    }
}
