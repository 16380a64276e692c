/*
 * Drives the Highlights tab of a freshly launched MainActivity against standIns.camera, whose
 * media folder acts as the camera's storage (userdata/video0 for recordings, opt for pictures and
 * portraits), and against files written under the phone's DCIM folder. Each test stages files and
 * settings through CameraDataUtil, then calls open(). open() launches the activity, puts the phone
 * on the Wi-Fi that onCameraWifi recorded, moves to the dashboard item and keeps the tab's root
 * view. Helpers then read the two grids, text views and toasts. StandIns.waitFor keeps running the
 * main looper until the camera's network replies have landed.
 */
package com.quavitro.speedfuture.ui.highlights;

import static com.quavitro.speedfuture.StandIns.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.quavitro.speedfuture.MainActivity;
import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.StandIns;
import com.quavitro.speedfuture.util.BoardView;
import com.quavitro.speedfuture.util.CameraDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

/** The Highlights tab against the camera stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HighlightsFragmentTest {
    @Rule
    public StandIns standIns = new StandIns();

    /**
     * SSID that tests hand to onCameraWifi as the camera's network.
     */
    private static final String SSID = "SpaceCam";
    /** a 1x1 PNG */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    /**
     * Last SSID given to onCameraWifi, kept so open() can put the phone on that network once the
     * new activity exists; null leaves the phone's Wi-Fi as Robolectric reports it.
     */
    private String phoneSsid;
    /**
     * Root view of the Highlights screen, replaced on every open() or tab return; view() and
     * text() search only inside it.
     */
    private View root;

    @Test
    public void profileHeaderShowsPortraitNameAndProfile() throws Exception {
        write(new File(standIns.media, "opt/face.png"), PNG);
        // The portrait URL points at the camera server, which serves the file just written under
        // its media folder.
        CameraDataUtil.setUserPortraitUrl(app, "http://" + standIns.camera.ip() + "/opt/face.png");
        CameraDataUtil.setNickName(app, "Mei");
        CameraDataUtil.setPersonalProfile(app, "koi keeper");
        open();
        assertEquals("Mei", text(R.id.tv_user_name));
        assertEquals("Profile: koi keeper", text(R.id.tv_edit_info));
        // Glide empties the view when it starts loading; a drawable again is the portrait
        waitFor(() -> this.<ImageView>view(R.id.me_portrait).getDrawable() != null);
    }

    @Test
    public void base64PortraitAndEmptyProfile() {
        // A data URI with an empty image subtype; the portrait is still expected to appear from
        // the Base64 part.
        CameraDataUtil.setUserProfilePhoto(app, "data:image/;base64," + Base64.getEncoder().encodeToString(PNG));
        open();
        // With no personal profile saved, the label falls back to "<  >" after the same "Profile:
        // " prefix.
        assertEquals("Profile: <  >", text(R.id.tv_edit_info));
        waitFor(() -> this.<ImageView>view(R.id.me_portrait).getDrawable() != null);
    }

    @Test
    public void storageGaugeShowsTheCameraQuota() throws Exception {
        standIns.configureCamera(app);
        open();
        File media = standIns.media;
        // Expected gauge value as the percentage of the media folder's file system in use: for
        // example, 100 GB total with 25 GB usable gives 75. The camera's quota is expected to
        // match within the 1-point tolerance below.
        float used = 100f * (media.getTotalSpace() - media.getUsableSpace()) / media.getTotalSpace();
        // realTimeValue is private in BoardView, so it is read by reflection; renaming that field
        // breaks this test.
        Field value = BoardView.class.getDeclaredField("realTimeValue");
        value.setAccessible(true);
        BoardView board = view(R.id.boardView);
        // Waits for a positive value first, because the gauge holds zero until the camera's reply
        // arrives.
        waitFor(() -> floatOf(value, board) > 0);
        assertEquals(used, floatOf(value, board), 1f);
    }

    @Test
    public void transferRatesFromTheCameraByteCountsEvery5s() throws Exception {
        // Ties the camera's reported uptime to Robolectric's clock, so idleFor below advances both
        // by the same 5 s.
        standIns.camera.uptime = SystemClock::uptimeMillis;
        write(new File(standIns.media, "opt/big.jpg"), new byte[1310720]);
        standIns.configureCamera(app);
        open();
        // The first "Kbps" text marks the first sample taken, so the transfers below fall into the
        // next 5 s window.
        waitFor(() -> text(R.id.tv_transmission_rate).endsWith("Kbps"));
        // in these 5 s the camera sends 1,310,720 bytes (2048 Kbps) and receives 655,360 (1024 Kbps)
        http("GET", "/opt/big.jpg", 0);
        http("POST", "/cgi-bin/entry.cgi/upload", 655360);
        // Advancing the fake clock 5 s brings the next sample. The rate is bytes in the window
        // times 8 over 5 s: 1,310,720 × 8 / 5 = 2,097,152 bit/s, that is 2048 Kbps, shown as
        // "2.0Mbps".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> text(R.id.tv_transmission_rate).endsWith("Mbps"));
        assertEquals("Upload: 2.0Mbps", text(R.id.tv_transmission_rate));
        assertEquals("Download: 1.0Mbps", text(R.id.tv_receive_rate));

        // the rates go with the "My device" tab
        view(R.id.tv_my_local_video).performClick();
        // Switching to the local tab hides the rates, and switching back to "My device" shows both
        // again.
        assertEquals(View.INVISIBLE, view(R.id.tv_receive_rate).getVisibility());
        view(R.id.tv_my_device).performClick();
        assertEquals(View.VISIBLE, view(R.id.tv_transmission_rate).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_receive_rate).getVisibility());
    }

    @Test
    public void firstRateIsTheAverageOverTheCameraUptimeAndAStillClockGivesZero() throws Exception {
        // A fixed uptime means the first sample averages the bytes already sent over 7 s, and
        // later samples see no time pass.
        standIns.camera.uptime = () -> 7000;
        write(new File(standIns.media, "opt/big.jpg"), new byte[917504]);
        http("GET", "/opt/big.jpg", 0);   // 896 KiB in the camera's 7 s: 1024 Kbps
        standIns.configureCamera(app);
        open();
        // 917,504 bytes × 8 / 7 s = 1,048,576 bit/s, that is 1024 Kbps, shown as "1.0Mbps".
        waitFor(() -> text(R.id.tv_transmission_rate).equals("Upload: 1.0Mbps"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds later the camera still reports 7000 ms, so the next sample comes out as
        // zero.
        waitFor(() -> text(R.id.tv_transmission_rate).equals("Upload: 0.0Kbps"));
    }

    @Test
    public void myDeviceListsCameraVideosInMonthFolders() throws Exception {
        // Under SSID the newest June file counts as being recorded and is left out, but June keeps
        // its older file and so still appears.
        cameraVideos();
        open();
        waitFor(() -> files().getCount() > 0);
        // Month folders are listed newest first.
        assertArrayEquals(new String[]{"202406", "202405"}, names(files()));
        assertEquals(View.INVISIBLE, view(R.id.tips_camera_files).getVisibility());
    }

    @Test
    public void browseDownToDayAndFilesAndBackUp() throws Exception {
        cameraVideos();
        open();
        waitFor(() -> files().getCount() > 0);
        // Position 1 is 202405 among the months; the next click at position 1 opens 20240501 among
        // May's days.
        files().performItemClick(null, 1, 1);
        assertArrayEquals(new String[]{"20240502", "20240501"}, names(files()));
        files().performItemClick(null, 1, 1);
        assertArrayEquals(new String[]{"20240501_090000.mp4", "20240501_080000.mp4"}, names(files()));
        // The parent button climbs one level per tap and hides again at the month level.
        view(R.id.iv_camera_parent_dir).performClick();
        assertArrayEquals(new String[]{"20240502", "20240501"}, names(files()));
        assertEquals(View.VISIBLE, view(R.id.iv_camera_parent_dir).getVisibility());
        view(R.id.iv_camera_parent_dir).performClick();
        assertArrayEquals(new String[]{"202406", "202405"}, names(files()));
        assertEquals(View.INVISIBLE, view(R.id.iv_camera_parent_dir).getVisibility());
    }

    @Test
    public void myDeviceTipsAndTheRecordingFileRule() throws Exception {
        // There is a single camera file and no Wi-Fi yet: the phone is not on the camera's
        // network, so the tab shows the same-Wi-Fi tip instead of a list.
        standIns.configureCamera(app);
        write(new File(standIns.media, "userdata/video0/20240612_090000.mp4"), "v".getBytes());
        open();
        assertEquals(app.getString(R.string.tips_same_wifi_to_get_filse), text(R.id.tips_camera_files));
        assertEquals(View.VISIBLE, view(R.id.tips_camera_files).getVisibility());

        // production check (both SSIDs carry its marker) lists every file
        onCameraWifi("ziroom-704-cam");
        // Tapping "My device" again makes the tab reload its list under the new Wi-Fi state.
        view(R.id.tv_my_device).performClick();
        waitFor(() -> files().getCount() > 0);
        assertArrayEquals(new String[]{"202406"}, names(files()));
        assertEquals(View.INVISIBLE, view(R.id.tips_camera_files).getVisibility());

        // otherwise the greatest name, the file being recorded, is left out: one file counts as none
        onCameraWifi(SSID);
        view(R.id.tv_my_device).performClick();
        waitFor(() -> view(R.id.tips_camera_files).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.tips_no_video_files), text(R.id.tips_camera_files));
        // With the only file left out as being recorded, the grid is empty and the tip switches to
        // the no-videos text.
        assertEquals(0, files().getCount());
    }

    @Test
    public void playsACameraVideoToItsEnd() throws Exception {
        cameraVideos();
        open();
        // Picking a camera video shows the video view, but playback waits until surfaceCreated()
        // reports the surface.
        openFile("20240501_090000.mp4");
        assertEquals(View.VISIBLE, view(R.id.cameraView).getVisibility());
        surfaceCreated();
        assertEquals(View.VISIBLE, view(R.id.video_frameLayout).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.me_portrait).getVisibility());
        // The window keeps the screen on while the video plays and drops the flag once the end
        // toast shows.
        assertTrue(keepsScreenOn());
        waitFor(() -> app.getString(R.string.tips_end_to_play_video).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, view(R.id.cameraView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.me_portrait).getVisibility());
        assertFalse(keepsScreenOn());
    }

    @Test
    public void returningToTheTabLeavesOneNavigationListener() throws Exception {
        open();
        // NavController keeps destination listeners in a private list, and its size after one
        // visit is the baseline.
        NavController nav = Navigation.findNavController(root);
        Field listeners = NavController.class.getDeclaredField("mOnDestinationChangedListeners");
        listeners.setAccessible(true);
        int once = ((Collection<?>) listeners.get(nav)).size();
        for (int i = 0; i < 3; i++) {
            StandIns.goTo(activity, R.id.navigation_home);
            // Each return rebuilds the tab's view, so root is refreshed. An equal count afterwards
            // means no visit leaves an extra listener behind.
            root = StandIns.goTo(activity, R.id.navigation_dashboard).requireView();
        }
        assertEquals(once, ((Collection<?>) listeners.get(nav)).size());
    }

    @Test
    public void fullscreenControllerAndClose() throws Exception {
        cameraVideos();
        open();
        openFile("20240501_090000.mp4");
        surfaceCreated();
        View zoom = view(R.id.videoZoom);
        View nav = root.getRootView().findViewById(R.id.nav_view);
        view(R.id.cameraView).performClick();   // overlay buttons on
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // The first zoom tap goes full screen, hiding the bottom bar and the close button; the
        // second tap restores both.
        zoom.performClick();
        assertEquals(View.GONE, nav.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.videoClose).getVisibility());
        zoom.performClick();
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.videoClose).getVisibility());
        view(R.id.cameraView).performClick();   // controller on, buttons off
        assertEquals(View.INVISIBLE, zoom.getVisibility());
        // Turning the overlay back on brings the close button. Tapping it hides the video frame
        // and shows the portrait again.
        view(R.id.cameraView).performClick();
        view(R.id.videoClose).performClick();
        assertEquals(View.INVISIBLE, view(R.id.video_frameLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.me_portrait).getVisibility());
    }

    @Test
    public void aVideoThatCannotLoadSaysSo() throws Exception {
        cameraVideos();
        open();
        openFile("20240501_090000.mp4");
        // The file is deleted after it was picked but before the surface exists, so loading it
        // from the camera fails.
        new File(standIns.media, "userdata/video0/20240501_090000.mp4").delete();
        surfaceCreated();
        waitFor(() -> app.getString(R.string.tips_failed_to_load_video).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, view(R.id.cameraView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.me_portrait).getVisibility());
    }

    @Test
    public void myVideoListsLocalVideosAndCameraDiseasePictures() throws Exception {
        // dcim("SpaceVision") resolves to DCIM/SpaceVision/SpaceVision, the folder the app lists
        // as local videos.
        write(new File(dcim("SpaceVision"), "20240301_1.mp4"), "v".getBytes());
        write(new File(dcim("SpaceVision"), "20240302_1.mp4"), "v".getBytes());
        cameraVideos();
        write(new File(standIns.media, "opt/20240501_WhiteSpot_1.jpg"), PNG);
        write(new File(standIns.media, "opt/20240502_WhiteSpot_2.jpg"), PNG);
        write(new File(standIns.media, "opt/20240503_Scaly_1.jpg"), PNG);
        open();
        view(R.id.tv_my_local_video).performClick();
        // Only the phone's videos show on this tab; the camera's recordings from cameraVideos()
        // are not listed.
        assertArrayEquals(new String[]{"202403"}, names(files()));
        waitFor(() -> text(R.id.tv_fish_disease).equals("Fish diseases (3)"));
        String[] tiles = names(pictures());
        // There are eight category tiles, and the last two carry the counts (1) and (2); tile 7
        // holds the two WhiteSpot pictures, as the next check shows.
        assertEquals(8, tiles.length);
        assertTrue(tiles[6].endsWith("(1)") && tiles[7].endsWith("(2)"));

        pictures().performItemClick(null, 7, 7);
        // Inside a category, pictures are listed newest first. Picking one shows the download
        // button, because the picture lives on the camera.
        assertArrayEquals(new String[]{"20240502_WhiteSpot_2.jpg", "20240501_WhiteSpot_1.jpg"}, names(pictures()));
        pictures().performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, view(R.id.iv_picture_download).getVisibility());
        waitFor(() -> this.<ImageView>view(R.id.disease_picture_image).getDrawable() != null);
        assertEquals(View.VISIBLE, view(R.id.disease_picture_image).getVisibility());
    }

    @Test
    public void offTheCameraWifiPicturesAndVideosComeFromThePhone() throws Exception {
        // No camera is configured, so the phone's own Diseases and SpaceVision folders under
        // DCIM/SpaceVision are the only source.
        write(new File(dcim("Diseases"), "20240301_Exophthalmos.jpg"), PNG);
        write(new File(dcim("SpaceVision"), "20240301_120000.mp4"), "local video".getBytes());
        open();
        view(R.id.tv_my_local_video).performClick();
        assertEquals("Fish diseases (1)", text(R.id.tv_fish_disease));
        // Tile 2 holds the phone's picture. It is shown without waiting and offers no download,
        // since it is already on the phone.
        pictures().performItemClick(null, 2, 2);
        pictures().performItemClick(null, 0, 0);
        assertTrue(this.<ImageView>view(R.id.disease_picture_image).getDrawable() != null);
        assertEquals(View.INVISIBLE, view(R.id.iv_picture_download).getVisibility());
        view(R.id.iv_disease_parent_dir).performClick();
        assertEquals(8, pictures().getCount());

        // Three taps at position 0 go from month to day to the only local video.
        files().performItemClick(null, 0, 0);
        files().performItemClick(null, 0, 0);
        files().performItemClick(null, 0, 0);
        assertEquals(View.INVISIBLE, view(R.id.iv_camera_download).getVisibility());
        surfaceCreated();
        waitFor(() -> app.getString(R.string.tips_end_to_play_video).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onTheCameraWifiMyVideosOpensTheCameraPicturesNotThePhones() throws Exception {
        write(new File(dcim("Diseases"), "20240301_Scaly_1.jpg"), PNG);
        for (int i = 1; i <= 3; i++) {
            write(new File(standIns.media, "opt/2024050" + i + "_Scaly_" + i + ".jpg"), PNG);
        }
        standIns.configureCamera(app);
        // Only the stored SSID is set and phoneSsid stays null, so the phone reports no camera
        // network and only the phone's one picture is counted.
        CameraDataUtil.setCameraConnectedSSID(app, SSID);
        open();                                             // the phone on another Wi-Fi
        view(R.id.tv_my_local_video).performClick();
        assertEquals("Fish diseases (1)", text(R.id.tv_fish_disease));

        // Now the activity's WifiManager reports SSID too, so the next tab switch reads the
        // camera's three pictures.
        onCameraWifi(SSID);
        view(R.id.tv_my_local_video).performClick();
        waitFor(() -> text(R.id.tv_fish_disease).equals("Fish diseases (3)"));
        pictures().performItemClick(null, 6, 6);
        assertArrayEquals(new String[]{"20240503_Scaly_3.jpg", "20240502_Scaly_2.jpg", "20240501_Scaly_1.jpg"}, names(pictures()));
        pictures().performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, view(R.id.iv_picture_download).getVisibility());
    }

    @Test
    public void downloadsACameraVideoIntoSpaceVision() throws Exception {
        cameraVideos();
        open();
        openFile("20240501_090000.mp4");
        // The download writes the camera's bytes into DCIM/SpaceVision/SpaceVision and registers
        // the file with the media scanner as video/mp4.
        view(R.id.iv_camera_download).performClick();
        waitFor(() -> app.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(dcim("SpaceVision"), "20240501_090000.mp4");
        assertEquals("20240501_090000.mp4 bytes", new String(Files.readAllBytes(saved.toPath())));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("video/mp4"));
    }

    @Test
    public void picturesDownloadIntoDiseasesAndAFailedDownloadSaysSo() throws Exception {
        standIns.configureCamera(app);
        onCameraWifi(SSID);
        write(new File(standIns.media, "opt/20240501_Scaly_1.jpg"), PNG);
        write(new File(standIns.media, "opt/20240502_Scaly_2.jpg"), PNG);
        open();
        view(R.id.tv_my_local_video).performClick();
        waitFor(() -> text(R.id.tv_fish_disease).equals("Fish diseases (2)"));
        // Tile 6 opens the Scaly pictures, and position 1 is the older of the two, 20240501.
        pictures().performItemClick(null, 6, 6);
        pictures().performItemClick(null, 1, 1);
        view(R.id.iv_picture_download).performClick();
        waitFor(() -> app.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(dcim("Diseases"), "20240501_Scaly_1.jpg");
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/*"));

        // The newer picture is removed from the camera after the list was read, so its download
        // fails and no file is left in Diseases.
        new File(standIns.media, "opt/20240502_Scaly_2.jpg").delete();
        pictures().performItemClick(null, 0, 0);
        view(R.id.iv_picture_download).performClick();
        waitFor(() -> app.getString(R.string.download_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(dcim("Diseases"), "20240502_Scaly_2.jpg").exists());
    }

    // --- the host's part ---

    private void open() {
        // A new activity each time; its WifiManager is set from phoneSsid here, because an earlier
        // onCameraWifi call could only store the SSID.
        activity = StandIns.launch();
        if (phoneSsid != null) {
            onCameraWifi(phoneSsid);
        }
        // The dashboard item hosts the Highlights screen, and its root view becomes the scope of
        // every later lookup.
        root = StandIns.goTo(activity, R.id.navigation_dashboard).requireView();
    }

    /** Five camera videos: May 1st (two), May 2nd, June 12th (two, the newer one still recording). */
    private void cameraVideos() throws Exception {
        // Each file's body is its name plus " bytes", which the download test compares byte for
        // byte.
        standIns.configureCamera(app);
        onCameraWifi(SSID);
        for (String name : new String[]{"20240501_080000.mp4", "20240501_090000.mp4", "20240502_080000.mp4",
                "20240612_080000.mp4", "20240612_090000.mp4"}) {
            write(new File(standIns.media, "userdata/video0/" + name), (name + " bytes").getBytes());
        }
    }

    /** Opens May 1st and selects the file. */
    private void openFile(String name) {
        waitFor(() -> files().getCount() > 0);
        // Position 1 is 202405 among the months and then 20240501 among May's days; the file's
        // position comes from the names on screen.
        files().performItemClick(null, 1, 1);
        files().performItemClick(null, 1, 1);
        files().performItemClick(null, Arrays.asList(names(files())).indexOf(name), 0);
    }

    /** The phone joins the camera's Wi-Fi (the activity's Wi-Fi service, once it is up). */
    private void onCameraWifi(String ssid) {
        // Stores the SSID the app keeps for the camera as well as setting what the phone reports,
        // so both sides agree.
        CameraDataUtil.setCameraConnectedSSID(app, ssid);
        phoneSsid = ssid;
        // Before launch there is no activity whose WifiManager could be set; open() applies
        // phoneSsid later.
        if (activity == null) {
            return;
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);   // getSSID() gives it quoted
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Robolectric makes no surfaces: the host reports the video view's surface as created. */
    private void surfaceCreated() {
        SurfaceView surfaceView = view(R.id.cameraView);
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
    }

    /** Another client of the camera: a request with a body of the given size, its reply read whole. */
    private void http(String method, String path, int bodySize) throws Exception {
        // Talks to the camera server directly, outside the app, so these bytes count toward the
        // camera's transfer totals.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + standIns.camera.ip() + path).openConnection();
        c.setRequestMethod(method);
        if (bodySize > 0) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new byte[bodySize]);
            }
        }
        // The reply is read whole even on an error status, so every byte the server sends is taken
        // off the connection.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.readAllBytes();
        }
    }

    private boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private GridView files() {
        return view(R.id.grid_file_view);
    }

    private GridView pictures() {
        return view(R.id.grid_picture_file_view);
    }

    private static String[] names(GridView grid) {
        // Builds each cell through the adapter instead of the grid's children, so names can be
        // read even when the grid was never laid out.
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_file_name)).getText().toString();
        }
        return names;
    }

    private File dcim(String folder) {
        // The folder sits inside DCIM/SpaceVision, so dcim("SpaceVision") means
        // DCIM/SpaceVision/SpaceVision.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SpaceVision/" + folder);
    }

    private static void write(File file, byte[] bytes) throws Exception {
        // Creates missing parent folders, so tests can write straight into camera paths such as
        // userdata/video0 and opt.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    private static float floatOf(Field field, Object o) {
        try {
            return field.getFloat(o);
        } catch (IllegalAccessException e) {
            // Access was already granted with setAccessible, so this only turns the checked
            // exception into an unchecked one for use inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Unchecked cast to the caller's view type; a wrong type fails with ClassCastException
        // where the result is used.
        return (T) root.findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }
}
