package com.pribeto.look;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;
import com.pribeto.look.ui.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the stand-in REST server, launches the app at its launcher
 * activity as a phone would, follows the screens it opens while time passes, and prints and
 * pictures each one in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServers() {
        LookServer.start();
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int screen = 1; screen <= 5; screen++) {
            AppDriver.idle(3000);
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
                break;
            }
            activity = AppDriver.followStartedActivity();
            AppDriver.idle(500);
            File png = new File("target/start/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            AppDriver.screenshot(activity, png);
            System.out.println("=== " + activity.getClass().getName() + " (" + png + ")");
            System.out.println(AppDriver.visibleTexts(activity));
        }
    }
}
