package com.pribeto.look.ui.login;

import static com.pribeto.look.testing.AppDriver.assertError;
import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.click;
import static com.pribeto.look.testing.AppDriver.prefs;
import static com.pribeto.look.testing.AppDriver.shows;
import static com.pribeto.look.testing.AppDriver.type;
import static com.pribeto.look.testing.AppDriver.waitOutSnackbar;
import static com.pribeto.look.testing.StandInServer.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pribeto.commonui.dialogs.ConfirmEmailLoginDialogFragment;
import com.pribeto.commonui.dialogs.ResendConfirmationDialogFragment;
import com.pribeto.look.BuildConfig;
import com.pribeto.look.R;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.ui.StartActivity;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.splash.SplashActivity;
import com.pribeto.look.ui.splash.WelcomeFragment;
import com.pribeto.look.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Log in, forgot password, resend confirmation, push registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static final String EMAIL = "ann@example.com";
    /**
     * Same text as StandInServer.PASSWORD, so an account signed up here could also be logged in by
     * StandInServer.logIn, which always sends that constant.
     */
    static final String PASSWORD = "secret-password";

    @Before
    public void startServer() {
        LookServer.start();
        // Reset after start, so that checks such as received(...).isEmpty() and size() == 1 count
        // only the requests this test caused.
        LookServer.reset();
    }

    @Test
    public void fieldChecksGiveInlineErrorsAndSendNothing() {
        LoginActivity login = openLogin();
        click(login, R.id.login_button);
        assertError(login, R.id.login_fragment_email_edit_text, R.string.please_enter_an_email);
        type(login, R.id.login_fragment_email_edit_text, "ann");
        click(login, R.id.login_button);
        assertError(login, R.id.login_fragment_email_edit_text, R.string.please_enter_an_email_thats_valid);
        type(login, R.id.login_fragment_email_edit_text, EMAIL);
        // Three spaces must count as no password, so the password check ignores blanks rather than
        // just testing for empty text.
        type(login, R.id.login_fragment_password_edit_text, "   ");
        click(login, R.id.login_button);
        assertError(login, R.id.login_fragment_password_edit_text, R.string.please_enter_a_password);
        assertTrue(LookServer.received("POST /api/users/login").isEmpty());
    }

    @Test
    public void wrongPasswordShowsCredentialsMessage() throws IOException {
        // A confirmed account with the wrong password is refused by the server; the screen stays
        // open with the credentials message.
        signUp(EMAIL, PASSWORD);
        LookServer.confirm(EMAIL);
        LoginActivity login = openLogin();
        logIn(login, EMAIL, "wrong-password");
        await(() -> shows(login, R.string.log_in_failed_please_check_your_credentials_and_try_again));
        assertFalse(login.isFinishing());
    }

    @Test
    public void unconfirmedAccountShowsConfirmEmailDialog() throws IOException {
        // Signed up but never confirmed, so the right password gets the confirm-email dialog
        // instead of a session.
        signUp(EMAIL, PASSWORD);
        LoginActivity login = openLogin();
        logIn(login, EMAIL, PASSWORD);
        await(() -> login.getSupportFragmentManager().findFragmentByTag(ConfirmEmailLoginDialogFragment.TAG) != null);
        assertFalse(login.isFinishing());
    }

    @Test
    public void firstLogInStoresSessionRegistersPushTokenAndStartsOnboarding() throws IOException {
        signUp(EMAIL, PASSWORD);
        LookServer.confirm(EMAIL);
        LoginActivity login = openLogin();
        logIn(login, EMAIL, PASSWORD);
        // peek waits without taking the intent; getNextStartedActivity below then takes it.
        await(() -> shadowOf(login.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // A first log-in goes to the splash activity showing the welcome fragment, which is the
        // onboarding path.
        assertEquals(WelcomeFragment.TAG, next.getStringExtra("frag"));
        PreferenceUtil prefs = prefs();
        assertNotNull(prefs.getAccessToken());
        assertNotNull(prefs.getRefreshToken());
        // The push token arrives after the screen change, so wait for it before counting device
        // registrations.
        await(() -> prefs.getGCMToken() != null);
        // Exactly one device registration, carrying the stored push token, and the stored push
        // version is this build's version code.
        assertEquals(1, LookServer.received("POST /api/devices").size());
        assertTrue(LookServer.received("POST /api/devices").get(0).contains(prefs.getGCMToken()));
        assertEquals(BuildConfig.VERSION_CODE, (int) prefs.getGCMVersion());
    }

    @Test
    public void returningUserIsRememberedOpensFeedAndKeepsFreshPushToken() throws IOException {
        signUp(EMAIL, PASSWORD);
        LookServer.confirm(EMAIL);
        LoginActivity first = openLogin();
        ((CheckBox) first.findViewById(R.id.login_fragment_remember_me)).setChecked(true);
        logIn(first, EMAIL, PASSWORD);
        await(() -> prefs().getGCMToken() != null);
        // Marks onboarding done, so the second log-in goes to the main activity rather than the
        // welcome screen.
        prefs().setHasDoneFirstRun(true);
        // Drops the activity the first log-in started, so the peek below sees only the second
        // log-in's.
        shadowOf(first.getApplication()).clearNextStartedActivities();

        // Built directly rather than through openLogin, to show that a fresh login screen restores
        // what was remembered.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.idle(0);
        assertEquals(EMAIL, ((EditText) again.findViewById(R.id.login_fragment_email_edit_text)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.login_fragment_remember_me)).isChecked());
        type(again, R.id.login_fragment_password_edit_text, PASSWORD);
        click(again, R.id.login_button);
        await(() -> shadowOf(again.getApplication()).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(),
                shadowOf(again.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A negative check: waits up to 1000 for a second device registration, then asserts none
        // came, since the push token from the first log-in is still current.
        AppDriver.idleUntil(() -> LookServer.received("POST /api/devices").size() > 1, 1000);
        assertEquals(1, LookServer.received("POST /api/devices").size());
    }

    @Test
    public void forgotPasswordChecksEmailThenAnswersUnknownAndKnownAddresses() throws IOException {
        // Not confirmed: password recovery only needs the address to exist.
        signUp(EMAIL, PASSWORD);
        LoginActivity login = openLogin();
        click(login, R.id.login_fragment_forgot_password);
        // The forgot-password box is a plain Dialog, so it is found as the latest dialog rather
        // than by fragment tag.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.dialog_forgot_password_recover_password);
        assertError(dialog.getWindow().getDecorView(), R.id.dialog_forgot_password_edit_text, R.string.please_enter_an_email);
        type(dialog.getWindow().getDecorView(), R.id.dialog_forgot_password_edit_text, "ann");
        click(dialog.getWindow().getDecorView(), R.id.dialog_forgot_password_recover_password);
        assertError(dialog.getWindow().getDecorView(), R.id.dialog_forgot_password_edit_text,
                R.string.please_enter_an_email_thats_valid);
        type(dialog.getWindow().getDecorView(), R.id.dialog_forgot_password_edit_text, "bob@example.com");
        click(dialog.getWindow().getDecorView(), R.id.dialog_forgot_password_recover_password);
        // The dialog closes as soon as the address passes the checks, before the server answers.
        assertFalse(dialog.isShowing());
        await(() -> shows(login, R.string.that_email_is_not_in_our_system_for_password_recovery));
        // A new snackbar would wait behind one still shown, so the first is waited out before the
        // second request.
        waitOutSnackbar();

        click(login, R.id.login_fragment_forgot_password);
        // Opening again makes a new dialog, so the latest one is fetched afresh.
        View known = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(known, R.id.dialog_forgot_password_edit_text, EMAIL);
        click(known, R.id.dialog_forgot_password_recover_password);
        await(() -> shows(login, R.string.password_recovery_success_text));
    }

    @Test
    public void resendConfirmationChecksEmailThenAnswersUnknownAndKnownAddresses() throws IOException {
        signUp(EMAIL, PASSWORD);
        LoginActivity login = openLogin();
        View dialog = openResendDialog(login);
        click(dialog, R.id.dialog_resend_confirmation_email_resend);
        assertError(dialog, R.id.dialog_resend_confirmation_edit_text, R.string.please_enter_an_email);
        type(dialog, R.id.dialog_resend_confirmation_edit_text, "ann");
        click(dialog, R.id.dialog_resend_confirmation_email_resend);
        assertError(dialog, R.id.dialog_resend_confirmation_edit_text, R.string.please_enter_an_email_thats_valid);
        type(dialog, R.id.dialog_resend_confirmation_edit_text, "bob@example.com");
        click(dialog, R.id.dialog_resend_confirmation_email_resend);
        await(() -> shows(login, R.string.that_email_is_not_in_our_system_to_resend_confirmation_instructions));
        waitOutSnackbar();

        // Typed into the login screen first, because the resend dialog copies that field into its
        // own.
        type(login, R.id.login_fragment_email_edit_text, EMAIL);
        View prefilled = openResendDialog(login);
        assertEquals(EMAIL, ((EditText) prefilled.findViewById(R.id.dialog_resend_confirmation_edit_text)).getText().toString());
        click(prefilled, R.id.dialog_resend_confirmation_email_resend);
        await(() -> shows(login, R.string.confirmation_email_sent_successfully));
    }

    private static View openResendDialog(LoginActivity login) {
        click(login, R.id.login_fragment_resend_confirmation);
        // A DialogFragment found by its tag; its view holds the text field and buttons the tests
        // use.
        DialogFragment fragment = (DialogFragment) login.getSupportFragmentManager()
                .findFragmentByTag(ResendConfirmationDialogFragment.TAG);
        return fragment.getView();
    }

    // ---- driving the app ----

    /** Launches the app without a session and waits out the splash screen. */
    static LoginActivity openLogin() {
        // With no stored session the start activity goes to the splash screen; idling for the
        // splash time-out makes it start the login screen, and each followStartedActivity builds
        // the activity just started.
        Robolectric.buildActivity(StartActivity.class).setup();
        AppDriver.followStartedActivity();
        AppDriver.idle(SplashActivity.SPLASH_TIME_OUT);
        return AppDriver.followStartedActivity();
    }

    /**
     * Fills both fields and submits without waiting; callers then await the outcome they expect.
     */
    static void logIn(Activity login, String email, String password) {
        type(login, R.id.login_fragment_email_edit_text, email);
        type(login, R.id.login_fragment_password_edit_text, password);
        click(login, R.id.login_button);
    }
}
