/*
 * Runs HomeFragment's set-up flows from a real MainActivity launch against standIns.camera and the
 * cloud server. setUp turns on Bluetooth LE and grants every requested permission before each
 * test. cameraPeer makes the device at MAC appear in scans and answer GATT connections with the
 * service and characteristics HomeFragment names. wifi and launchOnWifi set the SSID that the
 * activity's WifiManager reports, and surface plays the system's part for the video surface. Timed
 * BLE steps advance the paused main looper with idleFor, while steps that wait on the network use
 * StandIns.waitFor.
 */
package com.quavitro.speedfuture.ui.home;

import static android.os.Environment.DIRECTORY_DCIM;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.quavitro.speedfuture.MainActivity;
import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.StandIns;
import com.quavitro.speedfuture.retrofit.Callback;
import com.quavitro.speedfuture.util.CameraDataUtil;
import com.quavitro.speedfuture.util.CameraDeviceInfo;
import com.quavitro.speedfuture.util.CameraDevicesDAO;
import com.quavitro.speedfuture.util.DateUtils;
import com.quavitro.speedfuture.util.HttpRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.CameraStandIn;

/**
 * HomeFragment's set-up jobs from the app's start: permissions, Wi-Fi set-up and camera info over
 * BLE, the first-run guide and sign-up, binding, camera switch, daily highlights, Bluetooth
 * broadcasts. The camera's BLE side is simulated on Robolectric's Bluetooth shadows (cameraPeer).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSetupTest {
    @Rule
    public StandIns standIns = new StandIns();

    /**
     * Hardware address of the simulated camera; its last two octets name the saved device, as in
     * "SpaceVision(E5:F6)".
     */
    private static final String MAC = "A1:B2:C3:D4:E5:F6";
    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothAdapter adapter;
    /**
     * Created by the first cameraPeer call and kept, so later calls in the same test only change
     * how it answers.
     */
    private BluetoothDevice camera;

    @Before
    public void setUp() throws Exception {
        // the phone: low energy Bluetooth switched on, the app's permissions granted
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // Grants everything the manifest requests, so tests start with no permission prompt unless
        // they deny some.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void permissionsAskedAtStartAndEachDeniedOneToasted() {
        // Denied before launch, so the start-up request lists exactly these two, in this order.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN);
        MainActivity activity = StandIns.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN},
                request.requestedPermissions);

        // Answers the request as if the user allowed the camera and refused scanning. Only the
        // refusal is toasted, as the refuse_permission text followed by the permission name.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        StandIns.idle();
        String refused = app.getString(R.string.refuse_permission);
        assertTrue(ShadowToast.showedToast(refused + Manifest.permission.BLUETOOTH_SCAN));
        assertFalse(ShadowToast.showedToast(refused + Manifest.permission.CAMERA));
    }

    @Test
    public void sendSsidWritesWifiToCameraOverBleThenReadsItsInfo40sLater() throws Exception {
        cameraPeer(true, BluetoothGattCharacteristic.PROPERTY_WRITE);
        MainActivity activity = StandIns.launch();
        assertNull(shadowOf(activity).getLastRequestedPermission()); // all granted: nothing asked
        wifi(activity, "HomeNet");

        // The set-up button fills the SSID field from the phone's current Wi-Fi.
        activity.findViewById(R.id.tv_config_camera_btn).performClick();
        assertEquals("HomeNet", text(activity, R.id.edit_ssid_name));
        ((EditText) activity.findViewById(R.id.edit_password)).setText("secret123");
        activity.findViewById(R.id.send_ssid).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radarScanView).getVisibility());

        idleFor(3600); // found, connected 1.5 s later, written 2 s after that
        // The camera receives "SSID:", the network name, "===" and the password as UTF-8 in a
        // single write to ff11.
        assertArrayEquals("SSID:HomeNet===secret123".getBytes(StandardCharsets.UTF_8),
                shadowOf(shadowOf(camera).getBluetoothGatts().get(0)).getLatestWrittenBytes());
        assertEquals(app.getString(R.string.get_device_ip), text(activity, R.id.tv_config_ble_devs));

        // About 40 s after the write, the app scans and connects again to read ff12. The second
        // GATT connection and the saved IP show that this read happened.
        idleFor(40000 + 3600);
        assertEquals(2, shadowOf(camera).getBluetoothGatts().size());
        assertEquals(standIns.camera.ip(), CameraDataUtil.getCameraWifiIp(app));
    }

    @Test
    public void refreshReadsCameraInfoOverBleAndSavesTheCamera() throws Exception {
        cameraPeer(true, BluetoothGattCharacteristic.PROPERTY_WRITE);
        MainActivity activity = StandIns.launch();
        wifi(activity, "HomeNet");
        activity.findViewById(R.id.iv_camera_ip_refresh).performClick();
        assertEquals(app.getString(R.string.get_device_ip), text(activity, R.id.tv_config_ble_devs));

        // A single connection: found, connected after 1.5 s and read 2 s later. The info bytes
        // carry the MAC and the camera server's IPv4 address, which the app saves along with the
        // phone's SSID.
        idleFor(3600);
        String ip = standIns.camera.ip();
        assertEquals(ip, text(activity, R.id.camera_ip_address));
        assertEquals(ip, CameraDataUtil.getCameraWifiIp(app));
        assertEquals(MAC, CameraDataUtil.getCameraMac(app));
        assertEquals("SpaceVision", CameraDataUtil.getCameraName(app));
        assertEquals(1, CameraDataUtil.getCameraSum(app));
        assertEquals("HomeNet", CameraDataUtil.getCameraConnectedSSID(app));
        List<CameraDeviceInfo> devices = new CameraDevicesDAO(app).getAllDevices();
        assertEquals(1, devices.size());
        // The saved device's name is "SpaceVision" plus the MAC's last two octets.
        assertEquals("SpaceVision(E5:F6)", devices.get(0).getName());
        assertEquals(MAC, devices.get(0).getMac());
        assertEquals(ip, devices.get(0).getWifiIp());
        // The online status needs a network reply from the camera at the saved IP, hence waitFor
        // instead of a fixed idle.
        StandIns.waitFor(() -> app.getString(R.string.camera_online).equals(text(activity, R.id.camera_status_value)));
    }

    @Test
    public void leavingRightAfterTheBleConnectionReadsNothing() throws Exception {
        cameraPeer(true, BluetoothGattCharacteristic.PROPERTY_WRITE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        wifi(controller.get(), "HomeNet");
        controller.get().findViewById(R.id.iv_camera_ip_refresh).performClick();
        // 1.6 s covers discovery and the 1.5 s connect delay, but not the read that follows 2 s
        // later.
        idleFor(1600); // found, connected; the read is 2 s away
        assertEquals(1, shadowOf(camera).getBluetoothGatts().size());
        // The activity is destroyed before the read is due. Advancing past that time must leave
        // the stored IP as an empty string.
        controller.pause().stop().destroy();
        idleFor(2000);
        assertEquals("", CameraDataUtil.getCameraWifiIp(app));
    }

    @Test
    public void setUpFailuresAreToasted() throws Exception {
        MainActivity activity = StandIns.launch();
        wifi(activity, "HomeNet");
        View radar = activity.findViewById(R.id.radarScanView);
        activity.findViewById(R.id.tv_config_camera_btn).performClick();
        ((EditText) activity.findViewById(R.id.edit_ssid_name)).setText("");
        activity.findViewById(R.id.send_ssid).performClick();
        assertEquals(app.getString(R.string.input_ssid), ShadowToast.getTextOfLatestToast());

        // no camera in range
        ((EditText) activity.findViewById(R.id.edit_ssid_name)).setText("HomeNet");
        activity.findViewById(R.id.send_ssid).performClick();
        // cameraPeer has not run yet, so no scan result exists; after 30 s the scan gives up,
        // toasts and hides the radar.
        idleFor(30000);
        assertEquals(app.getString(R.string.tips_scan_timeout_no_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, radar.getVisibility());

        // found, but it never takes the connection
        cameraPeer(false, BluetoothGattCharacteristic.PROPERTY_WRITE);
        sendSsid(activity);
        // The device is found, but the interceptor never reports a connection, so the attempt is
        // given up after the 1.5 s delay plus 60 s.
        idleFor(1500 + 60000);
        assertEquals(app.getString(R.string.tips_failed_to_connect), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, radar.getVisibility());

        // connected, but its ff11 takes no writes
        cameraPeer(true, BluetoothGattCharacteristic.PROPERTY_READ);
        sendSsid(activity);
        idleFor(3600);
        // The refused write brings the failed-to-send toast, and the send button returns for
        // another try.
        assertEquals(app.getString(R.string.tips_failed_to_send_SSID), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_ssid).getVisibility());
    }

    @Test
    public void firstRunGuideSignsUpThenNextLeadsToTheSsidFields() {
        MainActivity activity = StandIns.launch();
        wifi(activity, "HomeNet");
        // The first-run guide is the latest popup window shown at launch.
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        View view = guide.getContentView();
        ((Spinner) view.findViewById(R.id.spinner_country_code)).setSelection(4); // Singapore (+65)
        ((EditText) view.findViewById(R.id.editor_input_telephone_number)).setText("81234567");
        ((EditText) view.findViewById(R.id.editor_input_verify_code)).setText("password1");
        // Idling lets the spinner's selection reach its listener before the confirm tap reads the
        // country code.
        StandIns.idle();
        view.findViewById(R.id.tv_editor_confirm).performClick();

        // Sign-up goes to the cloud server over HTTPS. The next button appearing marks success,
        // after which the server address, the registration reply, the phone number and the
        // password are stored.
        StandIns.waitFor(() -> view.findViewById(R.id.tv_editor_next).getVisibility() == View.VISIBLE);
        assertEquals("global.register-server.example:443", CameraDataUtil.getCameraRemoteIp(app));
        assertTrue(CameraDataUtil.getCameraRegisterInformationJson(app).contains("global.register-server.example"));
        assertEquals("81234567", CameraDataUtil.getBindingPhoneNumber(app));
        assertEquals("password1", CameraDataUtil.getUserPassword(app));

        // Next closes the guide and opens the set-up fields, filled in from the phone's Wi-Fi.
        view.findViewById(R.id.tv_editor_next).performClick();
        assertFalse(guide.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_ssid_name).getVisibility());
        assertEquals("HomeNet", text(activity, R.id.edit_ssid_name));
    }

    @Test
    public void signUpRefusesShortPasswordAndShowsServerError() {
        // the number is taken, with another password
        boolean[] taken = new boolean[1];
        // Signs up the same number directly through HttpRequest with a different password, so the
        // app's later attempt meets a number that is already taken.
        HttpRequest.Companion.getInstance().httpSignupWithPhoneNumber("https://global.register-server.example/service",
                "65-81234567", "another-one", new Callback() {
                    @Override
                    public void success(String json, int requestCode) {
                        taken[0] = true;
                    }

                    @Override
                    public void fail(String msg, int requestCode) {
                    }
                });
        StandIns.waitFor(() -> taken[0]);

        StandIns.launch();
        View view = shadowOf(app).getLatestPopupWindow().getContentView();
        ((Spinner) view.findViewById(R.id.spinner_country_code)).setSelection(4); // Singapore (+65)
        ((EditText) view.findViewById(R.id.editor_input_telephone_number)).setText("81234567");
        ((EditText) view.findViewById(R.id.editor_input_verify_code)).setText("short");
        StandIns.idle();
        // The five-letter password is rejected on the phone: the toast is checked without any
        // idling.
        view.findViewById(R.id.tv_editor_confirm).performClick();
        assertEquals(app.getString(R.string.tips_pwd_less_digits), ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.editor_input_verify_code)).setText("password1");
        view.findViewById(R.id.tv_editor_confirm).performClick();
        // The server refuses the taken number, so no server address is stored and the confirm
        // button stays for another try.
        StandIns.waitFor(() -> app.getString(R.string.signup_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TextUtils.isEmpty(CameraDataUtil.getCameraRemoteIp(app)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_editor_confirm).getVisibility());
    }

    @Test
    public void bindingTipPostsTheAccountToTheCameraThenUnbinds() {
        standIns.configureCamera(app);
        CameraDataUtil.setCameraConnectedSSID(app, "HomeNet");
        CameraDataUtil.setCameraBindState(app, 2); // unbound, as sign-up leaves it
        // Registration info in the form sign-up stores it, with the host in "u" and the port in
        // "p".
        CameraDataUtil.setCameraRegisterInformationJson(app, "{\"u\":\"global.register-server.example\",\"p\":\"443\"}");
        CameraDataUtil.setBindingPhoneNumber(app, "81234567");
        CameraDataUtil.setUserPassword(app, "password1");
        MainActivity activity = StandIns.launch();
        TextView tip = activity.findViewById(R.id.tips_binding);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(app.getString(R.string.bind_camera_with_account), tip.getText().toString());

        // The phone's WifiManager reports no network yet, so binding is refused with a toast.
        tip.performClick(); // phone not on Wi-Fi
        assertEquals(app.getString(R.string.tips_same_wifi_to_config_para), ShadowToast.getTextOfLatestToast());

        wifi(activity, "HomeNet");
        tip.performClick();
        StandIns.waitFor(() -> app.getString(R.string.unbind_camera_with_account).equals(tip.getText().toString()));
        // The camera server records what it was sent. Each field arrives Base64-encoded on one
        // line, so the test compares against base64() of the plain values.
        JSONObject bound = standIns.camera.internet();
        assertEquals(base64("global.register-server.example"), bound.getString("u"));
        assertEquals(base64("443"), bound.getString("p"));
        assertEquals(base64("81234567"), bound.getString("us"));
        assertEquals(base64("password1"), bound.getString("pa"));

        // A second tap unbinds: the camera's fields are emptied and the tip offers binding again.
        tip.performClick();
        StandIns.waitFor(() -> app.getString(R.string.bind_camera_with_account).equals(tip.getText().toString()));
        assertEquals("", standIns.camera.internet().getString("u"));
        assertEquals("", standIns.camera.internet().getString("us"));
    }

    @Test
    public void handoverListsTheCamerasAndSwitchesToThePickedOne() throws Exception {
        // a second camera at the other address the hosts file gives this machine
        CameraStandIn second = CameraStandIn.start(InetAddress.getByName("cloud.example").getHostAddress(), 80,
                standIns.tmp.newFolder("second")).serveRtsp(554);
        // Declared outside the try, so finally stops the video only when the launch got that far.
        MainActivity activity = null;
        try {
            CameraDevicesDAO dao = new CameraDevicesDAO(app);
            // Two saved devices, of which only the second has a server address, a phone number and
            // a password.
            dao.insertDevice("SpaceVision(E5:F6)", MAC, standIns.camera.ip(), "", "", "", "HomeNet");
            dao.insertDevice("SpaceVision(11:22)", "AA:BB:CC:DD:11:22", second.ip(),
                    "global.register-server.example:443", "13812345678", "password1", "HomeNet");
            standIns.configureCamera(app);
            CameraDataUtil.setCameraSum(app, 2);
            CameraDataUtil.setCameraConnectedSSID(app, "HomeNet");
            activity = StandIns.launch();
            wifi(activity, "HomeNet");
            // Creating the surface starts the live video, seen as one viewer on the first camera.
            surface(activity, true);
            StandIns.waitFor(() -> standIns.camera.viewers() == 1);

            View handover = activity.findViewById(R.id.handover_camera);
            assertEquals(View.VISIBLE, handover.getVisibility());
            handover.performClick();
            ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_camera_devices);
            // Rows without a bound phone show "-". A number keeps its first three and last four
            // digits, so "13812345678" shows as "138****5678".
            assertEquals("-", boundPhone(list, 0));
            assertEquals("138****5678", boundPhone(list, 1));

            // Picking row 1 copies that device's IP, MAC, server address and phone into the
            // current settings, updates the screen and moves the video to the second camera.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            assertEquals(second.ip(), CameraDataUtil.getCameraWifiIp(app));
            assertEquals("AA:BB:CC:DD:11:22", CameraDataUtil.getCameraMac(app));
            assertEquals("global.register-server.example:443", CameraDataUtil.getCameraRemoteIp(app));
            assertEquals("13812345678", CameraDataUtil.getBindingPhoneNumber(app));
            assertEquals(app.getString(R.string.unbind_camera_with_account), text(activity, R.id.tips_binding));
            assertEquals(second.ip(), text(activity, R.id.camera_ip_address));
            StandIns.waitFor(() -> second.viewers() == 1);
        } finally {
            if (activity != null) {
                surface(activity, false); // the video stops before the cameras go
            }
            second.stop();
        }
    }

    @Test
    public void switchingCamerasBeforeTheLiveVideoIsMade() throws Exception {
        // No camera is started at this address in this test, so only the stored settings and the
        // screen are checked.
        String other = InetAddress.getByName("cloud.example").getHostAddress();
        CameraDevicesDAO dao = new CameraDevicesDAO(app);
        dao.insertDevice("SpaceVision(E5:F6)", MAC, standIns.camera.ip(), "", "", "", "HomeNet");
        dao.insertDevice("SpaceVision(11:22)", "AA:BB:CC:DD:11:22", other, "", "", "", "HomeNet");
        standIns.configureCamera(app);
        CameraDataUtil.setCameraSum(app, 2);
        MainActivity activity = StandIns.launch(); // live mode, no player until the video surface is made

        activity.findViewById(R.id.handover_camera).performClick();
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_camera_devices);
        // Switching while no player exists must still update both the stored IP and the one shown.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(other, CameraDataUtil.getCameraWifiIp(app));
        assertEquals(other, text(activity, R.id.camera_ip_address));
        // Reports the surface as destroyed without it ever having been created.
        surface(activity, false);
    }

    @Test
    public void dailyHighlightsWaitForTheCameraWifiThenAreDownloaded() throws Exception {
        File videos = new File(standIns.media, "userdata/video0");
        for (int i = 1; i <= 3; i++) {
            // Three recordings, one per day from May 1st to 3rd, each with a distinct body to
            // trace where it lands.
            Files.write(new File(videos, "2024050" + i + "_rec.mp4").toPath(), ("video " + i).getBytes());
        }
        CameraDataUtil.setCameraConnectedSSID(app, "HomeNet");
        // Port 1 on the camera's address leaves the camera unreachable, and the phone is on
        // "office" rather than the stored "HomeNet".
        CameraDataUtil.setCameraWifiIp(app, standIns.camera.ip() + ":1"); // away from the camera: out of reach
        CameraDataUtil.setCameraSum(app, 1);
        launchOnWifi("office");
        // With no date recorded, the day's download is still pending for a later launch.
        assertEquals("", CameraDataUtil.getHighlightRecordData(app)); // the day's highlights are still to come
        // Restores the reachable IP before the second launch, which is now on the stored network.
        standIns.configureCamera(app);
        launchOnWifi("HomeNet");

        File dir = new File(Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM), "SpaceVision/Highlights");
        // Files are numbered newest first, so May 3rd becomes 0.mp4 and May 1st 2.mp4; the last
        // file written is the one waited for.
        StandIns.waitFor(() -> "video 1".equals(read(new File(dir, "2.mp4"))));
        assertEquals("video 3", read(new File(dir, "0.mp4")));
        assertEquals("video 2", read(new File(dir, "1.mp4")));
        // After the download the record holds today's date as DateUtils gives it.
        assertEquals(DateUtils.getNowDate(), CameraDataUtil.getHighlightRecordData(app));
    }

    @Test
    public void fromTwelveVideosOneOfEachPairIsTaken() throws Exception {
        File videos = new File(standIns.media, "userdata/video0");
        for (int i = 10; i < 22; i++) {
            // Twelve recordings, May 10th to 21st, each with its day number as its body.
            Files.write(new File(videos, "202405" + i + "_rec.mp4").toPath(), Integer.toString(i).getBytes());
        }
        standIns.configureCamera(app);
        CameraDataUtil.setCameraConnectedSSID(app, "HomeNet");
        launchOnWifi("HomeNet");

        File dir = new File(Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM), "SpaceVision/Highlights");
        StandIns.waitFor(() -> !read(new File(dir, "5.mp4")).isEmpty());
        // Extra idle time gives any further download a chance to appear before checking that there
        // is no seventh file.
        idleFor(500);
        assertFalse(new File(dir, "6.mp4").exists());
        for (int i = 0; i < 6; i++) {
            // newest first: file i comes from the pair 20-2i, 21-2i
            int day = Integer.parseInt(read(new File(dir, i + ".mp4")));
            // day - day % 2 rounds down to the even day of the pair: for i = 0, a day of 20 or 21
            // gives 20; for i = 5, 10 or 11 gives 10.
            assertEquals(20 - 2 * i, day - day % 2);
        }
    }

    @Test
    public void discoveryFinishedBroadcastResetsTheSetUpView() {
        MainActivity activity = StandIns.launch();
        wifi(activity, "HomeNet");
        activity.findViewById(R.id.tv_config_camera_btn).performClick();
        // Sending starts a scan and shows the radar even though no camera is in range.
        activity.findViewById(R.id.send_ssid).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radarScanView).getVisibility());

        // The broadcast, rather than a timeout, ends the scan state: the radar is hidden and the
        // camera name is shown again.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        StandIns.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.radarScanView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_name).getVisibility());
    }

    /**
     * The camera's BLE side: advertises as "SpaceV-…" and, on each connection when it answers,
     * serves ff10 with ff11 (writeProperty) and ff12 (readable: its MAC, then the stand-in's IPv4).
     */
    private void cameraPeer(boolean answers, int writeProperty) throws Exception {
        // The scan result is added only once; later calls only swap the connection behaviour
        // below.
        if (camera == null) {
            camera = adapter.getRemoteDevice(MAC);
            shadowOf(camera).setName("SpaceV-E5F6");
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(camera, null, -50, 0));
        }
        byte[] ip = InetAddress.getByName(standIns.camera.ip()).getAddress();
        // Ten bytes: the six octets of MAC followed by the four bytes of the camera server's IPv4
        // address.
        byte[] info = {(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6, ip[0], ip[1], ip[2], ip[3]};
        // Runs on every connection attempt, so each connect gets a fresh service built with the
        // current writeProperty.
        shadowOf(camera).setGattConnectionInterceptor(gatt -> {
            // A silent camera: no services and no connection callback, which leaves the app to
            // time out.
            if (!answers) {
                return;
            }
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(HomeFragment.SERVICE_UUID),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(UUID.fromString(HomeFragment.READ_UUID),
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            read.setValue(info);
            service.addCharacteristic(read);
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(HomeFragment.WRITE_UUID),
                    writeProperty, BluetoothGattCharacteristic.PERMISSION_WRITE));
            // Added so the app's service discovery on this connection finds ff10 with both
            // characteristics.
            shadowOf(gatt).addDiscoverableService(service);
            // Posted instead of called here, so the connection is reported on a later looper run,
            // after connectGatt has returned.
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(MAC));
        });
    }

    private void sendSsid(MainActivity activity) {
        // Opens the set-up view and sends with whatever SSID is already in the field.
        activity.findViewById(R.id.tv_config_camera_btn).performClick();
        activity.findViewById(R.id.send_ssid).performClick();
    }

    /** The phone joins Wi-Fi ssid (the activity's own WifiManager, which the screen asks). */
    private static void wifi(MainActivity activity, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        // Sets the WifiManager of the activity itself, the one the screen reads.
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** Starts the app with the phone on Wi-Fi ssid. */
    private static void launchOnWifi(String ssid) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Wi-Fi is set before setup(), so the checks made during start-up already see ssid.
        wifi(controller.get(), ssid);
        controller.setup();
    }

    /** The host's part of showing the video: Robolectric never creates or destroys the surface by itself. */
    private static void surface(MainActivity activity, boolean created) {
        SurfaceView view = activity.findViewById(R.id.cameraView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that registers or removes callbacks cannot break the
        // loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
        // Runs work the callbacks posted on the main looper before the caller checks anything.
        StandIns.idle();
    }

    private static String boundPhone(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.text_camera_bound_Phone)).getText().toString();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String base64(String value) {
        // NO_WRAP keeps the encoding on one line with no trailing newline, matching the camera's
        // recorded fields exactly.
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }

    private static String read(File file) {
        try {
            // A missing or unreadable file reads as "", so waitFor conditions can poll before a
            // download finishes.
            return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every delayed step that falls due
        // in that span; the BLE timings in these tests rely on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
