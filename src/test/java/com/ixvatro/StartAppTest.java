/*
 * Launches the app's launcher activity under Robolectric with native graphics and follows each
 * activity it starts until none starts another. It then draws the last window into a 1080×1920
 * bitmap, writes it to target/screen.png and asserts that the window is the login screen. setUp
 * reuses a server already listening on TestSupport.PORT, or starts one and records that in
 * startedServer so that tearDown stops only a server this test started.
 */
package com.ixvatro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.Socket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README) and the splash on a fresh install: the launcher activity, run until it
 * settles, ends on the login screen; the screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /**
     * Set by setUp: true only when this test started the server, so a server that was already
     * running is left up after the test.
     */
    private boolean startedServer;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // The connection succeeds only if something already listens on the port; a refused
        // connection falls into the catch block, which starts the server.
        try (Socket ignored = new Socket("127.0.0.1", TestSupport.PORT)) {
            startedServer = false;
        } catch (Exception none) {
            TestSupport.startServer();
            startedServer = true;
        }
    }

    @After
    public void tearDown() throws Exception {
        if (startedServer) {
            TestSupport.stopServer();
        }
    }

    @Test
    public void launcherSettlesOnLoginScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The first resolved launcher activity is used; an empty list would throw here and fail
        // the test.
        Class<?> cls = Class.forName(found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), launcher).setup().get();
        // Follow every activity the screen on top starts, until none starts another.
        while (true) {
            // Moves the paused main looper's clock 3 seconds on, so work the screen posts with a
            // delay runs before the check.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            // peek leaves the intent in place; TestSupport.next consumes it and builds that
            // activity, so the loop moves on to the new top screen.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = TestSupport.next(activity);
        }
        System.out.println("Activity on screen: " + activity.getClass().getSimpleName());

        View root = activity.getWindow().getDecorView();
        // Measure and layout must run before draw; a decor view that has no size would draw an
        // empty bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Checked after the PNG is written, so the screenshot exists even when the assertion
        // fails.
        assertEquals(MDVActLogin.class, activity.getClass());
    }
}
