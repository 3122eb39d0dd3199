package com.pribeto.look.ui.login;

import static com.pribeto.look.testing.AppDriver.assertError;
import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.click;
import static com.pribeto.look.testing.AppDriver.shows;
import static com.pribeto.look.testing.AppDriver.type;
import static com.pribeto.look.testing.AppDriver.waitOutSnackbar;
import static com.pribeto.look.testing.StandInServer.signUp;
import static com.pribeto.look.ui.login.LoginActivityTest.EMAIL;
import static com.pribeto.look.ui.login.LoginActivityTest.PASSWORD;
import static com.pribeto.look.ui.login.LoginActivityTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pribeto.commonui.dialogs.ConfirmEmailRegistrationDialogFragment;
import com.pribeto.commonui.dialogs.CountrySelectorDialogFragment;
import com.pribeto.look.R;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Locale;

/** Sign up, and the country picker. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFragmentTest {

    @Before
    public void startServer() {
        LookServer.start();
        // Reset after start, so isEmpty and get(0) on the recorded sign-up requests see only this
        // test's calls.
        LookServer.reset();
    }

    @Test
    public void eachFieldCheckGivesItsMessageAndSendsNothing() {
        LoginActivity login = openRegistration();
        // Country starts filled with the phone's own country, so it is cleared to reach the
        // country check at the end.
        type(login, R.id.register_country_edit_text, "");
        // Each row is a field and the error the next click must put on it; the order is the form's
        // own checking order, so reordering rows breaks the test.
        int[][] steps = {
                {R.id.register_first_name_edit_text, R.string.please_enter_a_first_name},
                {R.id.register_last_name_edit_text, R.string.please_enter_a_last_name},
                {R.id.register_password_edit_text, R.string.please_enter_a_password},
                {R.id.register_password_edit_text, R.string.please_enter_in_a_password_between_8_and_128_characters},
                {R.id.register_password_confirmation_edit_text, R.string.please_confirm_your_password},
                {R.id.register_password_confirmation_edit_text, R.string.the_passwords_entered_do_not_match},
                {R.id.register_email_edit_text, R.string.please_enter_an_email},
                {R.id.register_email_edit_text, R.string.please_enter_an_email_thats_valid},
                {R.id.register_phone_number_edit_text, R.string.please_enter_a_phone_number},
                {R.id.register_city_edit_text, R.string.please_enter_in_a_city},
                {R.id.register_state_or_province_edit_text, R.string.please_enter_in_a_state_or_province},
        };
        // fixes[i] is typed into steps[i]'s field after its error and either clears it or causes
        // the next error on that same field: "short" gives the 8-to-128 length error,
        // "other-password" gives the mismatch error, "ann" gives the invalid-address error. Both
        // arrays must have the same length.
        String[] fixes = {"Ann", "Lee", "short", PASSWORD, "other-password", PASSWORD, "ann", EMAIL, "555 0100",
                "Springfield", "Oregon"};
        for (int i = 0; i < steps.length; i++) {
            click(login, R.id.register_next_button);
            assertError(login, steps[i][0], steps[i][1]);
            type(login, steps[i][0], fixes[i]);
        }
        // Every text field is now valid; an empty country gives a snackbar, not an inline error.
        click(login, R.id.register_next_button);
        assertTrue(shows(login, R.string.please_select_a_country_or_region));
        // Lets the country snackbar go, so the terms snackbar is shown now rather than queued
        // behind it.
        waitOutSnackbar();
        type(login, R.id.register_country_edit_text, "Canada");
        click(login, R.id.register_next_button);
        // The terms box was never ticked in this test, and nothing reached the server at any step.
        assertTrue(shows(login, R.string.please_accept_the_terms_of_service));
        assertTrue(LookServer.received("POST /api/users").isEmpty());
    }

    @Test
    public void existingEmailGivesExistsMessage() throws IOException {
        // The account exists already, under the same address fillForm types.
        signUp(EMAIL, PASSWORD);
        LoginActivity login = openRegistration();
        fillForm(login);
        click(login, R.id.register_next_button);
        await(() -> shows(login, R.string.registration_failed_user_already_exists));
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpAsksToConfirmEmailThenOpensFreshLogin() {
        LoginActivity login = openRegistration();
        fillForm(login);
        // The longest password allowed, 128 characters.
        String longest = new String(new char[128]).replace('\0', 'p');
        // Both password fields get the long value, or the mismatch check would stop the form.
        type(login, R.id.register_password_edit_text, longest);
        type(login, R.id.register_password_confirmation_edit_text, longest);
        click(login, R.id.register_next_button);
        await(() -> login.getSupportFragmentManager().findFragmentByTag(ConfirmEmailRegistrationDialogFragment.TAG) != null);
        // The first recorded sign-up body carries the city typed by fillForm.
        assertTrue(LookServer.received("POST /api/users").get(0).contains("\"city\":\"Springfield\""));

        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager()
                .findFragmentByTag(ConfirmEmailRegistrationDialogFragment.TAG);
        // OK on the confirm dialog finishes this screen and starts a new login activity.
        click(dialog.getView(), R.id.dialog_confirm_email_registration_ok);
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(login.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countryPickerListsFiltersAndFillsTheField() {
        LoginActivity login = openRegistration();
        EditText country = (EditText) login.findViewById(R.id.register_country_edit_text);
        // The country field is prefilled from the default locale's display name.
        assertEquals(Locale.getDefault().getDisplayCountry(), country.getText().toString());
        click(login, R.id.register_country_edit_text);
        View dialog = ((DialogFragment) login.getSupportFragmentManager()
                .findFragmentByTag(CountrySelectorDialogFragment.TAG)).getView();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.country_recycler_view);
        // More than 200 rows before filtering shows the full country list is loaded.
        assertTrue(list.getAdapter().getItemCount() > 200);

        type(dialog, R.id.country_search_edit_text, "zeal");
        // Lets the filter posted by the text change run before the count is read.
        AppDriver.idle(0);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView makes its row views only when laid out, so without this getChildAt(0)
        // would have no row to click; 480 by 800 is room enough for the single row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // The row click only picks the country; the select button writes its name into the form.
        click(dialog, R.id.country_select);
        assertEquals("New Zealand", country.getText().toString());
    }

    private static LoginActivity openRegistration() {
        LoginActivity login = openLogin();
        // The sign-up form lives inside LoginActivity, so the same activity holds its views.
        click(login, R.id.login_fragment_register_button);
        return login;
    }

    private static void fillForm(LoginActivity login) {
        // Valid values for every field, with the terms box ticked; the country stays at its
        // prefilled value.
        type(login, R.id.register_first_name_edit_text, "Ann");
        type(login, R.id.register_last_name_edit_text, "Lee");
        type(login, R.id.register_password_edit_text, PASSWORD);
        type(login, R.id.register_password_confirmation_edit_text, PASSWORD);
        type(login, R.id.register_email_edit_text, EMAIL);
        type(login, R.id.register_phone_number_edit_text, "555 0100");
        type(login, R.id.register_city_edit_text, "Springfield");
        type(login, R.id.register_state_or_province_edit_text, "Oregon");
        ((CheckBox) login.findViewById(R.id.register_terms_of_service_checkbox)).setChecked(true);
    }
}
