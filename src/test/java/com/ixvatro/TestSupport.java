package com.ixvatro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the backend stand-in as a separate process, waiting on the paused
 * main looper, following started activities, and a session made through the app's own parser.
 */
public final class TestSupport {

    public static final int PORT = 8089;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    public static final String USER = "vaccinator";
    public static final String PASSWORD = "dogs2024";

    private static Process server;
    private static final java.util.List<String> serverLog = new java.util.concurrent.CopyOnWriteArrayList<>();

    private TestSupport() {
    }

    /** Starts a freshly seeded stand-in server and waits for its ready line. */
    public static void startServer() throws Exception {
        stopServer();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", "target/test-classes", "stubserver.StubServer", String.valueOf(PORT));
        builder.redirectErrorStream(true);
        server = builder.start();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null && !line.contains("listening")) {
            // skip start-up lines
        }
        if (line == null) {
            fail("stand-in server did not start");
        }
        serverLog.clear();
        Thread drain = new Thread(() -> {
            try {
                String out;
                while ((out = reader.readLine()) != null) {
                    serverLog.add(out);
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
    }

    /** The lines the stand-in server has printed since its ready line. */
    public static java.util.List<String> serverLog() {
        return serverLog;
    }

    public static void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
        // Wait until the port is free again, so that the next start can bind it.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                Thread.sleep(50);
            } catch (Exception free) {
                return;
            }
        }
    }

    /** Forgets the app's singletons that keep the previous test's application. */
    public static void resetApp() throws Exception {
        setStatic(MDVPreferences.class, "mdvPreference", null);
    }

    public static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, as replies arrive on it from OkHttp. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** Launches the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Posts a form to the stand-in server and returns its JSON reply. */
    public static JSONObject post(String path, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        }
    }

    /** Logs the seeded user in on the server and stores the session through the app's parser. */
    public static void login(Context context) throws Exception {
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("username", USER);
        form.put("password", MDVUtils.stringToSHA1(PASSWORD));
        form.put("device_token", "");
        JSONObject reply = post("login", form);
        ResponseParser.parseUserData(context, reply.getJSONArray("data"));
    }

    /** The userid and token of the stored session, for requests a test makes itself. */
    public static java.util.HashMap<String, String> session(Context context) {
        MDVPreferences preferences = MDVPreferences.getInstance(context);
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("userid", preferences.getUserId());
        form.put("token", preferences.getUserSecurityToken());
        return form;
    }
}
