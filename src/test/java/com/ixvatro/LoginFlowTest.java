/*
 * Drives the login-related screens with Robolectric against the test server that TestSupport
 * starts before each test: splash with a stored session, login, forgot password, the home menu,
 * and the handling of an ended token. Some tests swap RESTClient's static apiService for a client
 * that records every form body it sends, and tearDown clears that field again. Expected values are
 * often fetched straight from the server with TestSupport.post, so the assertions compare the
 * app's stored data with what the server actually holds.
 */
package com.ixvatro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.database.OuterSettlement;
import com.ixvatro.rest.ApiService;
import com.ixvatro.rest.RESTClient;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Splash with a stored session, log in, forgot password, home menu and session expiry,
 * each through the app's screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /** Form bodies of the requests the app sent, as "path?body". */
    private final List<String> sent = new ArrayList<>();

    /**
     * The app state is reset and the server started before every test, so each one begins logged
     * out with fresh server data.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static client so that a recording client installed by recordRequests does not
        // carry into the next test.
        TestSupport.setStatic(RESTClient.class, "apiService", null);
        TestSupport.stopServer();
    }

    /** Splash with a stored session stores places and all settlements, then opens home. */
    @Test
    public void splashWithSessionSyncsAndOpensHome() throws Exception {
        MDVPreferences preferences = MDVPreferences.getInstance(RuntimeEnvironment.getApplication());
        TestSupport.login(RuntimeEnvironment.getApplication());
        // The place lists are emptied so that the wait below ends only after the splash has stored
        // them again.
        preferences.setCountryList("");
        preferences.setStateList("");
        preferences.setDistrictList("");
        // The expected country, state and district lists are taken from the server itself, using
        // the stored session.
        JSONObject places = TestSupport.post("sync_state_country_dist", TestSupport.session(RuntimeEnvironment.getApplication()))
                .getJSONObject("data");

        Activity splash = Robolectric.buildActivity(MDVActSplash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Waits for both syncs, the places and the four outer settlements, because they finish on
        // their own schedule.
        TestSupport.await(() -> !preferences.getDistrictList().isEmpty()
                && MDVDatabaseUtil.getOuterSettlementListData().size() == 4);
        // Moves the main looper's clock on 2 s so that delayed work posted by the splash runs
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MDVActHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(places.getJSONArray("country").toString(), preferences.getCountryList());
        assertEquals(places.getJSONArray("state").toString(), preferences.getStateList());
        assertEquals(places.getJSONArray("district").toString(), preferences.getDistrictList());
        // The second outer settlement is checked field by field: its id, its KML file name, and
        // the file URL built from the server base.
        OuterSettlement riverside = MDVDatabaseUtil.getOuterSettlementListData().get(1);
        assertEquals("102", riverside.getSettlement_id());
        assertEquals("riverside.kml", riverside.getSt_file());
        assertEquals(TestSupport.BASE + "kml", riverside.getFileUrl());
    }

    /** Typed name and password log in; the server gets the SHA-1 of the typed password. */
    @Test
    public void loginStoresSessionAndOpensHome() throws Exception {
        // Installed before the screen is built, so the login call goes through the recording
        // client.
        recordRequests();
        MDVPreferences preferences = MDVPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setDeviceToken("device-7");
        MDVActLogin login = Robolectric.buildActivity(MDVActLogin.class).setup().get();
        type(login, TestSupport.USER, TestSupport.PASSWORD);
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MDVActHome.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(1, sent.size());
        // Wrapping the body in "&" lets each check below match a whole field. For example,
        // "a=1&b=2" becomes "&a=1&b=2&", so "&b=2&" cannot match a longer value such as "b=22".
        String body = "&" + sent.get(0).replace("/login?", "") + "&";
        // The form carries the hex SHA-1 of the password, not the typed text, along with the user
        // name and the stored device token.
        assertTrue(body, body.contains("&password=" + sha1(TestSupport.PASSWORD) + "&")
                && body.contains("&username=" + TestSupport.USER + "&") && body.contains("&device_token=device-7&"));
        assertTrue(preferences.isUserLoggedIn());
        assertEquals("1", preferences.getUserId());
        // The stored token is the one the server holds now.
        assertEquals("success", TestSupport.post("get_profile", TestSupport.session(login)).getString("status"));
    }

    /** An empty field is refused before sending; a wrong password shows the server's error. */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        recordRequests();
        MDVActLogin login = Robolectric.buildActivity(MDVActLogin.class).setup().get();
        // An empty user name is caught before any request is made; an empty password is caught the
        // same way just below.
        type(login, "", TestSupport.PASSWORD);
        assertEquals(login.getString(R.string.please_enter_username), ShadowToast.getTextOfLatestToast());
        type(login, TestSupport.USER, "");
        assertEquals(login.getString(R.string.please_enter_password), ShadowToast.getTextOfLatestToast());

        type(login, TestSupport.USER, "dogs2025");
        TestSupport.await(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        // Only the wrong-password attempt reached the server, so the two empty-field attempts sent
        // nothing.
        assertEquals(1, sent.size());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertFalse(MDVPreferences.getInstance(login).isUserLoggedIn());
    }

    /** From login, a known e-mail resets the password and closes the screen with the server's message. */
    @Test
    public void forgotPasswordResetsAndCloses() throws Exception {
        MDVActLogin login = Robolectric.buildActivity(MDVActLogin.class).setup().get();
        // The forgot-password link on the login screen opens the next screen, which
        // TestSupport.next returns.
        login.findViewById(R.id.tv_forgotpassword).performClick();
        MDVActForgotPassword forgot = TestSupport.next(login);
        ((EditText) forgot.findViewById(R.id.et_forgotpassword)).setText("vaccinator@example.org");
        forgot.findViewById(R.id.iv_forgotpassword).performClick();
        TestSupport.await(forgot::isFinishing);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your password has been reset"));
        // After the reset the old password no longer logs in, which shows the server really
        // changed it.
        assertEquals("error", TestSupport.post("login", loginForm(TestSupport.USER, TestSupport.PASSWORD)).getString("status"));
    }

    /** Empty and malformed e-mails are refused; an unknown one keeps the screen open. */
    @Test
    public void forgotPasswordRefusesBadEmails() throws Exception {
        MDVActForgotPassword forgot = Robolectric.buildActivity(MDVActForgotPassword.class).setup().get();
        EditText email = forgot.findViewById(R.id.et_forgotpassword);
        // Clicking with the field empty gives the empty-address message; "abc@" then gives the
        // invalid-address message.
        forgot.findViewById(R.id.iv_forgotpassword).performClick();
        assertEquals(forgot.getString(R.string.please_enter_email_address), ShadowToast.getTextOfLatestToast());
        email.setText("abc@");
        forgot.findViewById(R.id.iv_forgotpassword).performClick();
        assertEquals(forgot.getString(R.string.invalid_email_address), ShadowToast.getTextOfLatestToast());

        email.setText("nobody@example.org");
        forgot.findViewById(R.id.iv_forgotpassword).performClick();
        TestSupport.await(() -> "No account found for this e-mail address".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());
    }

    /** Each tile starts its screen with the extra the list reads; two backs within 2 s finish. */
    @Test
    public void homeTilesStartScreensAndDoubleBackExits() throws Exception {
        MDVActHome home = Robolectric.buildActivity(MDVActHome.class).setup().get();
        // Moves time on 2 s before the first tap. Each tap also waits past the 1 s repeat guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent vaccination = tap(home, R.id.tv_vaccination);
        assertEquals(MDVActSettlementList.class.getName(), vaccination.getComponent().getClassName());
        // Each list is started with an extra whose key names the list type and whose value is the
        // matching MDVConstants value.
        assertEquals(MDVConstants.VACCINATION, vaccination.getIntExtra("vaccination", 0));
        Intent survey = tap(home, R.id.tv_survey);
        assertEquals(MDVActSettlementList.class.getName(), survey.getComponent().getClassName());
        assertEquals(MDVConstants.SURVEY, survey.getIntExtra("survey", 0));
        assertEquals(MDVActActivitySettings.class.getName(), tap(home, R.id.tv_settings).getComponent().getClassName());

        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** A second tap within 1 s starts nothing; backs more than 2 s apart do not exit. */
    @Test
    public void homeIgnoresQuickRepeatsAndSlowBacks() throws Exception {
        MDVActHome home = Robolectric.buildActivity(MDVActHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This tap starts a screen; the survey click right after it falls inside the 1 s guard.
        tap(home, R.id.tv_vaccination);
        home.findViewById(R.id.tv_survey).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        // The wait of 2.1 s is longer than the 2 s exit window, so the next back counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This back comes right after the previous one, so it finishes the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** After a newer login ends the app's token, opening the vaccination list logs the user out. */
    @Test
    public void endedTokenSendsListToLogin() throws Exception {
        MDVPreferences preferences = MDVPreferences.getInstance(RuntimeEnvironment.getApplication());
        TestSupport.login(RuntimeEnvironment.getApplication());
        // A second login on the server issues a new token, which ends the one the app stored
        // through TestSupport.login.
        assertEquals("success", TestSupport.post("login", loginForm(TestSupport.USER, TestSupport.PASSWORD)).getString("status"));

        MDVActHome home = Robolectric.buildActivity(MDVActHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.tv_vaccination).performClick();
        MDVActSettlementList list = TestSupport.next(home);
        TestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MDVActLogin.class.getName(), next.getComponent().getClassName());
        // The login screen is started with CLEAR_TASK, and the stored user id and token are
        // emptied.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(preferences.isUserLoggedIn());
        assertEquals("", preferences.getUserId());
        assertEquals("", preferences.getUserSecurityToken());
    }

    /** An error reply other than the token one keeps the session. */
    @Test
    public void otherErrorKeepsSession() throws Exception {
        // Stores the session of a second user (id "2") from a real server reply.
        ResponseParser.parseUserData(RuntimeEnvironment.getApplication(),
                TestSupport.post("login", loginForm("fieldtwo", "second22")).getJSONArray("data"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MDVActSettlementList.class)
                .putExtra("vaccination", MDVConstants.VACCINATION);
        MDVActSettlementList list = Robolectric.buildActivity(MDVActSettlementList.class, intent).setup().get();
        // The loading dialog closes once the server's "nothing assigned" error is handled.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // No screen is started and the second user stays logged in, so only the token error logs
        // the user out.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertTrue(MDVPreferences.getInstance(list).isUserLoggedIn());
        assertEquals("2", MDVPreferences.getInstance(list).getUserId());
    }

    /**
     * Fills both login fields and presses the login button. The checks on the result are done by
     * the caller.
     */
    private static void type(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.iv_login).performClick();
    }

    /** Taps a home tile after the 1 s repeat guard and returns the intent it started. */
    private static Intent tap(Activity home, int id) {
        // 1.1 s is just past the home screen's 1 s guard against repeated taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Returns the lowercase hex SHA-1 of the UTF-8 bytes, two digits per byte, 40 characters in
     * all.
     */
    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            // The mask turns a negative byte into 0..255 before formatting. For example, -1
            // becomes 255 and is written as "ff", while 10 is written as "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Builds the form sent by direct posts: the user name, the hashed password and an empty device
     * token.
     */
    private static HashMap<String, String> loginForm(String name, String password) throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("username", name);
        form.put("password", sha1(password));
        form.put("device_token", "");
        return form;
    }

    /** Makes the app's calls go through a client that notes each form body on its way to the server. */
    private void recordRequests() throws Exception {
        // The interceptor copies the body into a buffer and records it, then sends the unchanged
        // request on.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            // Guarded because the interceptor may run on a network thread while the test thread
            // reads the list.
            synchronized (sent) {
                sent.add(chain.request().url().encodedPath() + "?" + body.readUtf8());
            }
            return chain.proceed(chain.request());
        }).build();
        // Built with the scalars converter and the server base, and set into RESTClient's static
        // field so the app's own calls use this client.
        ApiService api = new Retrofit.Builder().baseUrl(TestSupport.BASE).client(client)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(ApiService.class);
        TestSupport.setStatic(RESTClient.class, "apiService", api);
    }
}
