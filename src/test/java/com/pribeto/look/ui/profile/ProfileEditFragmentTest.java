package com.pribeto.look.ui.profile;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pribeto.look.BuildConfig;
import com.pribeto.look.R;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.testing.StandInServer;
import com.pribeto.look.ui.main.SignedInApp;
import com.pribeto.look.ui.settings.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Editing my profile from my account: the field checks, saving, an e-mail already taken,
 * and a new photo from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditFragmentTest {

    private String mToken;

    @Before
    public void setUp() throws IOException {
        LookServer.start();
        LookServer.reset();
        // Bob is signed in first only so that his account exists on the server. The later sign-in
        // gives the token used by account().
        SignedInApp.signIn("bob@example.com", "Bob", "Ray");
        mToken = SignedInApp.signIn("ann@example.com");
    }

    private static ProfileActivity openEditProfile() {
        ProfileActivity profile = Screens.fromDrawer(SignedInApp.open(), R.id.base_drawer_activity_left_menu_edit_profile);
        await(() -> visibleTexts(profile).contains("Edit profile"));
        Screens.open(profile, R.id.profile_edit, R.id.profile_edit_scroll_view);
        // A non-empty first name means the server's profile has loaded, so the test types over
        // loaded data instead of into an empty form.
        await(() -> field(profile, R.id.profile_edit_first_name_edit_text).length() > 0);
        return profile;
    }

    private static EditText field(ProfileActivity profile, int id) {
        return (EditText) profile.findViewById(id);
    }

    private JsonObject account() throws IOException {
        // Uses the user id the app stored in its prefs, together with the token kept in setUp.
        return StandInServer.call("GET", BuildConfig.APP_BASE_URL + "api/users/" + AppDriver.prefs().getAppUserId(), mToken, null)
                .getAsJsonObject();
    }

    @Test
    public void checksTheFieldsThenSavesTheProfile() throws IOException {
        ProfileActivity profile = openEditProfile();
        // A single space is expected to count as no first name.
        field(profile, R.id.profile_edit_first_name_edit_text).setText(" ");
        Screens.tap(profile, R.id.profile_edit_save_button);
        assertEquals("Please enter a first name", String.valueOf(field(profile, R.id.profile_edit_first_name_edit_text).getError()));

        field(profile, R.id.profile_edit_first_name_edit_text).setText("Anna");
        // An address with nothing after the @ is expected to fail the e-mail check.
        field(profile, R.id.profile_edit_email_edit_text).setText("anna@");
        Screens.tap(profile, R.id.profile_edit_save_button);
        assertEquals("Please enter an email that's valid", String.valueOf(field(profile, R.id.profile_edit_email_edit_text).getError()));

        field(profile, R.id.profile_edit_email_edit_text).setText("anna@example.com");
        field(profile, R.id.profile_edit_phone_edit_text).setText("555 0100");
        field(profile, R.id.profile_edit_city_edit_text).setText("Leeds");
        field(profile, R.id.profile_edit_state_or_province_edit_text).setText("Yorkshire");
        Screens.tap(profile, R.id.profile_edit_save_button);
        // The header is expected to combine the new first name with the existing last name, as
        // "Anna Lee".
        await(() -> visibleTexts(profile).contains("Updated profile successfully") && visibleTexts(profile).contains("Anna Lee"));
        assertEquals("anna@example.com", account().get("email").getAsString());
        assertEquals("Leeds", account().get("city").getAsString());
    }

    @Test
    public void anEmailAlreadyTakenIsNotSaved() throws IOException {
        ProfileActivity profile = openEditProfile();
        field(profile, R.id.profile_edit_email_edit_text).setText("bob@example.com");
        field(profile, R.id.profile_edit_phone_edit_text).setText("555 0100");
        field(profile, R.id.profile_edit_city_edit_text).setText("Leeds");
        field(profile, R.id.profile_edit_state_or_province_edit_text).setText("Yorkshire");
        Screens.tap(profile, R.id.profile_edit_save_button);
        // The server's refusal appears as a message. The save button stays shown, so the form is
        // not left.
        await(() -> visibleTexts(profile).contains("Failed to update profile: that email is already taken"));
        assertTrue(Screens.shown(profile, R.id.profile_edit_save_button));
        // The stored record keeps the old address.
        assertEquals("ann@example.com", account().get("email").getAsString());
    }

    @Test
    public void aPhotoFromThePhoneIsUploadedWithTheProfile() throws IOException {
        ProfileActivity profile = openEditProfile();
        field(profile, R.id.profile_edit_phone_edit_text).setText("555 0100");
        field(profile, R.id.profile_edit_city_edit_text).setText("Leeds");
        field(profile, R.id.profile_edit_state_or_province_edit_text).setText("Yorkshire");
        // Read permission is granted before the phone is picked as the source, so the app goes on
        // to start the image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.tap(profile, R.id.profile_edit_change_photo);
        Screens.clickInDialog(R.id.dialog_upload_image_phone);

        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), SignedInApp.picture());
        // The picker intent the app started is answered with RESULT_OK and the URI of a file
        // holding a real picture.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.tap(profile, R.id.profile_edit_save_button);
        await(() -> visibleTexts(profile).contains("Updated profile successfully"));
        // Only the presence of an image URL is checked, not its value.
        assertNotNull(account().get("profile_image_url"));
    }
}
