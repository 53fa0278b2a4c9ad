/*
 * Robolectric tests of the home screen: before each test openHome logs in with a fixed phone
 * number and starts a new MainActivity, so every test begins on the home tab with its own
 * activity. The tests reach views and clicks through the harness by view name, use waitFor to poll
 * for state that changes after the click returns, and check the harness's server for the stored
 * audio speed-dating state of id 1004. The two speed-dating tests differ only in whether the audio
 * and camera permissions were granted before the click.
 */
package com.cyretor.yuanfen;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.FeedBackActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YuanFenTest extends AppHarness {

    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        loginAs("13800000004");
        // The activity starts only after the login call returns, and is stored in main for every
        // test to use.
        main = start(MainActivity.class, new Intent());
    }

    @Test
    public void theHomeTabShowsRecommendFirst() {
        SlidingTabLayout tabs = view(main, "slidingTabLayout");
        // The home tab is expected to have exactly two tabs, with the first one current and titled
        // as checked below.
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.getCurrentTab());
        assertEquals("推荐", tabs.getTitleView(0).getText().toString());
    }

    @Test
    public void theHomeTabKeepsItsTabsAndGridAfterTheMeTab() throws Exception {
        final ViewPager pages = view(main, "viewpager");
        click(main, "tv_tab_title#4");
        // a second of frames: the pager scrolls to the tab, then lets go of the pages out of reach
        for (int frame = 0; frame < 60; frame++) {
            // Each step advances the main looper by 16 ms, about one frame, so 60 steps move time
            // on by 960 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The window is drawn after each step so the pager's scroll and page changes reach the
            // views.
            draw(main.getWindow().getDecorView());
        }
        click(main, "tv_tab_title#2");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                draw(main.getWindow().getDecorView());
                RecyclerView grid = view(main, "recyclerview");
                // The home tab counts as restored only when the pager is back at scroll 0 and the
                // grid again has an adapter with at least one item.
                return pages.getScrollX() == 0 && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(2, ((SlidingTabLayout) view(main, "slidingTabLayout")).getTabCount());
    }

    @Test
    public void theAudioSpeedDatingSwitchFollowsTheServer() throws Exception {
        // With both permissions granted the click can go straight on to the server, unlike in
        // withoutPermissionSpeedDatingDoesNotStart.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        click(main, "rl_audio_speed");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(main, "tv_speed").isSelected();
            }
        });
        // The server is checked only after the switch shows as selected, so the state is read
        // after the request has been answered.
        assertEquals("open", server.speedDatingState(1004, "audio"));

        click(main, "rl_audio_speed");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !view(main, "tv_speed").isSelected();
            }
        });
        assertEquals("close", server.speedDatingState(1004, "audio"));
    }

    @Test
    public void withoutPermissionSpeedDatingDoesNotStart() throws Exception {
        String before = server.speedDatingState(1004, "audio");
        click(main, "rl_audio_speed");
        // Without the grants the click must end in a permission request whose first entry is
        // RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The pause and idle give any background request time to finish and run its posted
        // main-thread work, so a late change of the switch would still be caught.
        Thread.sleep(200);
        idle();
        assertFalse(view(main, "tv_speed").isSelected());
        assertEquals(before, server.speedDatingState(1004, "audio"));
    }

    @Test
    public void theComplaintLinkOpensFeedback() throws Exception {
        click(main, "tv_complaints");
        // The intent that the complaint link started must name FeedBackActivity.
        assertTrue(nextStarted(main).getComponent().getClassName().equals(FeedBackActivity.class.getName()));
    }
}
