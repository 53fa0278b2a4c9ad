/*
 * Checks how the app reports being in front or behind and how incoming calls are held until it
 * comes to the front. A test server records user 1002's online_status, and waitForStatus waits on
 * that record. Events captures Integer posts on the default EventBus. A call that arrives while
 * MainActivity is stopped is parked as CallDialogManager's pending dialog. On resume that dialog
 * is cleared and the ANSWERED toast appears. A parked dialog marked closed produces no toast.
 */
package com.bravatro.assemble.router;

import com.app.calldialog.CallDialogManager;
import com.app.model.protocol.bean.AgoraDialog;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppStatusTest extends AppHarness {

    /**
     * Only Integer events reach on, so other event types posted on the bus are not recorded in
     * got.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(Integer event) {
            got.add(event);
        }
    }

    /**
     * The toast shown instead of a call screen; it says the call service is not in this version
     * and the call could not be answered.
     */
    private static final String ANSWERED = "通话服务不在此版本中：未能接听来电";

    private static void waitForStatus(final int status) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The status is boxed so that equals compares it with the value the server map
                // holds; a value stored as Long or String would never match.
                return Integer.valueOf(status).equals(server.user(1002).get("online_status"));
            }
        });
    }

    @Test
    public void theFrontReportsOnlineAndPostsEventSevenAndTheBackReportsOffline() throws Exception {
        loginAs("13800000002");
        Events events = new Events();
        // Registering before setup lets the subscriber catch the event posted while MainActivity
        // starts.
        EventBus.getDefault().register(events);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForStatus(1);
        assertEquals(1, events.got.size());
        // The int 7 is boxed to Integer, so it equals the captured Integer event.
        assertEquals(7, events.got.get(0));

        main.pause().stop();
        waitForStatus(0);
        // Going behind reports offline (0) but posts no further event, so the count stays at one.
        assertEquals(1, events.got.size());
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void aCallWaitsForTheFrontUnlessClosedAndShowsAtOnceInFront() throws Exception {
        loginAs("13800000002");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping first makes the call from 1005 arrive while the app is behind.
        main.pause().stop();
        server.sendCall(1005, 1002);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CallDialogManager.getInstance().getPendingDialog() != null;
            }
        });
        // While behind, the call is only parked and no toast appears yet.
        assertNull(ShadowToast.getLatestToast());
        main.start().resume();
        assertNull(CallDialogManager.getInstance().getPendingDialog());
        assertEquals(ANSWERED, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With the activity in front, this call from 1001 shows the toast directly without
        // becoming pending.
        server.sendCall(1001, 1002);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ANSWERED.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        ShadowToast.reset();
        main.pause().stop();
        AgoraDialog closed = new AgoraDialog();
        closed.setClose(true);
        // The closed dialog is parked directly, with no call from the server, to show that
        // resuming drops it without a toast.
        CallDialogManager.getInstance().setPendingDialog(closed);
        main.start().resume();
        assertNull(ShadowToast.getLatestToast());
    }
}
