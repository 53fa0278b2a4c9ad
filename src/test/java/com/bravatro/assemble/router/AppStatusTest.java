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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStatusTest extends AppHarness {

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(Integer event) {
            got.add(event);
        }
    }

    private static void waitForStatus(final int status) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(status).equals(server.user(1002).get("online_status"));
            }
        });
    }

    @Test
    public void theFrontReportsOnlineAndPostsEventSevenAndTheBackReportsOffline() throws Exception {
        loginAs("13800000002");
        Events events = new Events();
        EventBus.getDefault().register(events);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForStatus(1);
        assertEquals(1, events.got.size());
        assertEquals(7, events.got.get(0));

        main.pause().stop();
        waitForStatus(0);
        assertEquals(1, events.got.size());
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void aCallThatRangWhileAwayShowsAtTheFrontUnlessItWasClosed() throws Exception {
        loginAs("13800000002");
        AgoraDialog closed = new AgoraDialog();
        closed.setClose(true);
        CallDialogManager.getInstance().setPendingDialog(closed);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(CallDialogManager.getInstance().isDialogShowing());

        main.pause().stop();
        CallDialogManager.getInstance().setPendingDialog(new AgoraDialog());
        main.start().resume();
        assertTrue(CallDialogManager.getInstance().isDialogShowing());
        assertNull(CallDialogManager.getInstance().getPendingDialog());
        assertEquals("通话服务不在此版本中：未能接听来电", ShadowToast.getTextOfLatestToast());
    }
}
