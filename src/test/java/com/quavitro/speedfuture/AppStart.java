package com.quavitro.speedfuture;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): the camera and cloud stand-ins up, MainActivity launched under
 * Robolectric, the Android host here, which makes Home's video surface and knows the demo clips
 * as a phone's media engine would. It prints what the start screen shows, lets the app run for
 * -Dstart.seconds (default 10) and stops. Not a test: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public StandIns standIns = new StandIns();

    @Test
    public void start() throws Exception {
        // the host phone has Bluetooth LE
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        if (Boolean.getBoolean("start.configured")) {
            standIns.configureCamera(RuntimeEnvironment.getApplication());
        }
        StandIns.knowDemoClips(RuntimeEnvironment.getApplication());
        MainActivity activity = StandIns.launch();
        StandIns.surfaceCreated(activity);
        System.out.println("Camera stand-in at " + standIns.camera.ip() + ", media in " + standIns.media);
        System.out.println("Showing " + StandIns.current(activity).getClass().getSimpleName());
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 10) * 1000;
        while (System.currentTimeMillis() < end) {
            StandIns.idle();
            Thread.sleep(50);
        }
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
