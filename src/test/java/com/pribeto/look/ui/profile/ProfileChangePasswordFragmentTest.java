package com.pribeto.look.ui.profile;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pribeto.look.R;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.ui.main.SignedInApp;
import com.pribeto.look.ui.settings.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/**
 * Changing my password from the edit profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileChangePasswordFragmentTest {

    private ProfileActivity mProfile;

    @Before
    public void setUp() throws IOException {
        LookServer.start();
        LookServer.reset();
        SignedInApp.signIn("ann@example.com");
        mProfile = Screens.fromDrawer(SignedInApp.open(), R.id.base_drawer_activity_left_menu_edit_profile);
        await(() -> visibleTexts(mProfile).contains("Edit profile"));
        Screens.open(mProfile, R.id.profile_edit, R.id.profile_edit_scroll_view);
        Screens.open(mProfile, R.id.profile_edit_change_password, R.id.profile_change_password_button);
    }

    /** Fills the three fields, submits, and returns the error shown on the field named, if any. */
    private String submit(String oldPassword, String password, String confirmation, int errorField) {
        ((EditText) mProfile.findViewById(R.id.profile_change_password_old_password)).setText(oldPassword);
        ((EditText) mProfile.findViewById(R.id.profile_change_password_password)).setText(password);
        ((EditText) mProfile.findViewById(R.id.profile_change_password_password_confirmation)).setText(confirmation);
        // The field is looked up before the tap because a successful submit leaves the password
        // form, and the first test then waits for the edit screen's save button.
        EditText field = (EditText) mProfile.findViewById(errorField);
        Screens.tap(mProfile, R.id.profile_change_password_button);
        // String.valueOf turns a missing error into the text "null", so a check passes only on the
        // exact message.
        return String.valueOf(field.getError());
    }

    @Test
    public void checksThePasswordsThenChangesIt() {
        assertEquals("Please enter in your old password",
                submit("", "new-password", "new-password", R.id.profile_change_password_old_password));
        assertEquals("Please enter in a password between 8 and 128 characters",
                submit("secret-password", "short", "short", R.id.profile_change_password_password));
        assertEquals("The passwords entered do not match",
                submit("secret-password", "new-password", "other-password", R.id.profile_change_password_password));

        // The return value is ignored here. Success is judged by the message, the return to the
        // edit screen and the request that was sent.
        submit("secret-password", "new-password", "new-password", R.id.profile_change_password_password);
        await(() -> visibleTexts(mProfile).contains("Password changed successfully"));
        await(() -> Screens.shown(mProfile, R.id.profile_edit_save_button));
        // The first PUT to /api/users must carry the new password in its body.
        List<String> sent = LookServer.received("PUT /api/users");
        assertTrue(sent.get(0).contains("new-password"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        submit("wrong-password", "new-password", "new-password", R.id.profile_change_password_password);
        await(() -> visibleTexts(mProfile).contains("Incorrect old password"));
        // This is checked once, right after the refusal shows, so a success message that came
        // later would not be caught.
        assertFalse(visibleTexts(mProfile).contains("Password changed successfully"));
    }
}
