/*
 * Robolectric tests of the Users settings screen for one Look. setUp resets LookServer and signs
 * in three accounts. Ann adds the Look and shares it with Bob as viewer and Carl as admin. It then
 * opens Users from the main drawer and waits for Bob's row. Tests act on rows through
 * fromOptionsOf and read the roles shown back with roleShownFor. They also check what the server
 * holds with roles(), which asks the Look's users endpoint with Ann's token.
 */
package com.pribeto.look.ui.settings;

import static com.pribeto.look.testing.AppDriver.await;
import static com.pribeto.look.testing.AppDriver.visibleTexts;
import static com.pribeto.look.testing.AppDriver.waitOutSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribeto.look.BuildConfig;
import com.pribeto.look.R;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.StandInServer;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.main.SignedInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The users of a Look, from the drawer, inviting one, making a viewer an admin,
 * transferring ownership and removing a user.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersFragmentTest {

    /**
     * Ann's token; she added the Look, and every server call in roles() is made as her.
     */
    private String mToken;
    /**
     * Kept so a test can act as Bob, who is only a viewer of Ann's Look.
     */
    private String mBobToken;
    /**
     * The Look id returned by addLook, used in the users URL.
     */
    private int mLook;
    private SettingsActivity mSettings;

    @Before
    public void setUp() throws IOException {
        LookServer.start();
        LookServer.reset();
        // Bob and Carl sign in with first and last names, which is what their rows show ("Bob
        // Ray", "Carl Poe"); Ann signs in last, so mToken is hers.
        mBobToken = SignedInApp.signIn("bob@example.com", "Bob", "Ray");
        SignedInApp.signIn("carl@example.com", "Carl", "Poe");
        mToken = SignedInApp.signIn("ann@example.com");
        mLook = SignedInApp.addLook(mToken, "ABCD-123456-ABCDE", "Front door");
        Screens.share(mToken, mLook, "bob@example.com", "viewer");
        Screens.share(mToken, mLook, "carl@example.com", "admin");
        MainActivity main = SignedInApp.open();
        SignedInApp.awaitDrawerLooks(main);
        // The user swipes the feed from "All Devices" to the Look, then picks Users in the drawer.
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        mSettings = Screens.fromDrawer(main, R.id.base_drawer_activity_left_menu_users);
        // The list fills only after the server answers, and the row helpers below scan the views
        // present, so the test waits for Bob's row first.
        await(() -> visibleTexts(mSettings).contains("Bob Ray"));
    }

    /** The role of each user of the Look on the server, by e-mail. */
    private JsonObject roles() throws IOException {
        JsonObject roles = new JsonObject();
        for (JsonElement user : StandInServer.call("GET", BuildConfig.NETWORK_BASE_URL + "api/ddvs/" + mLook + "/users",
                mToken, null).getAsJsonArray()) {
            roles.add(user.getAsJsonObject().get("email").getAsString(), user.getAsJsonObject().get("role"));
        }
        return roles;
    }

    /**
     * Finds the row by its shown name, opens its options, picks the popup entry by its text and
     * confirms with the given dialog button, in that order. Only attached child views are scanned,
     * so a row scrolled off screen is not found and the method throws.
     */
    private void fromOptionsOf(String name, String entry, int okButton) {
        RecyclerView list = (RecyclerView) mSettings.findViewById(R.id.users_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.users_name)).getText().toString())) {
                row.findViewById(R.id.users_options).performClick();
                Screens.choosePopupItem(mSettings, entry);
                Screens.clickInDialog(okButton);
                return;
            }
        }
        throw new AssertionError("No row for " + name);
    }

    private String roleShownFor(String name) {
        RecyclerView list = (RecyclerView) mSettings.findViewById(R.id.users_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.users_name)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.users_role)).getText().toString();
            }
        }
        // No matching row gives null, so an await on it keeps polling instead of failing at once.
        return null;
    }

    @Test
    public void listsTheOtherUsersWithTheirRoles() {
        assertTrue(visibleTexts(mSettings).contains("bob@example.com"));
        assertEquals("Viewer", roleShownFor("Bob Ray"));
        assertEquals("Admin", roleShownFor("Carl Poe"));
        // Ann added this Look, and the add-user button is shown to her.
        assertTrue(Screens.shown(mSettings, R.id.settings_add_user));
    }

    @Test
    public void addAUserShowsOnTheLookOnScreenThatTheUserAdministers() throws IOException {
        // Bob adds his own Look "Shed" and shares it with Ann as a viewer, so Ann now has two
        // Looks.
        Screens.share(mBobToken, SignedInApp.addLook(mBobToken, "EFGH-654321-EFGHI", "Shed"), "ann@example.com", "viewer");
        // A fresh MainActivity is opened so the drawer loads both Looks.
        MainActivity main = SignedInApp.open();
        SignedInApp.awaitDrawerLooks(main);
        SettingsActivity users = Screens.fromDrawer(main, R.id.base_drawer_activity_left_menu_users);
        ViewPager pager = (ViewPager) users.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && Screens.shown(users, R.id.settings_add_user));
        // Page 0 is Ann's "Front door", page 1 is Bob's "Shed".
        assertEquals("Shed", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1, false);
        // On Shed Ann is only a viewer, so the add button is hidden, and it returns when paging
        // back to her own Look.
        assertFalse(Screens.shown(users, R.id.settings_add_user));
        pager.setCurrentItem(0, false);
        assertTrue(Screens.shown(users, R.id.settings_add_user));

        // From the feed's "All Devices" page, Users opens on the first Look.
        MainActivity again = SignedInApp.open();
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        SettingsActivity fromAll = Screens.fromDrawer(again, R.id.base_drawer_activity_left_menu_users);
        await(() -> Screens.shown(fromAll, R.id.settings_add_user));
    }

    @Test
    public void invitesByEmailAnUnknownOneByMailAndAKnownOneAtOnce() throws IOException {
        // Eve has an account and Dan does not, so the two invites take different paths.
        SignedInApp.signIn("eve@example.com", "Eve", "Fox");
        Screens.open(mSettings, R.id.settings_add_user, R.id.add_user_button);
        EditText email = (EditText) mSettings.findViewById(R.id.add_user_email);
        email.setText("dan@");
        Screens.tap(mSettings, R.id.add_user_button);
        // "dan@" is refused with an error on the field.
        assertEquals("Please enter an email that's valid", String.valueOf(email.getError()));

        email.setText("dan@example.com");
        Screens.tap(mSettings, R.id.add_user_button);
        // An unknown e-mail gets the invite-mail message.
        await(() -> visibleTexts(mSettings).contains("An invite email has been sent to the user"));
        await(() -> Screens.shown(mSettings, R.id.settings_add_user));
        // Lets the first snackbar go so the second message is read on its own.
        waitOutSnackbar();

        Screens.open(mSettings, R.id.settings_add_user, R.id.add_user_button);
        ((EditText) mSettings.findViewById(R.id.add_user_email)).setText("eve@example.com");
        // Ticking the checkbox makes the new user an admin, which the server check below confirms.
        Screens.tap(mSettings, R.id.add_user_make_admin_checkbox);
        Screens.tap(mSettings, R.id.add_user_button);
        await(() -> visibleTexts(mSettings).contains("User was successfully added to your Look"));
        assertEquals("admin", roles().get("eve@example.com").getAsString());
        // Dan was only mailed an invite and is not a user of the Look.
        assertFalse(roles().has("dan@example.com"));
    }

    @Test
    public void makesAViewerAnAdmin() throws IOException {
        fromOptionsOf("Bob Ray", "Make admin", R.id.dialog_make_admin_ok);
        // The row updates first; only then is the server's role checked.
        await(() -> "Admin".equals(roleShownFor("Bob Ray")));
        assertEquals("admin", roles().get("bob@example.com").getAsString());
    }

    @Test
    public void transfersOwnership() throws IOException {
        fromOptionsOf("Bob Ray", "Transfer ownership", R.id.dialog_transfer_ownership_ok);
        // After the transfer Carl, the former admin, shows as Viewer and Bob as Admin.
        await(() -> "Viewer".equals(roleShownFor("Carl Poe")));
        assertEquals("Admin", roleShownFor("Bob Ray"));
        // Ann no longer gets the add-user button after giving the Look away.
        assertFalse(Screens.shown(mSettings, R.id.settings_add_user));
        assertEquals("admin", roles().get("bob@example.com").getAsString());
        assertEquals("viewer", roles().get("carl@example.com").getAsString());
    }

    @Test
    public void removesAUser() throws IOException {
        fromOptionsOf("Carl Poe", "Remove user", R.id.dialog_unlink_user_ok);
        // Waits for Carl's row to go, then checks that only Carl was removed on the server.
        await(() -> !visibleTexts(mSettings).contains("Carl Poe"));
        assertFalse(roles().has("carl@example.com"));
        assertTrue(roles().has("bob@example.com"));
    }
}
