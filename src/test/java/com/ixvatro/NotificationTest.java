/*
 * Drives the notifications screen under Robolectric, reached the way a user reaches it: each test
 * resets the app, starts the local server through TestSupport, logs in, and opens the vaccination
 * list, whose second right toolbar icon starts the screen. The helpers read the three message rows
 * by adapter position. swipe fires the refresh listener the screen registered, so the test can
 * check the refresh in three ways: a new adapter replaces the old one, the order is kept, and a
 * failed refresh leaves the rows in place.
 */
package com.ixvatro;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvatro.utils.MDVConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The notifications screen, opened from the toolbar of the vaccination list, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Login comes last, after the reset and the server start.
        TestSupport.login(app);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
    }

    private MDVActNotification open() throws Exception {
        // The vaccination extra puts the list in vaccination mode, whose toolbar is the entry
        // point under test.
        Intent intent = new Intent(app, MDVActSettlementList.class).putExtra("vaccination", MDVConstants.VACCINATION);
        MDVActSettlementList list = Robolectric.buildActivity(MDVActSettlementList.class, intent).setup().get();
        list.ivToolbarRightTwo.performClick();
        MDVActNotification activity = TestSupport.next(list);
        // The fetch answers asynchronously, and findViewHolderForAdapterPosition returns null for
        // positions that are not laid out. Without this wait the message helpers would throw a
        // NullPointerException.
        TestSupport.await(() -> recycler(activity).getChildCount() == 3);
        return activity;
    }

    private static RecyclerView recycler(MDVActNotification activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    private static TextView message(MDVActNotification activity, int position) {
        // This needs the row at that position to be bound, which open and the refresh waits
        // ensure.
        return recycler(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_message_notification);
    }

    private static String messages(MDVActNotification activity) {
        // The three texts are joined in adapter order with " | ", so one assertion checks both the
        // content and the newest-first order.
        return message(activity, 0).getText() + " | " + message(activity, 1).getText() + " | " + message(activity, 2).getText();
    }

    /** Pulls the list down: the refresh listener the screen set on its SwipeRefreshLayout. */
    private static void swipe(SwipeRefreshLayout layout) throws Exception {
        // mListener is private in the support SwipeRefreshLayout, which offers no getter for the
        // listener the screen set, so reflection is the only way to reach it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as a real pull would do. The later isRefreshing checks
        // then prove that the screen itself turned it off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void notificationsNewestFirstAndTapShowsMessage() throws Exception {
        MDVActNotification activity = open();
        String newestFirst = "Market Square was reopened: please finish the remaining dogs"
                + " | Riverside has been assigned to your team | Welcome to the vaccination drive";
        assertEquals(newestFirst, messages(activity));

        // Tapping the middle row must toast that row's own full message.
        message(activity, 1).performClick();
        assertEquals("Riverside has been assigned to your team", ShadowToast.getTextOfLatestToast());

        // Pulling down asks the server again and stops the spinner when it answers.
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        // The old adapter is kept so the wait below can tell when the answer has really arrived
        // and replaced it, not just when the spinner stopped.
        RecyclerView.Adapter<?> before = recycler(activity).getAdapter();
        swipe(layout);
        TestSupport.await(() -> recycler(activity).getAdapter() != before && !layout.isRefreshing());
        // A new adapter rebinds its rows later, so the test waits again before reading them.
        TestSupport.await(() -> recycler(activity).getChildCount() == 3);
        assertEquals(newestFirst, messages(activity));

        // With the server gone, the refresh ends with the connection error.
        TestSupport.stopServer();
        swipe(layout);
        // The failure is reported asynchronously, so the test waits for the toast before checking
        // the spinner and rows.
        TestSupport.await(() -> app.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(layout.isRefreshing());
        // A failed refresh keeps the rows already shown.
        assertEquals(newestFirst, messages(activity));
    }
}
