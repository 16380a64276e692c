/*
 * Stand-in for the cloud sign-in and profile service (not the real service): a small HTTPS
 * server on a loopback address and port given to it, with its own certificate (a PKCS12 key store
 * given to it, e.g. stubs/standin/cloud.p12) and a camera firmware file given to it. It keeps
 * accounts in memory and answers the Profile requests the app sends (the path prefix, /service or
 * /SpaceVision, does not matter):
 *   POST Profile?Signup                 {ph, pa, ni, sex, introduce, logo} -> register information or ERROR
 *   POST Profile?Login&Cmd=GetCode      {ph}      -> issues a code (printed, standing for the SMS)
 *   POST Profile?Login&Cmd=Verify       {ph, pa}  -> register information or ERROR
 *   POST Profile?Update                 {ph, nick, sex, introduce, pa} -> OK or ERROR
 *   POST Profile?SaveLogo               {ph, logo} -> OK or ERROR
 *   GET  Profile?GetLastestVersion      -> ...OK...<firmware file name>
 *   GET  Profile?UpgradeVersion&ver=<firmware file name> -> the firmware bytes
 * The register information names the stand-in itself: u is the host name the request came to,
 * p the port it listens on. The app reaches it only through settings: a hosts file mapping the
 * app's cloud host names to this address (-Djdk.net.hosts.file) and a trust store holding this
 * certificate (-Djavax.net.ssl.trustStore).
 */
package standin;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudStandIn {
    public static final String KEY_STORE_PASSWORD = "standin";

    private final HttpsServer server;
    private final File firmware;
    private final SecureRandom random = new SecureRandom();
    /** phone -> {pa, nick, sex, introduce, logo} */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    /** phone -> the last code issued and not yet used */
    private final Map<String, String> codes = new HashMap<>();

    private CloudStandIn(String address, int port, File keyStore, File firmware)
            throws IOException, GeneralSecurityException {
        this.firmware = firmware;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEY_STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts serving on address:port (the app's URLs carry no port: 443). */
    public static CloudStandIn start(String address, int port, File keyStore, File firmware)
            throws IOException, GeneralSecurityException {
        CloudStandIn cloud = new CloudStandIn(address, port, keyStore, firmware);
        cloud.server.start();
        return cloud;
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!ex.getRequestURI().getPath().endsWith("/Profile") || query == null) {
            send(ex, 404, "ERROR".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String request = ex.getRequestMethod() + " " + query.split("&ver=")[0];
        if (request.equals("GET UpgradeVersion")) {
            String ver = URLDecoder.decode(query.substring(query.indexOf("&ver=") + 5), "UTF-8");
            if (firmware == null || !firmware.getName().equals(ver)) {
                send(ex, 404, "ERROR".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, Files.readAllBytes(firmware.toPath()));
            return;
        }
        String reply;
        synchronized (this) {
            JSONObject req = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            // sign-up names the account "<country code>-<phone>" (MeFragment), later requests the phone alone
            String ph = req.getString("ph") == null ? null : req.getString("ph").replaceFirst("^\\d+-", "");
            JSONObject account = accounts.get(ph);
            switch (request) {
                case "POST Signup":
                    if (account != null && !account.getString("pa").equals(req.getString("pa"))) {
                        reply = "ERROR";
                        break;
                    }
                    if (account == null) {
                        account = JSONObject.of("pa", req.getString("pa"), "nick", text(req, "ni"),
                                "sex", text(req, "sex"), "introduce", text(req, "introduce"), "logo", text(req, "logo"));
                        accounts.put(ph, account);
                    }
                    reply = registerInformation(ex, account);
                    break;
                case "POST Login&Cmd=GetCode":
                    String code = String.format("%06d", random.nextInt(1000000));
                    codes.put(ph, code);
                    System.out.println("cloud stand-in: SMS code for " + ph + " is " + code);
                    reply = "OK";
                    break;
                case "POST Login&Cmd=Verify":
                    String issued = codes.remove(ph);
                    if (issued == null || !issued.equals(req.getString("pa"))) {
                        reply = "ERROR";
                        break;
                    }
                    if (account == null) {
                        account = JSONObject.of("pa", "", "nick", "", "sex", "", "introduce", "", "logo", "");
                        accounts.put(ph, account);
                    }
                    reply = registerInformation(ex, account);
                    break;
                case "POST Update":
                    if (account == null) {
                        reply = "ERROR";
                        break;
                    }
                    account.put("nick", text(req, "nick"));
                    account.put("sex", text(req, "sex"));
                    account.put("introduce", text(req, "introduce"));
                    account.put("pa", text(req, "pa"));
                    reply = "OK";
                    break;
                case "POST SaveLogo":
                    if (account == null) {
                        reply = "ERROR";
                        break;
                    }
                    account.put("logo", text(req, "logo"));
                    reply = "OK";
                    break;
                case "GET GetLastestVersion":
                    reply = firmware == null ? "ERROR" : "...OK..." + firmware.getName();
                    break;
                default:
                    send(ex, 404, "ERROR".getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }
        send(ex, 200, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String text(JSONObject req, String key) {
        String value = req.getString(key);
        return value == null ? "" : value;
    }

    private String registerInformation(HttpExchange ex, JSONObject account) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return JSONObject.of("u", host.replaceFirst(":\\d+$", ""), "p", Integer.toString(server.getAddress().getPort()),
                "logo", account.getString("logo"), "nick", account.getString("nick"),
                "sex", account.getString("sex"), "introduce", account.getString("introduce")).toJSONString();
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java standin.CloudStandIn ADDRESS PORT KEY_STORE FIRMWARE_TAR */
    public static void main(String[] args) throws Exception {
        start(args[0], Integer.parseInt(args[1]), new File(args[2]), new File(args[3]));
        System.out.println("cloud stand-in at " + args[0] + ":" + args[1]);
    }
}
