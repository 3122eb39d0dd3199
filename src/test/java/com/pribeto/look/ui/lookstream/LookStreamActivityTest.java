package com.pribeto.look.ui.lookstream;

import static com.pribeto.look.ui.looksetup.LookSetupActivityTest.call;
import static com.pribeto.look.ui.looksetup.LookSetupActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.pribeto.look.R;
import com.pribeto.look.liveview.YaleLookLiveView;
import com.pribeto.look.liveview.model.Monitor;
import com.pribeto.look.model.PushDetails;
import com.pribeto.look.stubs.camera.LookCamera;
import com.pribeto.look.stubs.server.LookServer;
import com.pribeto.look.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Issue 12: live view of the camera (J18-J22), against the stand-in server and camera. */
@RunWith(RobolectricTestRunner.class)
public class LookStreamActivityTest {

    static final String DID = "ABCD-123456-EFGHI";
    static final String PASSWORD = "Kq7zR2xw9P";

    private LookCamera mCamera;
    private ActivityController<LookStreamActivity> mLiveView;

    @Before
    public void switchOn() throws IOException {
        LookServer.start();
        LookServer.reset();
        String token = signIn("ann@example.com");
        call("POST", "api/ddvs", token, "{\"ddv\":{\"name\":\"Front door\",\"did\":\"" + DID + "\",\"password\":\"" + PASSWORD + "\"}}");
        mCamera = new LookCamera(DID, PASSWORD);
        System.setProperty("look.p2p_port", String.valueOf(mCamera.port()));
    }

    @After
    public void switchOff() throws IOException {
        if (mLiveView != null) {
            mLiveView.pause().stop().destroy();
            AppDriver.idleUntil(() -> !YaleLookLiveView.getInstance().isRunning(), 60000);
        }
        mCamera.close();
    }

    @Test
    public void showsTheCamerasPictureLive() {
        LookStreamActivity activity = open(DID, PASSWORD);
        await(() -> status(activity).equals(activity.getString(R.string.LIVE)), 20000);
        Monitor monitor = activity.findViewById(R.id.look_stream_monitor_view);
        await(() -> monitor.getBitmap() != null, 10000);
        Bitmap picture = monitor.getBitmap();
        assertEquals(320, picture.getWidth());
        assertTrue(activity.findViewById(R.id.look_stream_mic).isEnabled());
    }

    /** The live view as a doorbell press opens it, with the press just made. */
    private LookStreamActivity open(String did, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookStreamActivity.class)
                .putExtra("deviceDID", did)
                .putExtra("devicePassword", password)
                .putExtra("push_details", new PushDetails(30, System.currentTimeMillis()));
        mLiveView = Robolectric.buildActivity(LookStreamActivity.class, intent).setup();
        AppDriver.idle(0);
        return mLiveView.get();
    }

    private static String status(LookStreamActivity activity) {
        return ((TextView) activity.findViewById(R.id.look_stream_connection_status)).getText().toString();
    }

    private static void await(BooleanSupplier done, long millis) {
        AppDriver.idleUntil(done, millis);
        assertTrue(done.getAsBoolean());
    }
}
