/*
 * Tests the one-card-at-a-time recommendation page that MainActivity shows when given "cupid" as
 * its PARAM. Liking a card follows that user on the server and shows the "关注成功" (followed) toast,
 * and skipping moves to the next card. The next page loads once a page's cards are used up, and a
 * toast says when the last page is reached. waitForPage waits until no dialog is on top, which the
 * tests take to mean the page has loaded. like resets toasts after each wait so that a stale toast
 * cannot satisfy the next wait.
 */
package com.cyretor.cupid;

import android.app.Activity;
import android.content.Intent;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.UserForm;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CupidTest extends AppHarness {

    private static void waitForPage() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topDialog() == null;
            }
        });
    }

    /**
     * userId is the user expected on the current card; the wait needs both the server's follow
     * record and the toast.
     */
    private static void like(Activity main, final int userId) throws Exception {
        click(main, "iv_like");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.isFollowing(1002, userId) && "关注成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }

    @Test
    public void skipAndLikeGoThroughThePagesToTheLast() throws Exception {
        loginAs("13800000002");
        Activity main = start(MainActivity.class, new Intent().putExtra(BaseActivity.PARAM, "cupid"));
        waitForPage();
        // a skip made before the like's reply comes back stands: the reply moves on no further
        view(main, "iv_like").performClick();
        view(main, "iv_nolike").performClick();
        // The like was sent for the first card, 1001, even though the skip was tapped before its
        // reply arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.isFollowing(1002, 1001) && "关注成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
        // The next like must follow 1003, the card the skip left showing.
        like(main, 1003);

        // past the first page's three women comes the next page
        click(main, "iv_nolike");
        waitForPage();
        like(main, 1007);
        click(main, "iv_nolike");
        waitForPage();
        // The final skip brings the toast saying this is already the last page.
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

        // liking the last one keeps her card, and a report is about her
        like(main, 1009);
        click(main, "tv_report");
        Intent report = nextStarted(main);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report carries a UserForm whose userid is the card still shown, 1009.
        assertEquals(1009, ((UserForm) report.getSerializableExtra(BaseActivity.FORM)).userid);
    }

    @Test
    public void withNoOneShownReportOpensNothing() throws Exception {
        loginAs("13800000002");
        // the server can't be reached, so no page comes
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        RuntimeData.getInstance().getAppConfig().serverUrl = "http://localhost:" + closed.getLocalPort() + "/";
        Activity main = start(MainActivity.class, new Intent().putExtra(BaseActivity.PARAM, "cupid"));
        waitForPage();
        click(main, "tv_report");
        // With no card loaded, tapping report starts no activity.
        assertNull(nextIntent(main));
    }
}
