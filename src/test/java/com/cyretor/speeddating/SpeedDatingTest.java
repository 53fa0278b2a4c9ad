/*
 * Tests the video speed-dating screen and its history. openVideoSpeed logs in, starts
 * VideoSpeedActivity and waits for the server's title, so each test begins once the first reply
 * has arrived. The server keeps a speed-dating state per user and type ("open", "close" or
 * "wait"), which the tests read after each action. endCall clears CallEngine's static in-call flag
 * after each test, so a test that sets it does not affect the next one.
 */
package com.cyretor.speeddating;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.calldialog.CallEngine;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.SpeedDatingHistoryActivity;
import com.bravatro.assemble.activity.VideoSpeedActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpeedDatingTest extends AppHarness {

    @After
    public void endCall() {
        CallEngine.setInCall(false);
    }

    private Activity openVideoSpeed(String phone) throws Exception {
        loginAs(phone);
        final Activity activity = start(VideoSpeedActivity.class, new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity, "tv_title").length() > 0;
            }
        });
        return activity;
    }

    @Test
    public void videoSpeedDatingShowsTheServersStateAndClosesOnConfirm() throws Exception {
        Activity activity = openVideoSpeed("13800000001");
        assertEquals("5位异性正在视频速配", text(activity, "tv_title"));
        assertTrue(((RecyclerView) view(activity, "recyclerview")).getAdapter().getItemCount() > 0);
        // The button for waiting in the background is shown for user 1001 but is GONE for user
        // 1002 (see theHistoryPagesToItsLastPage).
        assertEquals(View.VISIBLE, view(activity, "tv_backend").getVisibility());
        assertEquals("open", server.speedDatingState(1001, "video"));

        // The top-left button asks to leave, and confirming closes the session. The server's state
        // turns "close" asynchronously, so the test waits for it.
        click(activity, "view_top_left");
        click(activity, "tv_confirm");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "close".equals(server.speedDatingState(1001, "video"));
            }
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void waitingInTheBackgroundIsRefusedDuringACall() throws Exception {
        Activity activity = openVideoSpeed("13800000003");
        // While a call is in progress, waiting in the background is refused: the screen stays open
        // and the server state stays "open".
        CallEngine.setInCall(true);
        click(activity, "tv_backend");
        assertFalse(activity.isFinishing());
        assertEquals("open", server.speedDatingState(1003, "video"));

        CallEngine.setInCall(false);
        click(activity, "tv_backend");
        assertTrue(activity.isFinishing());
        // The screen finishes at once, but the server only turns to "wait" after the request
        // completes.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "wait".equals(server.speedDatingState(1003, "video"));
            }
        });
    }

    @Test
    public void theHistoryPagesToItsLastPage() throws Exception {
        Activity speed = openVideoSpeed("13800000002");
        assertEquals(View.GONE, view(speed, "tv_backend").getVisibility());
        click(speed, "view_top_right");
        Intent next = nextStarted(speed);
        // The history intent carries "video" as PARAM, and the test starts
        // SpeedDatingHistoryActivity with that same intent.
        assertEquals("video", next.getStringExtra(BaseActivity.PARAM));

        Activity history = start(SpeedDatingHistoryActivity.class, next);
        final RecyclerView list = view(history, "recyclerview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first page of history has three rows and the next page one more, making
                // four.
                return list.getAdapter().getItemCount() == 3;
            }
        });
        ((SmartRefreshLayout) view(history, "refreshLayout")).autoLoadMore();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 4;
            }
        });
        ((SmartRefreshLayout) view(history, "refreshLayout")).autoLoadMore();
        // A last load more adds nothing to wait for, so the test sleeps and idles before checking
        // that the count stays 4.
        Thread.sleep(300);
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
