/*
 * Drives MainActivity's Me screen under Robolectric. Each test writes the stored settings it needs
 * through CameraDataUtil and CameraDevicesDAO before launch, then calls openMe, taps views, fills
 * popup fields and feeds activity results. It then checks stored settings, toasts, view text and
 * what the StandIns rule's camera and cloud members received. tap idles the looper after each
 * click, so queued UI work is done before the next step. Network work is awaited with
 * StandIns.waitFor on a condition. The helpers at the end build scan results, Wi-Fi connection
 * info, QR decoding and cloud sign-ups for the tests.
 */
package com.quavitro.speedfuture.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.quavitro.speedfuture.MainActivity;
import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.StandIns;
import com.quavitro.speedfuture.retrofit.Callback;
import com.quavitro.speedfuture.util.CameraDataUtil;
import com.quavitro.speedfuture.util.CameraDeviceInfo;
import com.quavitro.speedfuture.util.CameraDevicesDAO;
import com.quavitro.speedfuture.util.HttpRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.util.List;

/** The Me screen (bottom bar's navigation_notifications) against the camera and cloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * The host of this URL plus port 443 is what later assertions expect as the camera's remote
     * address, e.g. "cn.server.example:443". Its Base64 host is what the camera should receive as
     * "u".
     */
    private static final String CLOUD = "https://cn.server.example/service";
    /**
     * Eleven digits. The screen is expected to keep the first three and last four and mask the
     * middle four: 138****5678.
     */
    private static final String PHONE = "13812345678";
    /**
     * Used both as the current camera MAC and as the MAC of the device row, in the tests that
     * check that row.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    /**
     * JUnit wraps each test in this rule. Tests call its configureCamera, read what its camera
     * member received, and stop its camera or cloud members for the failure paths.
     */
    @Rule
    public StandIns standIns = new StandIns();

    /**
     * Application context. Values written through it before openMe are what the launched screen
     * reads, and it stays usable after the activity is recreated.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    // ---- jobs, from the app's start ----

    @Test
    public void showsProfileAndVersions() {
        // configureCamera is expected to lead to current and latest versions of 1.0.0 and 2.0.0,
        // as awaited below.
        standIns.configureCamera(ctx);
        CameraDataUtil.setBindingPhoneNumber(ctx, PHONE);
        CameraDataUtil.setNickName(ctx, "Fin");
        // Female is expected at spinner position 2, as asserted below.
        CameraDataUtil.setGender(ctx, ctx.getString(R.string.female));
        CameraDataUtil.setPersonalProfile(ctx, "Koi keeper");
        // Nine-character password; the screen is expected to show it as eight asterisks.
        CameraDataUtil.setUserPassword(ctx, "password1");
        // With all three statuses "done", the submit button should stay hidden, as asserted at the
        // end.
        allUpdated();
        MainActivity a = openMe();
        assertEquals("138****5678", text(a, R.id.tv_telephone_binding_number));
        assertEquals("Fin", text(a, R.id.tv_nick_name_value));
        assertEquals("Koi keeper", text(a, R.id.tv_personal_profile_value));
        assertEquals("********", text(a, R.id.tv_password_value));
        assertEquals(2, ((Spinner) a.findViewById(R.id.spinner_gender)).getSelectedItemPosition());
        // Versions arrive asynchronously, so the test waits for both values rather than reading
        // them right after launch.
        StandIns.waitFor(() -> CameraDataUtil.getCameraCurrentVersion(ctx).equals("1.0.0")
                && CameraDataUtil.getCameraLatestVersion(ctx).equals("2.0.0"));
        // all three statuses "done": nothing to submit
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_submit_user_information).getVisibility());
    }

    @Test
    public void takenPictureBecomesStoredAvatar() throws Exception {
        // No camera is configured, because the avatar path needs only the photo sheet and the
        // host's camera intent.
        MainActivity a = openMe();
        tap(a.findViewById(R.id.me_portrait));
        // tap has already idled, so the photo-source sheet is the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.tv_take_pictures));
        // The capture is started for a result. Its EXTRA_OUTPUT Uri is where the picture must be
        // written before the reply is sent.
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // the host's camera app writes its picture to the output Uri
        Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = a.getContentResolver().openOutputStream(out)) {
            // A 600x400 JPEG. The stored avatar is expected at half of each side, 300x200.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // receiveResult matches the intent this activity started and delivers the reply to it.
        // Data is null because the picture is read from the output Uri.
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, null);
        StandIns.idle();
        // The avatar is stored as Base64 text, so it is decoded back here to check its size.
        byte[] stored = Base64.decode(CameraDataUtil.getUserProfilePhoto(ctx), Base64.DEFAULT);
        Bitmap avatar = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(300, avatar.getWidth());
        assertEquals(200, avatar.getHeight());
        // A new avatar must mark the image update as pending ("none"), so that submit offers to
        // send it.
        assertEquals("none", CameraDataUtil.getCameraUserImageUpdateStatus(ctx));
    }

    @Test
    public void takenPictureArrivesAfterTheAppWasRecreated() throws Exception {
        // Built directly instead of through openMe, because the controller is needed to recreate
        // the activity.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        StandIns.goTo(app.get(), R.id.navigation_notifications);
        tap(app.get().findViewById(R.id.me_portrait));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_pictures));
        // The request code is kept so the reply can be delivered to the new activity instance.
        ShadowActivity.IntentForResult take = shadowOf(app.get()).getNextStartedActivityForResult();
        // After recreation the first activity is gone. The picture is therefore written through
        // the application context, and the result goes to app.get().
        app.recreate(); // the system ended the app while its camera was open
        try (OutputStream os = ctx.getContentResolver().openOutputStream(take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // callOnActivityResult does not need the new instance to have started the intent. The
        // screen must still find the picture at the Uri it gave before recreation.
        shadowOf(app.get()).callOnActivityResult(take.requestCode, Activity.RESULT_OK, null);
        StandIns.idle();
        assertFalse(CameraDataUtil.getUserProfilePhoto(ctx).isEmpty());
    }

    @Test
    public void bindPhoneSignsUpAndPushesCredentialsToCamera() {
        standIns.configureCamera(ctx);
        CameraDataUtil.setCameraMac(ctx, MAC);
        // A device row with the camera's IP and empty remaining fields. The bind is expected to
        // fill in its remote address and bound phone.
        new CameraDevicesDAO(ctx).insertDevice("SpaceVision", MAC, standIns.camera.ip(), "", "", "", "");
        MainActivity a = openMe();
        tap(a.findViewById(R.id.tv_telephone_binding));
        View popup = popup();
        type(popup, R.id.editor_input_telephone_number, PHONE);
        // The field named verify code carries the password here. "password1" passes the length
        // rule that "short" fails in other tests.
        type(popup, R.id.editor_input_verify_code, "password1");
        tap(popup.findViewById(R.id.tv_editor_confirm));
        // Sign-up and the camera push are asynchronous, and binding status "done" marks the end of
        // both.
        StandIns.waitFor(() -> CameraDataUtil.getCameraBindingStatus(ctx).equals("done"));
        assertTrue(ShadowToast.showedToast(ctx.getString(R.string.tips_success_to_bind_phone)));
        assertEquals("138****5678", text(a, R.id.tv_telephone_binding_number));
        // The camera receives Base64 fields: "u" the cloud host, "us" the phone, "pa" the password
        // and "p" the port (checked in the next test). For example, "u" is
        // b64("cn.server.example").
        assertEquals(b64("cn.server.example"), standIns.camera.internet().getString("u"));
        assertEquals(b64(PHONE), standIns.camera.internet().getString("us"));
        assertEquals(b64("password1"), standIns.camera.internet().getString("pa"));
        // Bind state becomes 1 after a successful push; compare
        // cameraPushFailureKeepsBindingPending, where it stays 0.
        assertEquals(1, CameraDataUtil.getCameraBindState(ctx));
        CameraDeviceInfo row = new CameraDevicesDAO(ctx).getAllDevices().get(0);
        // The host from CLOUD joined with port 443.
        assertEquals("cn.server.example:443", row.getRemoteIp());
        assertEquals(PHONE, row.getBoundPhone());
    }

    @Test
    public void submitOnCameraWifiPushesCredentialsToCamera() {
        // The account is signed up, the binding is pending and the phone is on the camera's SSID,
        // so submit pushes straight to the camera.
        MainActivity a = openMeOnCameraWifiWithBindingPending();
        tap(a.findViewById(R.id.tv_submit_user_information));
        StandIns.waitFor(() -> CameraDataUtil.getCameraBindingStatus(ctx).equals("done"));
        // On the camera's Wi-Fi the push ends with this success toast. Off it,
        // submitSendsProfileAndAvatarToCloud shows the same-Wi-Fi hint instead.
        assertEquals(ctx.getString(R.string.tips_success_to_update_camera_info), ShadowToast.getTextOfLatestToast());
        assertEquals(b64("443"), standIns.camera.internet().getString("p"));
        assertEquals(b64(PHONE), standIns.camera.internet().getString("us"));
        assertEquals(1, CameraDataUtil.getCameraBindState(ctx));
        // Submit hides once nothing is pending.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_submit_user_information).getVisibility());
    }

    @Test
    public void editNickProfileAndGenderMarkProfileChanged() {
        standIns.configureCamera(ctx);
        allUpdated();
        MainActivity a = openMe();
        tap(a.findViewById(R.id.tv_nick_name));
        // popup() is called again for each edit so it returns the window that this tap opened, not
        // the earlier one.
        type(popup(), R.id.editor_input_content, "Fin");
        tap(popup().findViewById(R.id.tv_editor_confirm));
        tap(a.findViewById(R.id.tv_personal_profile));
        type(popup(), R.id.editor_input_content, "Koi keeper");
        tap(popup().findViewById(R.id.tv_editor_confirm));
        ((Spinner) a.findViewById(R.id.spinner_gender)).setSelection(1);
        // Position 1, selected above without a tap, is expected to be the male entry. Idling lets
        // the selection listener run.
        StandIns.idle();
        assertEquals("Fin", CameraDataUtil.getNickName(ctx));
        assertEquals("Fin", text(a, R.id.tv_nick_name_value));
        assertEquals("Koi keeper", CameraDataUtil.getPersonalProfile(ctx));
        assertEquals(ctx.getString(R.string.man), CameraDataUtil.getGender(ctx));
        // The edits reset the user-info status to "none", which shows submit again.
        assertEquals("none", CameraDataUtil.getCameraUserInfoUpdateStatus(ctx));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_submit_user_information).getVisibility());
    }

    @Test
    public void changePasswordWithTheOldOne() {
        standIns.configureCamera(ctx);
        CameraDataUtil.setUserPassword(ctx, "password1");
        allUpdated();
        MainActivity a = openMe();
        tap(a.findViewById(R.id.tv_password_setting));
        View popup = popup();
        // The old password must match the stored one. The two new entries must agree and pass the
        // length rule (see passwordChecks).
        type(popup, R.id.editor_input_old_password, "password1");
        type(popup, R.id.editor_input_password, "password2");
        type(popup, R.id.editor_input_password_again, "password2");
        tap(popup.findViewById(R.id.tv_editor_confirm));
        // Read right after confirm with no waiting. The binding status turns "none", so the new
        // password is sent to the camera on the next submit.
        assertEquals("password2", CameraDataUtil.getUserPassword(ctx));
        assertEquals("none", CameraDataUtil.getCameraBindingStatus(ctx));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_submit_user_information).getVisibility());
    }

    @Test
    public void familyQrCodeReadsBackIntoSharedDevice() throws Exception {
        standIns.configureCamera(ctx);
        CameraDataUtil.setCameraMac(ctx, MAC);
        CameraDataUtil.setCameraRemoteIp(ctx, "cn.server.example:443");
        CameraDataUtil.setBindingPhoneNumber(ctx, PHONE);
        CameraDataUtil.setUserPassword(ctx, "password1");
        MainActivity a = openMe();
        tap(a.findViewById(R.id.tv_family_add));
        // With remote address, phone and password stored, the popup shows the code and hides the
        // scan option.
        assertEquals(View.GONE, popup().findViewById(R.id.tv_scan_QR_code).getVisibility());
        // The QR image is taken from the ImageView's drawable and decoded with ZXing below.
        Bitmap qr = ((BitmapDrawable) ((ImageView) popup().findViewById(R.id.image_QR_code)).getDrawable()).getBitmap();
        String read = readQr(qr);
        // The content is Base64 of remote address, phone and password joined by "===":
        // cn.server.example:443===13812345678===password1.
        assertEquals("cn.server.example:443===" + PHONE + "===password1", new String(Base64.decode(read, Base64.NO_WRAP)));

        // what a family member's phone does with it
        CameraDataUtil.setCameraRemoteIp(ctx, "");
        CameraDataUtil.setBindingPhoneNumber(ctx, "");
        CameraDataUtil.setUserPassword(ctx, "");
        // Remote address, phone and password were cleared above. Request code 5 is the scan
        // request (see scanWithoutCameraAndBadContent), and the scanned text must restore all
        // three values.
        shadowOf(a).callOnActivityResult(5, Activity.RESULT_OK, scanned(read));
        StandIns.idle();
        assertEquals(ctx.getString(R.string.scan_QR_code_success), ShadowToast.getTextOfLatestToast());
        assertEquals("cn.server.example:443", CameraDataUtil.getCameraRemoteIp(ctx));
        assertEquals(PHONE, CameraDataUtil.getBindingPhoneNumber(ctx));
        assertEquals("password1", CameraDataUtil.getUserPassword(ctx));
        // The scan also adds a device row carrying the shared remote address and phone.
        List<CameraDeviceInfo> devices = new CameraDevicesDAO(ctx).getAllDevices();
        assertEquals("cn.server.example:443", devices.get(0).getRemoteIp());
        assertEquals(PHONE, devices.get(0).getBoundPhone());
    }

    @Test
    public void submitSendsProfileAndAvatarToCloud() {
        standIns.configureCamera(ctx);
        // Seeds a cloud account and marks everything done. The lines below set the three statuses
        // back to pending.
        signedUp();
        CameraDataUtil.setNickName(ctx, "Fin");
        // Opaque avatar text that should arrive unchanged as the account's logo.
        CameraDataUtil.setUserProfilePhoto(ctx, "data:image/;base64,AAAA");
        CameraDataUtil.setCameraBindingStatus(ctx, "none");
        CameraDataUtil.setCameraUserInfoUpdateStatus(ctx, "none");
        CameraDataUtil.setCameraUserImageUpdateStatus(ctx, "none");
        MainActivity a = openMe();
        tap(a.findViewById(R.id.tv_submit_user_information));
        // The phone is not on the camera's Wi-Fi, so binding only gets this hint toast. Profile
        // and avatar still go to the cloud.
        assertTrue(ShadowToast.showedToast(ctx.getString(R.string.tips_same_wifi_to_config_para)));
        StandIns.waitFor(() -> CameraDataUtil.getCameraUserInfoUpdateStatus(ctx).equals("done")
                && CameraDataUtil.getCameraUserImageUpdateStatus(ctx).equals("done"));
        // Signing up again with the same credentials returns the stored account JSON, which is
        // checked for nick and logo.
        String account = signUp(PHONE, "password1");
        assertTrue(account, account.contains("\"nick\":\"Fin\""));
        assertTrue(account, account.contains("\"logo\":\"data:image/;base64,AAAA\""));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_submit_user_information).getVisibility());
    }

    @Test
    public void softwareUpdateDownloadsAndUpgradesCamera() {
        standIns.configureCamera(ctx);
        MainActivity a = openMe();
        StandIns.waitFor(() -> CameraDataUtil.getCameraLatestVersion(ctx).equals("2.0.0")
                && CameraDataUtil.getCameraCurrentVersion(ctx).equals("1.0.0"));
        // The popup formats both versions as "SpeedFuture <version>".
        tap(a.findViewById(R.id.tv_software_update));
        View popup = popup();
        assertEquals("Current version: SpeedFuture 1.0.0", text(popup, R.id.tv_current_version));
        assertEquals("Latest version: SpeedFuture 2.0.0", text(popup, R.id.tv_latest_version));
        tap(popup.findViewById(R.id.tv_software_update_confirm));
        // The test expects the download toast and then the upload toast, with the current version
        // ending at 2.0.0.
        StandIns.waitFor(() -> CameraDataUtil.getCameraCurrentVersion(ctx).equals("2.0.0"));
        assertTrue(ShadowToast.showedToast(ctx.getString(R.string.download_success)));
        assertEquals(ctx.getString(R.string.software_upload_success), ShadowToast.getTextOfLatestToast());
    }

    // ---- rules, branches and error paths ----

    @Test
    public void withoutCameraShortPhoneUnmaskedAndSubmitAsksToConfigure() {
        // Seven digits. Unlike the eleven-digit PHONE, the number is expected unmasked.
        CameraDataUtil.setBindingPhoneNumber(ctx, "1234567");
        // This one pending status is enough to show submit, even without a camera.
        CameraDataUtil.setCameraUserImageUpdateStatus(ctx, "none");
        MainActivity a = openMe();
        assertEquals("1234567", text(a, R.id.tv_telephone_binding_number));
        // With no password stored the field is blank, not asterisks.
        assertEquals("", text(a, R.id.tv_password_value));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_submit_user_information).getVisibility());
        tap(a.findViewById(R.id.tv_submit_user_information));
        // Without a configured camera, submit stops at this hint.
        assertEquals(ctx.getString(R.string.please_config_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumWithoutPictureFails() {
        MainActivity a = openMe();
        tap(a.findViewById(R.id.me_portrait));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_album));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // RESULT_OK with an Intent that carries no data Uri, so there is no picture to read.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
        StandIns.idle();
        assertEquals(ctx.getString(R.string.get_picture_fail), ShadowToast.getTextOfLatestToast());
        // The avatar stays empty after the failure.
        assertEquals("", CameraDataUtil.getUserProfilePhoto(ctx));
    }

    @Test
    public void bindPhoneRejectsShortPasswordAndCloudError() {
        // Pre-registers PHONE with password1, so the later sign-up with password2 is expected to
        // fail at the cloud.
        signUp(PHONE, "password1");
        MainActivity a = openMe();
        tap(a.findViewById(R.id.tv_telephone_binding));
        View popup = popup();
        type(popup, R.id.editor_input_telephone_number, PHONE);
        // "short" has five characters and is rejected locally with the length hint.
        type(popup, R.id.editor_input_verify_code, "short");
        tap(popup.findViewById(R.id.tv_editor_confirm));
        assertEquals(ctx.getString(R.string.tips_pwd_less_digits), ShadowToast.getTextOfLatestToast());
        // The popup stays open after the rejection, so its fields are reused.
        type(popup, R.id.editor_input_verify_code, "password2");
        tap(popup.findViewById(R.id.tv_editor_confirm));
        String error = ctx.getString(R.string.signup_error);
        StandIns.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A failed sign-up stores no binding phone.
        assertEquals("", CameraDataUtil.getBindingPhoneNumber(ctx));
    }

    @Test
    public void cameraPushFailureKeepsBindingPending() {
        MainActivity a = openMeOnCameraWifiWithBindingPending();
        // The camera is stopped after setup, so only the push to it fails.
        standIns.camera.stop();
        tap(a.findViewById(R.id.tv_submit_user_information));
        String failed = ctx.getString(R.string.tips_failed_to_update_camera_info);
        StandIns.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("none", CameraDataUtil.getCameraBindingStatus(ctx));
        // Status and bind state both keep their pending values, so submit can be tried again.
        assertEquals(0, CameraDataUtil.getCameraBindState(ctx));
    }

    @Test
    public void passwordChecks() {
        standIns.configureCamera(ctx);
        CameraDataUtil.setUserPassword(ctx, "password1");
        MainActivity a = openMe();
        tap(a.findViewById(R.id.tv_password_setting));
        View popup = popup();
        // The three checks are hit in turn: wrong old password, then a short new one, then a
        // mismatched repeat. The stored password is unchanged at the end.
        type(popup, R.id.editor_input_old_password, "password9");
        type(popup, R.id.editor_input_password, "password2");
        type(popup, R.id.editor_input_password_again, "password2");
        tap(popup.findViewById(R.id.tv_editor_confirm));
        assertEquals(ctx.getString(R.string.tips_org_pwd_not_correct), ShadowToast.getTextOfLatestToast());
        type(popup, R.id.editor_input_old_password, "password1");
        type(popup, R.id.editor_input_password, "short");
        tap(popup.findViewById(R.id.tv_editor_confirm));
        assertEquals(ctx.getString(R.string.tips_pwd_less_digits), ShadowToast.getTextOfLatestToast());
        // Now the new password is "password2" and the repeat field is "password3".
        type(popup, R.id.editor_input_password, "password3");
        tap(popup.findViewById(R.id.tv_editor_confirm));
        assertEquals(ctx.getString(R.string.tips_pwd_twice_not_correct), ShadowToast.getTextOfLatestToast());
        assertEquals("password1", CameraDataUtil.getUserPassword(ctx));
    }

    @Test
    public void scanWithoutCameraAndBadContent() {
        MainActivity a = openMe();
        tap(a.findViewById(R.id.tv_family_add));
        // No camera is stored, so the scan option is offered.
        tap(popup().findViewById(R.id.tv_scan_QR_code));
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        // Request code 5 for scanning, reused below with callOnActivityResult.
        assertEquals(5, scan.requestCode);
        String failure = ctx.getString(R.string.scan_QR_code_failure);
        // Text that is not valid Base64 fails.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, scanned("not base64!"));
        StandIns.idle();
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        // Reset so each case shows its own failure toast.
        ShadowToast.reset();
        // Valid Base64, but only two "===" fields, so it is rejected.
        shadowOf(a).callOnActivityResult(5, Activity.RESULT_OK, scanned(b64("host:443===" + PHONE)));
        StandIns.idle();
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A cancelled scan with no data also shows the failure toast.
        shadowOf(a).callOnActivityResult(5, Activity.RESULT_CANCELED, null);
        StandIns.idle();
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        // None of the failures added a device row.
        assertTrue(new CameraDevicesDAO(ctx).getAllDevices().isEmpty());
    }

    @Test
    public void submitAfterScanSendsScannedPhone() {
        standIns.configureCamera(ctx);
        signedUp();
        // Creates the account that the scanned code will point to.
        signUp("13900000000", "password9");
        CameraDataUtil.setNickName(ctx, "Fin");
        CameraDataUtil.setCameraUserInfoUpdateStatus(ctx, "none");
        CameraDataUtil.setCameraUserImageUpdateStatus(ctx, "done");
        MainActivity a = openMe();
        // The scan replaces phone and password with those of the second account, so submit updates
        // that account.
        shadowOf(a).callOnActivityResult(5, Activity.RESULT_OK,
                scanned(b64("cn.server.example:443===13900000000===password9")));
        tap(a.findViewById(R.id.tv_submit_user_information));
        StandIns.waitFor(() -> CameraDataUtil.getCameraUserInfoUpdateStatus(ctx).equals("done"));
        // Reading the second account back shows that it received the nick.
        assertTrue(signUp("13900000000", "password9").contains("\"nick\":\"Fin\""));
    }

    @Test
    public void softwareUpdateFailures() {
        standIns.configureCamera(ctx);
        MainActivity a = openMe();
        StandIns.waitFor(() -> CameraDataUtil.getCameraLatestVersion(ctx).equals("2.0.0")
                && CameraDataUtil.getCameraCurrentVersion(ctx).equals("1.0.0"));
        // The camera is stopped first, so the download from the cloud still works and the failure
        // comes at the upload to the camera.
        standIns.camera.stop();
        tap(a.findViewById(R.id.tv_software_update));
        tap(popup().findViewById(R.id.tv_software_update_confirm));
        String uploadFailed = ctx.getString(R.string.software_upload_failure);
        StandIns.waitFor(() -> uploadFailed.equals(ShadowToast.getTextOfLatestToast()));
        // With the cloud stopped as well, the retry fails earlier, at the download.
        standIns.cloud.stop();
        tap(a.findViewById(R.id.tv_software_update));
        tap(popup().findViewById(R.id.tv_software_update_confirm));
        String downloadFailed = ctx.getString(R.string.download_failure);
        StandIns.waitFor(() -> downloadFailed.equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure changes the current version.
        assertEquals("1.0.0", CameraDataUtil.getCameraCurrentVersion(ctx));
    }

    @Test
    public void noLatestVersionOffersNoUpdate() {
        standIns.configureCamera(ctx);
        // The cloud is stopped before launch, so no latest version is fetched.
        standIns.cloud.stop();
        MainActivity a = openMe();
        StandIns.waitFor(() -> CameraDataUtil.getCameraCurrentVersion(ctx).equals("1.0.0"));
        tap(a.findViewById(R.id.tv_software_update));
        assertEquals("Latest version: already up to date", text(popup(), R.id.tv_latest_version));
        // There is nothing to update, so the confirm button is hidden.
        assertEquals(View.INVISIBLE, popup().findViewById(R.id.tv_software_update_confirm).getVisibility());
    }

    // ---- helpers ----

    private static MainActivity openMe() {
        // goTo selects the bottom-bar item; its return value is checked to be the MeFragment.
        MainActivity a = StandIns.launch();
        assertTrue(StandIns.goTo(a, R.id.navigation_notifications) instanceof MeFragment);
        return a;
    }

    /**
     * Marks binding, profile and avatar as sent, so the screen has nothing pending.
     */
    private void allUpdated() {
        CameraDataUtil.setCameraBindingStatus(ctx, "done");
        CameraDataUtil.setCameraUserInfoUpdateStatus(ctx, "done");
        CameraDataUtil.setCameraUserImageUpdateStatus(ctx, "done");
    }

    /** The state a phone-number sign-up leaves: a cloud account, its register information, phone and password. */
    private void signedUp() {
        // the app's sign-up names the account "<country code>-<phone>" (China (+86) is the first choice)
        CameraDataUtil.setCameraRegisterInformationJson(ctx, signUp("86-" + PHONE, "password1"));
        // The account name carries "86-", but the phone stored locally does not.
        CameraDataUtil.setBindingPhoneNumber(ctx, PHONE);
        CameraDataUtil.setUserPassword(ctx, "password1");
        allUpdated();
    }

    /** Signs up (or, with the same password, reads back) an account on the cloud stand-in. */
    private static String signUp(String phone, String password) {
        // A one-element array lets the anonymous callback set the result. waitFor returns once
        // either branch has run.
        String[] reply = new String[1];
        HttpRequest.Companion.getInstance().httpSignupWithPhoneNumber(CLOUD, phone, password, new Callback() {
            @Override
            public void success(String s, int i) {
                reply[0] = s;
            }

            @Override
            public void fail(String s, int i) {
                // The prefix keeps reply non-null on failure and makes the cause visible in
                // assertion messages.
                reply[0] = "fail: " + s;
            }
        });
        StandIns.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static void onWifi(Activity a, String ssid) {
        // Builds connection info with the SSID set and supplicant state COMPLETED, then installs
        // it on the shadow WifiManager so the app sees itself connected to that network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static Intent scanned(String content) {
        // Wraps the text in an HmsScan under ScanUtil.RESULT, as the scan activity's reply would
        // carry it.
        return new Intent().putExtra(ScanUtil.RESULT, new HmsScan(content));
    }

    private static String readQr(Bitmap qr) throws Exception {
        int w = qr.getWidth();
        int h = qr.getHeight();
        int[] pixels = new int[w * h];
        // ARGB pixels go through ZXing's luminance source and hybrid binarizer. decode throws if
        // no QR code is found.
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static View popup() {
        // Returns the application's latest popup window, so call it after the tap that opens the
        // popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void tap(View v) {
        v.performClick();
        // Idles so that work posted by click handlers, and any dialogs, are done before the caller
        // goes on.
        StandIns.idle();
    }

    /**
     * No idle here: typing only sets text, and the confirm tap does the work.
     */
    private static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String b64(String s) {
        // NO_WRAP gives Base64 with no trailing newline, matching the values compared against.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    /** A signed-up account whose camera binding is still pending, the phone on the camera's Wi-Fi. */
    private MainActivity openMeOnCameraWifiWithBindingPending() {
        standIns.configureCamera(ctx);
        // The stored camera SSID equals the one onWifi reports below, so the phone appears to be
        // on the camera's Wi-Fi.
        CameraDataUtil.setCameraConnectedSSID(ctx, "SpeedCam");
        signedUp();
        // Set after signedUp, which marked everything done, so only the binding is left pending.
        CameraDataUtil.setCameraBindingStatus(ctx, "none");
        MainActivity a = openMe();
        // Wi-Fi is set after launch, on the WifiManager of the launched activity.
        onWifi(a, "SpeedCam");
        return a;
    }
}
