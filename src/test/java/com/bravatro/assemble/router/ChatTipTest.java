/*
 * Tests the in-app message banner. User 1002 is logged in before each test. A message arriving
 * while MainActivity is in front shows a banner with the sender's nickname. A later message from
 * someone else leaves the banner unchanged. Tapping the banner clears it and starts ChatActivity,
 * and no banner appears while another activity is in front.
 */
package com.bravatro.assemble.router;

import android.app.Activity;

import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.ChatActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PrivacySettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChatTipTest extends AppHarness {

    @Before
    public void login() throws Exception {
        loginAs("13800000002");
    }

    /**
     * Used where nothing on screen is expected to change, so it cannot wait for a view. It waits
     * until the server holds no unfetched messages for 1002, sleeps a fixed 300 ms, then lets
     * idle() run whatever work the reply queued.
     */
    private static void waitForFetch() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.hasUnfetchedMessages(1002);
            }
        });
        // the reply is on its way to the app once the server has handed the messages out
        Thread.sleep(300);
        idle();
    }

    @Test
    public void aMessageOnTheMainPageShowsTheBannerWhichOpensTheChat() throws Exception {
        Activity main = start(MainActivity.class, null);
        server.sendMessage(1005, 1002, "你好");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner() != null;
            }
        });
        assertEquals("若溪", text(main, "tv_nickname"));

        server.sendMessage(1001, 1002, "在吗");
        waitForFetch();
        // The second sender's message leaves the banner still showing the first sender.
        assertEquals("若溪", text(main, "tv_nickname"));

        click(main, "tv_nickname");
        assertNull(banner());
        assertEquals(ChatActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void noBannerAwayFromTheMainPage() throws Exception {
        start(MainActivity.class, null);
        // Starting PrivacySettingActivity after MainActivity means the main page is no longer in
        // front when the message arrives.
        start(PrivacySettingActivity.class, null);
        server.sendMessage(1005, 1002, "你好");
        waitForFetch();
        assertNull(banner());
    }
}
