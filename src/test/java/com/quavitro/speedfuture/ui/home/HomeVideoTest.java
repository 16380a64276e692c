/*
 * Drives the app's Home screen from a real launch of MainActivity and checks its video behaviour:
 * the demo clip played when no camera is reachable, the live camera stream and its connect button,
 * the fullscreen toggle, recording and screenshots saved to public storage, camera parameter
 * changes, and the status and signal labels. Each test launches the app through launch,
 * launchOnWifi or startLive, creates the video surface by hand, then waits on the main looper or
 * on the camera server at standIns.camera. Test and camera share state through the camera's HTTP
 * API, read by camera and written by put, and through CameraDataUtil settings.
 */
package com.quavitro.speedfuture.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.quavitro.speedfuture.MainActivity;
import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.StandIns;
import com.quavitro.speedfuture.ui.videoplayer.VlcPlayer;
import com.quavitro.speedfuture.util.CameraDataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The Home screen's camera and video jobs, from the app's start against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoTest {
    /**
     * Supplies the camera server, its media folder and configureCamera; startLive and the HTTP
     * helpers all go through this field.
     */
    @Rule
    public StandIns standIns = new StandIns();

    private final Context context = RuntimeEnvironment.getApplication();
    private final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    /**
     * Set by launch or launchOnWifi; close uses it to end the lifecycle after each test.
     */
    private ActivityController<MainActivity> app;
    private MainActivity activity;
    /**
     * Shadow of the most recently created MediaPlayer, filled by the listener in demoVideos; the
     * demo assertions compare its data source with a raw clip.
     */
    private ShadowMediaPlayer demo;

    @Before
    public void demoVideos() throws IOException {
        // Runs before each test's launch, so the demo clips are in place before the app creates
        // any player.
        StandIns.knowDemoClips(context);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> demo = shadow);
    }

    /** Closes the app, so that its player sends nothing into the next test. */
    @After
    public void close() {
        // Takes the activity through pause, stop and destroy in that order, as the system would.
        app.pause().stop().destroy();
    }

    @Test
    public void demoVideoPlaysWhenNoCameraIsSet() throws IOException {
        // No camera is configured and no Wi-Fi is joined here, so the only thing to play is the
        // demo clip.
        launch();
        surfaceCreated();
        StandIns.idle();

        assertTrue(home().isPlaying());
        assertEquals(raw(R.raw.demo_en), demo.getDataSource());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.video_loading_progress).getVisibility());
    }

    @Test
    public void connectPlaysTheLiveVideoAndDisconnectStopsIt() throws Exception {
        standIns.configureCamera(context);
        launchOnWifi(-50);
        surfaceCreated();
        View loading = activity.findViewById(R.id.video_loading_progress);
        // The loading indicator stays up from the surface's creation until the live stream is
        // reported loaded.
        assertEquals(View.VISIBLE, loading.getVisibility());
        StandIns.waitFor(() -> "1".equals(text(R.id.camera_connected_counts_value)));
        assertEquals(activity.getString(R.string.tips_RT_video_load_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, loading.getVisibility());

        // With the camera live this click disconnects, which resets the label to Connect and
        // brings back the demo clip.
        activity.findViewById(R.id.connect_camera).performClick();
        surfaceRecreated();
        StandIns.idle();
        assertEquals("Connect", text(R.id.connect_camera));
        assertTrue(home().isPlaying());
        // The real sleep gives background network work time to finish; the six virtual seconds let
        // any delayed refresh on the main looper run, after which the viewer count has dropped to
        // 0.
        Thread.sleep(300);
        advance(6000);
        StandIns.waitFor(() -> "0".equals(text(R.id.camera_connected_counts_value)));

        ((TextView) activity.findViewById(R.id.camera_ip_address)).setText("camera.standin");
        activity.findViewById(R.id.connect_camera).performClick();
        surfaceRecreated();
        assertEquals("Disconnect", text(R.id.connect_camera));
        assertEquals("camera.standin", CameraDataUtil.getCameraWifiIp(context));
        StandIns.waitFor(() -> "1".equals(text(R.id.camera_connected_counts_value)));
    }

    @Test
    public void tapsShowTheControlsAndZoomTogglesFullscreen() {
        startLive();
        View frame = activity.findViewById(R.id.video_frameLayout);
        int width = frame.getWidth();
        int height = frame.getHeight();
        View zoom = activity.findViewById(R.id.videoZoom);

        // Controls start shown after startLive, so the first tap hides them and the second shows
        // them again.
        activity.findViewById(R.id.cameraView).performClick();
        assertEquals(View.INVISIBLE, zoom.getVisibility());
        activity.findViewById(R.id.cameraView).performClick();
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_record_shoot_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_shot).getVisibility());

        zoom.performClick();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertEquals(View.GONE, activity.findViewById(R.id.nav_view).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Fullscreen swaps the axes: the frame takes the portrait screen height as its width and
        // the width as its height, matching the landscape request.
        assertEquals(screen.heightPixels, frame.getLayoutParams().width);
        assertEquals(screen.widthPixels, frame.getLayoutParams().height);

        zoom.performClick();
        // Leaving fullscreen needs 100 ms of looper time before the frame's measured size is back
        // to its portrait values.
        advance(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_view).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(width, frame.getWidth());
        assertEquals(height, frame.getHeight());
    }

    @Test
    public void recordingIsSavedUnderItsTime() throws Exception {
        byte[] video = "ftyp video frames".getBytes(StandardCharsets.UTF_8);
        // A file in the camera's video0 folder; the recording saved by the app must contain its
        // bytes, which shows it was copied from the camera.
        Files.write(new File(standIns.media, "userdata/video0/20240101_1.mp4").toPath(), video);
        startLive();
        View record = activity.findViewById(R.id.video_record_shoot_btn);

        record.performClick();
        // The real sleep and the looper advance together let at least one second pass whichever
        // clock the timer reads; the pattern accepts 1 to 9 seconds.
        Thread.sleep(1100);
        advance(1000);
        assertTrue(text(R.id.record_timer), text(R.id.record_timer).matches("REC\n00:0[1-9]\ndelay: 0s"));
        record.performClick();
        // Two separate advances let steps posted by the first one run before the saved file is
        // checked.
        advance(1000);
        advance(1000);

        File[] saved = new File(dcim, "SpaceVision/SpaceVision").listFiles();
        assertEquals(1, saved.length);
        // Fourteen digits followed by the suffix, a time stamp as the test name says.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{14}_rec\\.mp4"));
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).contains("ftyp video frames"));
        assertEquals(activity.getString(R.string.success_to_record_video), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
    }

    @Test
    public void screenshotIsSavedUnderItsTime() {
        startLive();
        activity.findViewById(R.id.screen_shot).performClick();
        // The success toast is the signal that the file has been written, so the folder is listed
        // only after it.
        StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast().equals(activity.getString(R.string.success_to_screen_shot)));

        File[] shots = new File(dcim, "SpaceVision/ScreenShots").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName(), shots[0].getName().matches("\\d{14}_screenshot\\.jpg"));
        // The file must be non-empty; a zero-length file would mean the capture failed.
        assertTrue(shots[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shots[0].getAbsolutePath()));
    }

    @Test
    public void circleAndWhiteBalanceChangeTheCameraParameters() throws IOException {
        startLive();
        activity.findViewById(R.id.tv_config_camera_btn).performClick();
        selectParameter(1); // contrast
        touchCircleAt(180); // the left of the ring: 74 of 100
        StandIns.waitFor(() -> camera("image/0").getJSONObject("imageAdjustment").getIntValue("iContrast") == 74);

        selectParameter(8); // white balance
        ((SeekBar) activity.findViewById(R.id.seekBarRed)).setProgress(70);
        assertEquals("70", text(R.id.textRedValue));
        StandIns.waitFor(() -> camera("image/0").getJSONObject("whiteBlance").getIntValue("iWhiteBalanceRed") == 70);
    }

    @Test
    public void statusShowsTheViewersAndRepeatsWhileLive() throws Exception {
        startLive();
        // The shown label implies a link loss of 0 from the camera, which falls into the Strong
        // bucket.
        assertEquals("Online", text(R.id.camera_status_value));
        assertEquals("Strong (-0 dbm)", text(R.id.camera_wifi_RSSI_value));

        // An extra TCP connection to the RTSP port counts as a second viewer while it stays open;
        // closing it at the end of the block brings the count back to 1.
        try (Socket viewer = new Socket(standIns.camera.ip(), 554)) {
            Thread.sleep(300);
            advance(5000);
            StandIns.waitFor(() -> "2".equals(text(R.id.camera_connected_counts_value)));
        }
        Thread.sleep(300);
        // The refresh button reads the status at once, so the count can be checked without waiting
        // for a timed refresh.
        activity.findViewById(R.id.iv_camera_ip_refresh).performClick();
        StandIns.waitFor(() -> "1".equals(text(R.id.camera_connected_counts_value)));
    }

    @Test
    public void phoneSignalStrengthIsShownAndFollowed() {
        launch();
        // Before any Wi-Fi is joined no signal value exists, so the label shows a dash.
        assertEquals("Phone signal: -", text(R.id.phone_signal_strength));
        joinWifi(-61);
        advance(3000);
        assertEquals("Phone signal: -61dbm", text(R.id.phone_signal_strength));

        // Leaving Home and coming back must keep the label updating, so the value is checked again
        // after a new interval.
        StandIns.goTo(activity, R.id.navigation_dashboard);
        StandIns.goTo(activity, R.id.navigation_home);
        advance(3000);
        assertEquals("Phone signal: -61dbm", text(R.id.phone_signal_strength));

        // Wi-Fi on but scanning: its RSSI means nothing, and there is no mobile signal either
        WifiInfo scanning = ShadowWifiInfo.newInstance();
        shadowOf(scanning).setSupplicantState(SupplicantState.SCANNING);
        shadowOf(scanning).setRssi(-61);
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(scanning);
        advance(3000);
        assertEquals("Phone signal: -", text(R.id.phone_signal_strength));
    }

    // ---- rules and error paths ----

    @Test
    @Config(qualifiers = "zh-rTW") // Traditional Chinese: MainActivity sets a locale of its own first
    public void chineseSystemGetsTheChineseDemo() throws IOException {
        launch();
        surfaceCreated();
        StandIns.idle();
        assertEquals(raw(R.raw.demo_zh), demo.getDataSource());
    }

    @Test
    public void unreachableCameraFallsBackToTheDemo() {
        // Port 1 on the camera's host, where no camera answers, so loading the stream fails.
        CameraDataUtil.setCameraWifiIp(context, standIns.camera.ip() + ":1");
        CameraDataUtil.setCameraSum(context, 1);
        launchOnWifi(-50);
        surfaceCreated();
        StandIns.waitFor(() -> home().isPlaying());
        // After the failure the demo clip plays, the failure toast shows and the button still
        // offers Connect.
        assertEquals(activity.getString(R.string.tips_failed_to_load_RT_video), ShadowToast.getTextOfLatestToast());
        assertEquals("Connect", text(R.id.connect_camera));
    }

    @Test
    public void awayFromTheCameraWifiTheRemoteAddressIsPlayed() {
        // Without joinWifi the phone is not on the camera's Wi-Fi, so the app must use the remote
        // address set below.
        CameraDataUtil.setCameraWifiIp(context, standIns.camera.ip() + ":1"); // the camera's own Wi-Fi address, out of reach
        CameraDataUtil.setCameraSum(context, 1);
        CameraDataUtil.setCameraRemoteIp(context, standIns.camera.ip());
        CameraDataUtil.setBindingPhoneNumber(context, "1000000000000");
        CameraDataUtil.setUserPassword(context, "secret");
        launch();
        surfaceCreated();
        // Success is judged on the camera side: its RTSP status reports a connected client.
        StandIns.waitFor(() -> camera("network/rtsp_status").getIntValue("connected") == 1);
    }

    @Test
    public void restartedCameraIsReconnected() throws IOException {
        startLive();
        standIns.camera.stop();
        // Starts a new server at the same address with ports 80 and 554 and stores it back in
        // standIns.camera, so the helpers below use it.
        standIns.camera = standin.CameraStandIn.start(standIns.camera.ip(), 80, standIns.media).serveRtsp(554);
        StandIns.waitFor(() -> camera("network/rtsp_status").getIntValue("connected") == 1);
    }

    @Test
    public void emptyRecordingIsNotSaved() {
        startLive();
        View record = activity.findViewById(R.id.video_record_shoot_btn);
        record.performClick();
        // Stopping at once leaves nothing to save, so no file is written and the failure toast
        // shows; the empty listing below also shows the folder exists.
        record.performClick();
        advance(1000);
        advance(1000);
        assertEquals(activity.getString(R.string.failed_to_record_video), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(dcim, "SpaceVision/SpaceVision").listFiles().length);
    }

    @Test
    public void rotationSnapsToQuarterTurns() {
        startLive();
        activity.findViewById(R.id.tv_config_camera_btn).performClick();
        selectParameter(7);
        touchCircleAt(20); // 30 of 100 on the ring: 108 degrees, the nearest quarter turn is 90
        StandIns.waitFor(() -> camera("image/0").getJSONObject("videoAdjustment").getIntValue("iImageRotation") == 90);
        // Both a 90 degree and a 270 degree rotation give a stored value of 1 in these tests.
        assertEquals(1, CameraDataUtil.getCameraRotate(context));
    }

    @Test
    public void whiteBalanceReturnsToAutoWhenAllAreMiddle() {
        startLive();
        activity.findViewById(R.id.tv_config_camera_btn).performClick();
        selectParameter(8);
        SeekBar red = activity.findViewById(R.id.seekBarRed);
        red.setProgress(70);
        // Any slider away from the middle switches the camera to manual white balance; putting all
        // back to 50 returns it to auto.
        StandIns.waitFor(() -> "manualWhiteBalance".equals(camera("image/0").getJSONObject("whiteBlance").getString("sWhiteBlanceStyle")));
        red.setProgress(50);
        StandIns.waitFor(() -> "autoWhiteBalance".equals(camera("image/0").getJSONObject("whiteBlance").getString("sWhiteBlanceStyle")));
    }

    @Test
    public void refreshReadsTheRotationAndSetsTheAspect() throws IOException {
        startLive();
        org.videolan.libvlc.MediaPlayer player = VlcPlayer.Companion.getInstance().getMediaPlayer();
        assertEquals("16:9", player.getAspectRatio());
        // Writes a 270 degree rotation straight to the camera, so the app learns of it only
        // through the refresh below.
        put("image/0/video-adjustment", "{\"iImageRotation\":270}");
        activity.findViewById(R.id.iv_camera_ip_refresh).performClick();
        // A sideways picture turns the 16:9 aspect into 9:16.
        StandIns.waitFor(() -> "9:16".equals(player.getAspectRatio()));
        assertEquals(1, CameraDataUtil.getCameraRotate(context));
    }

    @Test
    public void signalLossFallsIntoBuckets() {
        standIns.configureCamera(context);
        launchOnWifi(-50);
        // Pairs of reported loss and expected label: 29 and below read Strong, 30 to 69 Fair, 180
        // Weak and 181 a dash.
        String[][] buckets = {{"180", "Weak (-180 dbm)"}, {"69", "Fair (-69 dbm)"}, {"30", "Fair (-30 dbm)"}, {"29", "Strong (-29 dbm)"}, {"181", "-"}};
        for (String[] bucket : buckets) {
            // Each loss is set on the camera before the refresh, and the loop waits for its label
            // before moving on.
            standIns.camera.qos = Integer.parseInt(bucket[0]);
            activity.findViewById(R.id.iv_camera_ip_refresh).performClick();
            StandIns.waitFor(() -> bucket[1].equals(text(R.id.camera_wifi_RSSI_value)));
        }
    }

    // ---- the host's part ----

    /** As StandIns.launch(), keeping the activity's controller. */
    private void launch() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
    }

    /** Starts the app with the phone on the Wi-Fi the camera was set up on. */
    private void launchOnWifi(int rssi) {
        // The activity is built but not yet created, so joinWifi can set the Wi-Fi info before
        // setup runs create, start and resume; the app sees the network from its first start.
        app = Robolectric.buildActivity(MainActivity.class);
        activity = app.get();
        joinWifi(rssi);
        app.setup();
    }

    /** Starts the app with the stand-in camera set up and the phone on its Wi-Fi, and makes the video surface. */
    private void startLive() {
        standIns.configureCamera(context);
        launchOnWifi(-50);
        surfaceCreated();
        // A viewer count of 1 means the app's own stream is connected, which is when the live
        // tests can start.
        StandIns.waitFor(() -> "1".equals(text(R.id.camera_connected_counts_value)));
    }

    /** The phone is on the Wi-Fi the camera was set up on. */
    private void joinWifi(int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Pond");
        // COMPLETED marks a joined network; the signal test shows that in SCANNING state the RSSI
        // is not used.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setRssi(rssi);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The SSID stored here matches the one set on the WifiInfo above, so the app treats the
        // phone as on the camera's Wi-Fi.
        CameraDataUtil.setCameraConnectedSSID(context, "Pond");
    }

    private void surfaceCreated() {
        StandIns.surfaceCreated(activity);
    }

    /** The system's part when the app hides and shows the video area: the surface is destroyed and made again. */
    private void surfaceRecreated() {
        SurfaceView view = activity.findViewById(R.id.cameraView);
        // Calls surfaceDestroyed on every registered callback before creating the surface again,
        // in the order the system uses.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(view.getHolder());
        }
        surfaceCreated();
    }

    private void selectParameter(int position) {
        RecyclerView list = activity.findViewById(R.id.horizon_listview);
        // The item must be scrolled into view and laid out, which the 100 ms advance allows;
        // otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        advance(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        StandIns.idle();
    }

    /** Touches the parameter ring at an angle (degrees clockwise from 3 o'clock) and lets go. */
    private void touchCircleAt(double degrees) {
        View circle = activity.findViewById(R.id.circle_controller_view);
        // A radius of 0.45 of the smaller side keeps the touch inside the view. Screen y grows
        // downward, so a positive angle turns clockwise; 180 degrees gives x = width/2 - r and y =
        // height/2, the left of the ring.
        float r = Math.min(circle.getWidth(), circle.getHeight()) * 0.45f;
        float x = circle.getWidth() / 2 + (float) (r * Math.cos(Math.toRadians(degrees)));
        float y = circle.getHeight() / 2 + (float) (r * Math.sin(Math.toRadians(degrees)));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a single tap with no drag.
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        StandIns.idle();
    }

    private static void advance(long millis) {
        // Runs every main-looper task due within the given span of virtual time, including delayed
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private HomeFragment home() {
        return (HomeFragment) StandIns.current(activity);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private DataSource raw(int id) throws IOException {
        return StandIns.rawClip(context, id);
    }

    /** What the camera stand-in answers to a GET of an API path. */
    private JSONObject camera(String path) {
        try (InputStream in = new URL("http://" + standIns.camera.ip() + "/cgi-bin/entry.cgi/" + path).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Turned into an AssertionError so the method needs no throws clause and can be called
            // inside the waitFor conditions.
            throw new AssertionError(e);
        }
    }

    private void put(String path, String json) throws IOException {
        HttpURLConnection put = (HttpURLConnection) new URL("http://" + standIns.camera.ip() + "/cgi-bin/entry.cgi/" + path).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request, and the assertion fails the test unless the
        // camera accepted the write.
        assertEquals(200, put.getResponseCode());
    }
}
