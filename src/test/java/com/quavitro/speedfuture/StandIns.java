package com.quavitro.speedfuture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavitro.speedfuture.util.CameraDataUtil;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.CameraStandIn;
import standin.CloudStandIn;

/**
 * Test rule: the camera stand-in (HTTP on port 80 and RTSP on 554) and the cloud stand-in (HTTPS
 * on 443) up at the addresses that stubs/standin/hosts gives `camera.standin` and the cloud host
 * names, with a media folder and a firmware file of their own; plus the host's part of starting
 * the app.
 */
public class StandIns extends ExternalResource {
    public final TemporaryFolder tmp = new TemporaryFolder();
    public CameraStandIn camera;
    public CloudStandIn cloud;
    public File media;
    public File firmware;

    @Override
    protected void before() throws Throwable {
        // FileProvider keeps each authority's folders in a static map, but every test has new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the app's own services bind for real (else Robolectric hands onServiceConnected a null binder)
        System.setProperty("robolectric.bindRealServices", "true");
        tmp.create();
        media = tmp.newFolder("media");
        firmware = tmp.newFile("2.0.0.tar");
        Files.write(firmware.toPath(), "firmware".getBytes());
        camera = CameraStandIn.start(InetAddress.getByName("camera.standin").getHostAddress(), 80, media).serveRtsp(554);
        cloud = CloudStandIn.start(InetAddress.getByName("cloud.example").getHostAddress(), 443,
                new File("stubs/standin/cloud.p12"), firmware);
    }

    @Override
    protected void after() {
        camera.stop();
        cloud.stop();
        tmp.delete();
    }

    /** Saves the settings of one configured camera at the stand-in's address, as the app's set-up does. */
    public void configureCamera(Context context) {
        CameraDataUtil.setCameraWifiIp(context, camera.ip());
        CameraDataUtil.setCameraSum(context, 1);
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where the network replies come back, until the condition holds (at most 5 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not met within 5 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Taps a bottom bar item and returns the screen it shows. */
    public static Fragment goTo(MainActivity activity, int itemId) {
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(itemId);
        idle();
        return current(activity);
    }

    public static Fragment current(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The host's media engine knows the two demo clips (placeholders), told apart by where they lie in the resources. */
    public static void knowDemoClips(Context context) throws IOException {
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw at " + offset);
        for (int id : new int[] {R.raw.demo_en, R.raw.demo_zh}) {
            ShadowMediaPlayer.addMediaInfo(rawClip(context, id), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    public static DataSource rawClip(Context context, int id) throws IOException {
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(id)) {
            return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    /** The system's part: Home's video surface is made (Robolectric never makes it). */
    public static void surfaceCreated(Activity activity) {
        SurfaceView view = activity.findViewById(R.id.cameraView);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }
}
