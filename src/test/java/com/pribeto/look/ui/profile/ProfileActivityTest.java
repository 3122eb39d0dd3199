/*
 * Tests the account screen opened from the drawer: the profile with its Looks, renaming, deleting
 * or leaving a Look, and opening a Look's settings. Setup only starts and resets the server, and
 * each test signs in and adds Looks itself. For the shared-Look case, two accounts are created and
 * the phone keeps the last one signed in. openProfile waits until both the Look name and the user
 * name are on screen, because the list and account load asynchronously. firstDevice then reads the
 * first row of the Look list.
 */
package com.pribeto.look.ui.profile;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.pribeto.look.BuildConfig;
import com.pribeto.look.R;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.testing.StandInServer;
import com.pribeto.look.ui.main.SignedInApp;
import com.pribeto.look.ui.settings.Screens;
import com.pribeto.look.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * My account from the drawer: the user and their Looks, renaming, deleting or
 * leaving a Look, and opening a Look's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() {
        LookServer.start();
        LookServer.reset();
    }

    private static ProfileActivity openProfile() {
        // Opens the app's main screen and picks Edit profile from the drawer to reach
        // ProfileActivity.
        ProfileActivity profile = Screens.fromDrawer(SignedInApp.open(), R.id.base_drawer_activity_left_menu_edit_profile);
        await(() -> visibleTexts(profile).contains("Front door") && visibleTexts(profile).contains("Ann Lee"));
        return profile;
    }

    private static RecyclerView.ViewHolder firstDevice(ProfileActivity profile) {
        // Returns null while the list has not yet laid out its first row, so call it after
        // openProfile's wait.
        return ((RecyclerView) profile.findViewById(R.id.profile_device_list_recycler_view)).findViewHolderForAdapterPosition(0);
    }

    @Test
    public void showsTheAccountAndItsLooksAndOfflineTheCachedOnes() throws IOException {
        // Ann is created as the Look's admin, so the screen shows the Admin role.
        SignedInApp.addLook(SignedInApp.signIn("ann@example.com"), "ABCD-123456-ABCDE", "Front door");
        String screen = visibleTexts(openProfile());
        assertTrue(screen.contains("Account holder since"));
        assertTrue(screen.contains("Admin"));
        assertFalse(screen.contains("You are offline"));

        SignedInApp.setOnline(false);
        // Built directly while offline, so the Look and name must come from what the online visit
        // stored, and Edit profile is hidden.
        ProfileActivity offline = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        await(() -> visibleTexts(offline).contains("Front door") && visibleTexts(offline).contains("Ann Lee"));
        assertTrue(visibleTexts(offline).contains("You are offline"));
        assertFalse(visibleTexts(offline).contains("Edit profile"));
    }

    @Test
    public void renamesALookAfterCheckingTheName() throws IOException {
        SignedInApp.addLook(SignedInApp.signIn("ann@example.com"), "ABCD-123456-ABCDE", "Front door");
        ProfileActivity profile = openProfile();
        firstDevice(profile).itemView.findViewById(R.id.device_options).performClick();
        Screens.choosePopupItem(profile, "Rename");
        // Submitting the rename dialog with an empty name sets an error on the field and leaves
        // the dialog open.
        Screens.clickInDialog(R.id.dialog_rename_device_rename);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rename_device_edit_text);
        assertEquals("Please enter in a new name", String.valueOf(name.getError()));

        // With a name entered, the rename reaches the server and the list shows the new name in
        // place of the old one.
        name.setText("Back door");
        Screens.clickInDialog(R.id.dialog_rename_device_rename);
        await(() -> visibleTexts(profile).contains("Back door"));
        assertFalse(visibleTexts(profile).contains("Front door"));
    }

    @Test
    public void anAdminDeletesALook() throws IOException {
        String token = SignedInApp.signIn("ann@example.com");
        SignedInApp.addLook(token, "ABCD-123456-ABCDE", "Front door");
        ProfileActivity profile = openProfile();
        // A long press on the Look row offers deletion to the Look's admin.
        firstDevice(profile).itemView.performLongClick();
        Screens.clickInDialog(R.id.dialog_delete_device_ok);
        await(() -> visibleTexts(profile).contains("You currently have no devices attached to your account"));
        // The server confirms the deletion: the admin's Look list is now empty.
        assertEquals(0, StandInServer.call("GET", BuildConfig.NETWORK_BASE_URL + "api/ddvs", token, null).getAsJsonArray().size());
    }

    @Test
    public void aViewerLeavesASharedLookWhichStaysWithItsAdmin() throws IOException {
        String bob = SignedInApp.signIn("bob@example.com", "Bob", "Ray");
        // Bob owns the Look as its admin.
        int look = SignedInApp.addLook(bob, "ABCD-123456-ABCDE", "Front door");
        // Signing in Ann last leaves her session on the phone, so the profile is hers.
        SignedInApp.signIn("ann@example.com");
        // Bob shares the Look with Ann in the viewer role, so her profile shows it as Viewer.
        Screens.share(bob, look, "ann@example.com", "viewer");
        ProfileActivity profile = openProfile();
        assertTrue(visibleTexts(profile).contains("Viewer"));
        firstDevice(profile).itemView.performLongClick();
        // For a viewer, the long press offers to unlink the Look rather than delete it.
        Screens.clickInDialog(R.id.dialog_unlink_device_ok);
        await(() -> visibleTexts(profile).contains("You currently have no devices attached to your account"));
        JsonArray bobsLooks = StandInServer.call("GET", BuildConfig.NETWORK_BASE_URL + "api/ddvs", bob, null).getAsJsonArray();
        // Unlinking removes the Look only from Ann's list. Bob's server list still holds it.
        assertEquals(1, bobsLooks.size());
    }

    @Test
    public void tappingALookOpensItsSettings() throws IOException {
        SignedInApp.addLook(SignedInApp.signIn("ann@example.com"), "ABCD-123456-ABCDE", "Front door");
        // Tapping the row opens SettingsActivity, which the driver builds from the started intent.
        firstDevice(openProfile()).itemView.performClick();
        SettingsActivity settings = AppDriver.followStartedActivity();
        await(() -> Screens.shown(settings, R.id.settings_device_details));
        // Opening a Look's settings also records it as the selected device.
        assertEquals("ABCD-123456-ABCDE", AppDriver.prefs().getSelectedDeviceDid());
        assertTrue(visibleTexts(settings).contains("Settings"));
    }
}
