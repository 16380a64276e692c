/*
 * Stand-in for the Wi-Fi camera (a device; not the real camera or its firmware): a small HTTP
 * server on a loopback address and port given to it, answering the camera API the app calls
 * (cgi-bin/entry.cgi image, network, storage and system paths, and the media file paths) from its
 * own state and from a media folder given to it:
 *   <media>/userdata/video0/  the recorded videos (storage/video-list, /userdata/video0/<name>)
 *   <media>/opt/              the fish disease pictures (storage/disease-list, /opt/<name>)
 * Optionally it also takes TCP clients on an RTSP port (serveRtsp): each client is counted as a
 * connected viewer in network/rtsp_status and, while the camera runs, is sent the newest video's
 * bytes over and over.
 */
package standin;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CameraStandIn {
    private static final String API = "/cgi-bin/entry.cgi/";

    private final HttpServer server;
    private final File videoDir;
    private final File pictureDir;
    private final long startMillis = System.currentTimeMillis();
    /** The camera's uptime in ms, network/traffic's seconds; a host may give the camera its own clock. */
    public java.util.function.LongSupplier uptime = () -> System.currentTimeMillis() - startMillis;
    private final AtomicLong sendBytes = new AtomicLong();
    private final AtomicLong recvBytes = new AtomicLong();
    private final AtomicInteger rtspClients = new AtomicInteger();
    /** network/rtsp_status qos: the link's signal loss in dB; a loopback link loses none, a host may set another. */
    public volatile int qos = 0;
    private ServerSocket rtspServer;

    /** image/0: the four parameter groups the app reads and writes. */
    private final JSONObject paras = new JSONObject();
    /** network/internet: the remote server binding (empty u = unbound). */
    private final JSONObject internet = new JSONObject();
    private String version = "1.0.0";
    /** the last upgrade image received */
    private byte[] firmware = new byte[0];

    private CameraStandIn(String address, int port, File mediaDir) throws IOException {
        videoDir = new File(mediaDir, "userdata/video0");
        pictureDir = new File(mediaDir, "opt");
        videoDir.mkdirs();
        pictureDir.mkdirs();
        paras.put("id", 0);
        paras.put("imageAdjustment", JSONObject.of("iBrightness", 50, "iContrast", 50, "iHue", 50,
                "iSaturation", 50, "iSharpness", 50));
        paras.put("imageEnhancement", JSONObject.of("sDehaze", "close", "iDehazeLevel", 0,
                "sGrayScaleMode", "[0-255]", "sDistortionCorrection", "close", "iLdchLevel", 0,
                "iFecLevel", 0, "sNoiseReduceMode", "close", "iSpatialDenoiseLevel", 0,
                "iTemporalDenoiseLevel", 0));
        paras.put("videoAdjustment", JSONObject.of("sImageFlip", "close",
                "sPowerLineFrequencyMode", "PAL(50HZ)", "iImageRotation", 0));
        paras.put("whiteBlance", JSONObject.of("sWhiteBlanceStyle", "autoWhiteBalance",
                "iWhiteBalanceRed", 50, "iWhiteBalanceGreen", 50, "iWhiteBalanceBlue", 50));
        internet.put("u", "");
        internet.put("p", "");
        internet.put("us", "");
        internet.put("pa", "");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts serving the camera API on address:port (port 0 picks a free one). */
    public static CameraStandIn start(String address, int port, File mediaDir) throws IOException {
        CameraStandIn camera = new CameraStandIn(address, port, mediaDir);
        camera.server.start();
        return camera;
    }

    /** Also takes RTSP viewers on the same address (the app's rtsp URLs carry no port: 554). */
    public CameraStandIn serveRtsp(int port) throws IOException {
        rtspServer = new ServerSocket(port, 50, server.getAddress().getAddress());
        Thread t = new Thread(this::acceptRtsp, "camera-rtsp");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** The camera's address as the app's CameraWifiIp setting holds it (no port when 80). */
    public String ip() {
        InetSocketAddress a = server.getAddress();
        return a.getAddress().getHostAddress() + (a.getPort() == 80 ? "" : ":" + a.getPort());
    }

    /** network/internet as last posted: the remote server binding (u, p, us, pa). */
    public synchronized JSONObject internet() {
        return internet.clone();
    }

    /** The RTSP viewers connected now. */
    public int viewers() {
        return rtspClients.get();
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
        if (rtspServer != null) {
            try {
                rtspServer.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        recvBytes.addAndGet(body.length);
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        if (path.startsWith("/userdata/video0/")) {
            sendFile(ex, videoDir, path.substring("/userdata/video0/".length()));
            return;
        }
        if (path.startsWith("/opt/")) {
            sendFile(ex, pictureDir, path.substring("/opt/".length()));
            return;
        }
        String api = path.startsWith(API) ? method + " " + path.substring(API.length()) : "";
        String reply;
        synchronized (this) {
            switch (api) {
                case "GET image/0":
                    reply = paras.toJSONString();
                    break;
                case "PUT image/0/adjustment":
                    reply = putGroup("imageAdjustment", body);
                    break;
                case "PUT image/0/enhancement":
                    reply = putGroup("imageEnhancement", body);
                    break;
                case "PUT image/0/video-adjustment":
                    reply = putGroup("videoAdjustment", body);
                    break;
                case "PUT image/0/white-blance":
                    reply = putGroup("whiteBlance", body);
                    break;
                case "GET network/rtsp_status":
                    reply = JSONObject.of("actived", rtspServer != null && !rtspServer.isClosed() ? 1 : 0,
                            "connected", rtspClients.get(), "qos", qos + "\n").toJSONString();
                    break;
                case "POST network/internet":
                    JSONObject bind = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                    for (String key : internet.keySet()) {
                        internet.put(key, bind.getString(key) == null ? "" : bind.getString(key));
                    }
                    reply = JSONObject.of("code", 0,
                            "msg", internet.getString("u").isEmpty() ? "unbound" : "bound").toJSONString();
                    break;
                case "GET network/traffic":
                    reply = JSONObject.of("seconds", uptime.getAsLong() / 1000,
                            "sendBytes", sendBytes.get(), "recvBytes", recvBytes.get()).toJSONString();
                    break;
                case "GET storage/quota":
                    File media = videoDir.getParentFile().getParentFile();
                    float used = 100f * (media.getTotalSpace() - media.getUsableSpace()) / media.getTotalSpace();
                    reply = JSONObject.of("used", used).toJSONString();
                    break;
                case "GET storage/video-list":
                    reply = list(videoDir);
                    break;
                case "GET storage/disease-list":
                    reply = list(pictureDir);
                    break;
                case "PUT system/get-version":
                    reply = JSONObject.of("ver", version).toJSONString();
                    break;
                case "PUT system/patch-upgrade":
                    if (query == null || !query.startsWith("ver=") || body.length == 0) {
                        send(ex, 400, JSONObject.of("error", "no upgrade file").toJSONString());
                        return;
                    }
                    String ver = URLDecoder.decode(query.substring(4), "UTF-8");
                    firmware = body;
                    version = ver.endsWith(".tar") ? ver.substring(0, ver.length() - 4) : ver;
                    reply = JSONObject.of("range", "0-" + (firmware.length - 1)).toJSONString();
                    break;
                default:
                    send(ex, 404, JSONObject.of("error", "unknown request " + method + " " + path).toJSONString());
                    return;
            }
        }
        send(ex, 200, reply);
    }

    private String putGroup(String group, byte[] body) {
        paras.getJSONObject(group).putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        return JSONObject.of("code", 0, "msg", "success").toJSONString();
    }

    /** The folder's file names as the values of a JSON object, keyed by their position. */
    private static String list(File dir) {
        String[] names = dir.list((d, n) -> new File(d, n).isFile());
        Arrays.sort(names);
        JSONObject result = new JSONObject();
        for (int i = 0; i < names.length; i++) {
            result.put(Integer.toString(i), names[i]);
        }
        return result.toJSONString();
    }

    private void sendFile(HttpExchange ex, File dir, String name) throws IOException {
        File file = new File(dir, URLDecoder.decode(name, "UTF-8"));
        if (!file.isFile() || !dir.equals(file.getParentFile())) {
            send(ex, 404, JSONObject.of("error", "no such file " + name).toJSONString());
            return;
        }
        String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        sendBytes.addAndGet(bytes.length);
    }

    private void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        sendBytes.addAndGet(bytes.length);
    }

    private void acceptRtsp() {
        while (!rtspServer.isClosed()) {
            try {
                Socket client = rtspServer.accept();
                Thread t = new Thread(() -> streamTo(client), "camera-rtsp-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Counts the viewer while it stays connected and, while the camera runs, sends it the newest video's bytes every 200 ms. */
    private void streamTo(Socket client) {
        rtspClients.incrementAndGet();
        try (Socket s = client) {
            s.setSoTimeout(200);
            InputStream in = s.getInputStream();
            byte[] buf = new byte[1024];
            int read = 0;
            while (read != -1 && !rtspServer.isClosed()) {
                String[] names = videoDir.list((d, n) -> new File(d, n).isFile());
                if (names != null && names.length > 0) {
                    Arrays.sort(names);
                    byte[] bytes = Files.readAllBytes(new File(videoDir, names[names.length - 1]).toPath());
                    s.getOutputStream().write(bytes);
                    s.getOutputStream().flush();
                    sendBytes.addAndGet(bytes.length);
                }
                try {
                    read = in.read(buf);
                    recvBytes.addAndGet(Math.max(read, 0));
                } catch (SocketTimeoutException pause) {
                }
            }
        } catch (IOException ignored) {
        } finally {
            rtspClients.decrementAndGet();
        }
    }

    /** java standin.CameraStandIn ADDRESS PORT MEDIA_DIR [RTSP_PORT] */
    public static void main(String[] args) throws IOException {
        CameraStandIn camera = start(args[0], Integer.parseInt(args[1]), new File(args[2]));
        if (args.length > 3) {
            camera.serveRtsp(Integer.parseInt(args[3]));
        }
        System.out.println("camera stand-in at " + camera.ip() + ", media " + args[2]);
    }
}
