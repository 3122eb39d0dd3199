package com.pribeto.look.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.pribeto.look.R;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.testing.StandInServer;
import com.pribeto.look.ui.main.SignedInApp;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.util.List;

/**
 * What the profile and settings tests do on screen (drawer entries, popup menus, dialogs, sliders,
 * spinners) and what other people do on the stand-in server (sharing a Look, the camera reporting).
 */
public final class Screens {

    private Screens() {
    }

    /** Opens a drawer entry of the main screen and follows to the activity it starts. */
    public static <T extends Activity> T fromDrawer(Activity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.base_drawer_activity_navigation_view)).getMenu()
                .performIdentifierAction(itemId, 0);
        return AppDriver.followStartedActivity();
    }

    /** Opens the settings list from the drawer of the main screen. */
    public static SettingsActivity openSettings() {
        SettingsActivity settings = fromDrawer(SignedInApp.open(), R.id.base_drawer_activity_left_menu_settings);
        AppDriver.await(() -> shown(settings, R.id.settings_general));
        return settings;
    }

    /** Taps a view and lets the app handle it (a tap also re-arms ButterKnife's double-tap guard). */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle(0);
    }

    /** Taps a row or button and waits for the screen it leads to. */
    public static void open(Activity activity, int rowId, int awaitedId) {
        tap(activity, rowId);
        AppDriver.await(() -> shown(activity, awaitedId));
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    public static void clickInDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        AppDriver.idle(0);
    }

    /** Picks the entry with this title from the popup menu last shown over the activity. */
    public static void choosePopupItem(Activity activity, String title) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = listIn(windows.get(windows.size() - 1));
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) adapter.getItem(i)).getTitle()))) {
                list.performItemClick(null, i, i);
                AppDriver.idle(0);
                return;
            }
        }
        throw new AssertionError("No menu entry " + title);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Drags the slider's thumb to the given value and lets go. */
    public static void drag(SeekBar bar, int value) {
        int left = bar.getPaddingLeft();
        float x = left + (bar.getWidth() - left - bar.getPaddingRight()) * value / (float) bar.getMax();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(value, bar.getProgress());
        AppDriver.idle(0);
    }

    /** Touches the spinner and picks an entry, as a finger does. */
    public static void select(Spinner spinner, int position) {
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        spinner.dispatchTouchEvent(touch);
        touch.recycle();
        spinner.setSelection(position);
        AppDriver.idle(0);
    }

    /** The other user of a Look: invited by its admin and already signed up. */
    public static void share(String adminToken, int lookId, String email, String role) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("role", role);
        StandInServer.call("POST", "api/ddvs/" + lookId + "/invite_user", adminToken, body);
    }
}
