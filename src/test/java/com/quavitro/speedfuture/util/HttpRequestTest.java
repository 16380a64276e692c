/*
 * Drives HttpRequest and StringRequest against the camera and cloud servers of the StandIns rule,
 * and checks that every reply reaches its callback on the main looper. Most tests call an
 * HttpRequest method through get(). It hands in a fresh Reply as the callback, waits in
 * Reply.await() and fails unless success() was reached. Replies are parsed with fastjson2 into the
 * app's response types. Tests that need a non-2xx reply, a transport failure, an upload or a raw
 * Retrofit call use StringRequest or their own Retrofit instance instead.
 */
package com.quavitro.speedfuture.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.quavitro.speedfuture.StandIns;
import com.quavitro.speedfuture.consts.CommonField;
import com.quavitro.speedfuture.retrofit.Callback;
import com.quavitro.speedfuture.retrofit.RespCallback;
import com.quavitro.speedfuture.retrofit.StringRequest;
import com.quavitro.speedfuture.retrofit.adapter.StringCallAdapterFactory;
import com.quavitro.speedfuture.retrofit.converter.StringConverterFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** HttpRequest / StringRequest against the camera and cloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    /**
     * JUnit applies the rule around each test, and setUp runs inside it, so the camera's address
     * can already be read there.
     */
    @Rule
    public StandIns standIns = new StandIns();

    private String ip;
    /**
     * One shared instance from the companion, used by every test in this class.
     */
    private final HttpRequest http = HttpRequest.Companion.getInstance();

    @Before
    public void setUp() {
        ip = standIns.camera.ip();
    }

    @Test
    public void cameraParasPutThenGet() {
        // Reads the current parameters first so that the PUT sends back a full set with only
        // brightness changed; adding 7 makes the new value differ from the old one.
        CameraParasResp paras = JSON.parseObject(get(r -> http.httpGetCameraParas(ip, r, 1000)), CameraParasResp.class);
        paras.setBrightness(paras.getBrightness() + 7);
        Reply put = new Reply();
        // httpPutCameraParas answers through the RespCallback overload, so the result is checked
        // on the BaseResponse and not on a body string.
        http.httpPutCameraParas(ip, CommonField.CAMERA_PARA_BRIGHTNESS, paras, put, 1001);
        assertTrue(put.await().response.isSuccess());
        // A second GET shows that the camera stored the value and did not only acknowledge it.
        CameraParasResp after = JSON.parseObject(get(r -> http.httpGetCameraParas(ip, r, 1000)), CameraParasResp.class);
        assertEquals(paras.getBrightness(), after.getBrightness());
    }

    @Test
    public void rtspStatusAndTraffic() throws Exception {
        CameraRTSPStatus status = JSON.parseObject(get(r -> http.httpGetCameraRTSPStatus(ip, r, 1011)), CameraRTSPStatus.class);
        assertEquals(1, status.actived);
        // qos may carry line breaks, so they are stripped before it is parsed as an int.
        assertEquals(0, Integer.parseInt(status.qos.replace("\n", "")));
        CameraBaudRateResp traffic = JSON.parseObject(get(r -> http.httpGetCameraBaudRate(ip, r, 1008)), CameraBaudRateResp.class);
        assertTrue(traffic.sendBytes > 0);
    }

    @Test
    public void storageQuota() {
        CameraStorageOccupancyResp quota = JSON.parseObject(get(r -> http.httpGetCameraStorageOccupancy(ip, r, 1007)), CameraStorageOccupancyResp.class);
        // used is checked as a share from 1 to 100; the exact figure depends on the camera.
        assertTrue(quota.getUsed() > 0 && quota.getUsed() <= 100);
    }

    @Test
    public void videoAndDiseaseLists() throws Exception {
        File media = standIns.media;
        // Creates empty files in the media folder the camera serves, one under userdata/video0 and
        // one under opt, so each list endpoint has a known name to return.
        assertTrue(new File(media, "userdata/video0/20240501120000_rec.mp4").createNewFile());
        assertTrue(new File(media, "opt/20240501_WhiteSpot.jpg").createNewFile());
        // The list replies are JSON objects, and containsValue only looks among their top-level
        // values, so a name nested deeper would not match.
        assertTrue(JSON.parseObject(get(r -> http.httpGetCameraVideoList(ip, r, 1015))).containsValue("20240501120000_rec.mp4"));
        assertTrue(JSON.parseObject(get(r -> http.httpGetCameraFishDiseasePictureList(ip, r, 1016))).containsValue("20240501_WhiteSpot.jpg"));
    }

    @Test
    public void latestVersionUpgradesCamera() {
        // as MeFragment reads it: "...OK..." + version + ".tar"
        String info = get(r -> http.httpGetCameraLatestVersion("https://global.server.example/service", r, 1012));
        // Skips the first eight characters and cuts at ".tar": for eight prefix characters
        // followed by "2.0.0.tar", indexOf gives 13 and substring(8, 13) is "2.0.0".
        String latest = info.substring(8, info.indexOf(".tar"));
        assertEquals("2.0.0", latest);
        // Uploads the firmware bytes as "2.0.0.tar" and only checks the reply for "range"; the
        // version the camera then reports must equal the uploaded one.
        assertTrue(get(r -> http.httpPutCameraSoftwareVersion(ip, latest + ".tar", "firmware".getBytes(), r, 1014)).contains("range"));
        String current = get(r -> http.httpGetCameraCurrentVersion(ip, r, 1013));
        assertEquals(latest, JSON.parseObject(current, CameraGetCurrentVersionResp.class).ver);
    }

    @Test
    public void bindAndUnbindRemoteIp() {
        // Binding passes four opaque strings as they are, and unbinding passes four empty strings;
        // both must answer code 0.
        String bound = get(r -> http.httpUpdateRemoteIpToCamera(ip, "Y2xvdWQuZXhhbXBsZQ==", "NDQz", "MTM4MDAwMDAwMDA=", "MTIzNDU2Nzg=", r));
        assertEquals(0, JSON.parseObject(bound, BaseResponse.class).getCode());
        String unbound = get(r -> http.httpUpdateRemoteIpToCamera(ip, "", "", "", "", r));
        assertEquals(0, JSON.parseObject(unbound, BaseResponse.class).getCode());
    }

    @Test
    public void signupThenWrongPasswordIsError() {
        String url = "https://global.register-server.example/service";
        // The first signup for the number returns registration details that name the register
        // host; signing up the same number with another password must give a reply containing
        // ERROR.
        String json = get(r -> http.httpSignupWithPhoneNumber(url, "65-81234567", "password1", r));
        CameraRegisterInformation info = JSON.parseObject(json, CameraRegisterInformation.class);
        assertEquals("global.register-server.example", info.hostServer);
        info.nick = "Fin";
        // The profile update reuses the signup password and must answer exactly "OK".
        assertEquals("OK", get(r -> http.httpUpdateUserInformationToServer("65-81234567", info, "password1", r)));
        assertTrue(get(r -> http.httpSignupWithPhoneNumber(url, "65-81234567", "password2", r)).contains("ERROR"));
    }

    @Test
    public void non2xxReachesSuccessAndTransportErrorReachesFail() throws Exception {
        // The base URL has no trailing slash and serves as both the Retrofit base and the prefix
        // of the request URL.
        String base = "http://" + ip;
        Reply missing = new Reply();
        // An unknown path gets an error reply, yet StringRequest hands it to success() with its
        // body, and request code 7 comes back unchanged.
        StringRequest.Companion.getInstance().get(base, base + "/cgi-bin/entry.cgi/no-such", missing, 7);
        assertTrue(missing.await().body.contains("error"));
        assertEquals(7, missing.code);

        // Once the camera server is stopped the connection fails at transport level, and that must
        // arrive at fail() with code 8.
        standIns.camera.stop();
        Reply refused = new Reply();
        StringRequest.Companion.getInstance().get(base, base + "/cgi-bin/entry.cgi/image/0", refused, 8);
        assertTrue(refused.await().failed);
        assertEquals(8, refused.code);
    }

    @Test
    public void uploadImagesSendsEveryFile() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 means the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Keeps the raw multipart request body for the assertions below.
            exchange.getRequestBody().transferTo(received);
            // The fixed length of 2 matches the two bytes of "OK" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes());
            exchange.close();
        });
        server.start();
        try {
            File a = standIns.tmp.newFile("a.jpg");
            File b = standIns.tmp.newFile("b.jpg");
            Files.write(a.toPath(), "first picture".getBytes());
            Files.write(b.toPath(), "second picture".getBytes());
            Reply reply = new Reply();
            // The host ends with "/" because uploadImages takes the path "upload" as a separate
            // argument.
            String host = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
            StringRequest.Companion.getInstance().uploadImages(host, "upload", Arrays.asList(a, b), reply, 9);
            assertEquals("OK", reply.await().body);
            String body = received.toString();
            assertTrue(body, body.contains("first picture") && body.contains("second picture"));
            // Each file travels in its own part named "file" with its own filename.
            assertTrue(body, body.contains("name=\"file\"; filename=\"a.jpg\""));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * The method returns String, not Call<String>, so Retrofit can only build it through
     * StringCallAdapterFactory, which runs the call at once and returns the converted body.
     */
    private interface Text {
        @GET
        String get(@Url String url);
    }

    @Test
    public void stringCallAdapterGivesEmptyTextForAnErrorReply() {
        String base = "http://" + ip + "/";
        Text text = new Retrofit.Builder().baseUrl(base)
                .addCallAdapterFactory(StringCallAdapterFactory.Companion.create())
                .addConverterFactory(StringConverterFactory.Companion.create())
                .build().create(Text.class);
        assertTrue(text.get(base + "cgi-bin/entry.cgi/image/0").contains("imageAdjustment"));
        // A non-2xx reply gives an empty string rather than an exception.
        assertEquals("", text.get(base + "cgi-bin/entry.cgi/no-such"));
    }

    /**
     * Starts one request with the given Reply as its callback; get() then does the waiting.
     */
    private interface Call {
        void run(Reply reply);
    }

    /** Runs one request and returns the reply handed to success(). */
    private static String get(Call call) {
        Reply reply = new Reply();
        call.run(reply);
        reply.await();
        // The message carries the fail reason, so a failed request shows why it failed.
        assertTrue("failed: " + reply.body, !reply.failed);
        return reply.body;
    }

    /** Records what reaches the callback; it must arrive on the main looper. */
    private static class Reply implements Callback, RespCallback {
        /**
         * Holds the success text, the BaseResponse msg, or the fail reason.
         */
        String body;
        BaseResponse response;
        int code;
        boolean failed;
        boolean done;
        boolean onMain;

        @Override
        public void success(String response, int requestCode) {
            done(response, requestCode, false);
        }

        @Override
        public void success(BaseResponse response, int reqCode) {
            // Keeps the whole response so that tests can check isSuccess, and uses its msg as the
            // body.
            this.response = response;
            done(response.getMsg(), reqCode, false);
        }

        @Override
        public void fail(String reason, int requestCode) {
            // String.valueOf turns a null reason into "null", so body is not null after a failure.
            done(String.valueOf(reason), requestCode, true);
        }

        private void done(String body, int code, boolean failed) {
            this.body = body;
            this.code = code;
            this.failed = failed;
            // Recorded when the callback is delivered and checked in await, so a callback run off
            // the main looper fails the test.
            onMain = Looper.myLooper() == getMainLooper();
            done = true;
        }

        Reply await() {
            // Polls for up to ten seconds. Each pass runs whatever is queued on Robolectric's main
            // looper, then sleeps 10 ms so that other threads can make progress.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait as a test failure.
                    throw new AssertionError(e);
                }
            }
            assertTrue("no reply", done);
            assertTrue("reply off the main looper", onMain);
            return this;
        }
    }
}
