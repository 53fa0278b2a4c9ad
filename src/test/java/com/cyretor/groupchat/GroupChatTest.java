/*
 * Robolectric tests, logged in as one phone account, for the paged group list, opening a group
 * with its detail, the group member tabs with greeting and gift-target pick, and opening a group
 * by id through the router. `waitForRows` lays the list out inside each poll, so view holders
 * exist by the time the count matches. `openedGroup` first checks that `GroupChatActivity` was
 * launched and then reads the group the app controller holds under "groupChat", which is where the
 * opened group's detail is checked.
 */
package com.cyretor.groupchat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.app.controller.ControllerProvider;
import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;
import com.app.thread.ExecutorHolder;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.GroupChatActivity;
import com.bravatro.assemble.activity.GroupChatListActivity;
import com.bravatro.assemble.activity.GroupMembersActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends AppHarness {

    @Before
    public void login() throws Exception {
        loginAs("13800000002");
    }

    /**
     * Lays out on each poll, not only once, so that once the count reaches `rows` the holders for
     * those positions can be fetched directly.
     */
    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 5000);
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }

    private static GroupChat openedGroup(Activity from) throws Exception {
        assertEquals(GroupChatActivity.class.getName(), nextStarted(from).getComponent().getClassName());
        return ControllerProvider.appController().getData("groupChat", true);
    }

    @Test
    public void theGroupListPagesAndAGroupOpensWithItsDetail() throws Exception {
        // A gift to user 1003 is sent and confirmed before the list opens; the detail asserted
        // below names 1003 as the charm user.
        final boolean[] sent = new boolean[1];
        ServiceLocator.giftController().sendGift("1003", "1", "1", 0, null, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift gift) {
                sent[0] = true;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent[0];
            }
        });
        Activity activity = start(GroupChatListActivity.class, new Intent());
        RecyclerView list = view(activity, "recyclerview");
        waitForRows(list, 3);
        final SmartRefreshLayout refresh = view(activity, "refreshLayout");
        // One load-more adds a second page, taking the list from 3 to 5 rows.
        refresh.autoLoadMore();
        waitForRows(list, 5);
        // a refresh after the last page pages again
        refresh.autoRefresh();
        waitForRows(list, 3);
        // Waits for the refresh to settle back to idle before asking for more, so the next
        // load-more starts from a finished refresh.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refresh.getState() == RefreshState.None;
            }
        });
        refresh.autoLoadMore();
        waitForRows(list, 5);

        // The first row opens group 501, whose notice and charm and fortune users come from the
        // server's detail.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        GroupChat group = openedGroup(activity);
        assertEquals(501, group.getId());
        assertEquals("文明聊天，禁止广告", group.getSystem_notice());
        assertEquals(1003, group.getCharm_user().getId());
        assertEquals(1001, group.getFortune_user().getId());

        // Row 1 contains its own nested list of groups; clicking its first child opens group 502.
        RecyclerView guests = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.cyretor.groupchat.R.id.recyclerview_guest);
        guests.getChildAt(0).performClick();
        assertEquals(502, openedGroup(activity).getId());
    }

    @Test
    public void membersOfTheOtherSexFirstAccostAndTheGiftPick() throws Exception {
        // PARAM is the group id; the pager opens on its first tab, whose list holds two members to
        // begin with.
        Activity activity = start(GroupMembersActivity.class, new Intent().putExtra(BaseActivity.PARAM, "505"));
        assertEquals(0, ((ViewPager) view(activity, "viewpager")).getCurrentItem());
        RecyclerView women = view(activity, "recyclerview");
        waitForRows(women, 2);
        final SmartRefreshLayout refresh = view(activity, "refreshLayout");
        // the tab asks for its first page more than once as it opens: all of those have come back
        // before a pull for more
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The background executor is cast to `ThreadPoolExecutor` only to read its active
                // count; zero running tasks together with an idle refresh means every first-page
                // request has finished.
                return ((ThreadPoolExecutor) ExecutorHolder.getInstance().getBackgroundExecutor()).getActiveCount() == 0
                        && refresh.getState() == RefreshState.None;
            }
        });
        refresh.autoLoadMore();
        waitForRows(women, 3);

        // Row 0's chat-up button greets user 1001, checked through the server's greeting record.
        women.findViewHolderForAdapterPosition(0).itemView.findViewById(com.cyretor.groupchat.R.id.rl_chatup).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.hasAccosted(1002, 1001);
            }
        });

        click(activity, "tv_top_send_gift");
        click(activity, "tv_top_send_gift");
        // After two taps on the top button, the send-gift view is expected to show.
        assertEquals(View.VISIBLE, view(activity, "tv_send_gift").getVisibility());
        // Tapping row 2's gift icon ends the screen with `RESULT_OK` and hands back that row's
        // user, 1009, as the serializable "user" extra.
        women.findViewHolderForAdapterPosition(2).itemView.findViewById(com.cyretor.groupchat.R.id.iv_gift).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1009, ((User) shadowOf(activity).getResultIntent().getSerializableExtra("user")).getId());
    }

    @Test
    public void aGroupOpensByIdOrTheServerSaysWhyNot() throws Exception {
        Activity activity = start(GroupChatListActivity.class, new Intent());
        // The router fetches group 503 by id and opens it under the given name, which the stored
        // group then carries.
        ControllerProvider.appController().getRouter().fetchAndOpenGroupChat("503", "健身");
        GroupChat group = openedGroup(activity);
        assertEquals(503, group.getId());
        assertEquals("健身", group.getName());

        // Id 999 has no group on the server, so nothing opens and the server's reason appears as a
        // toast.
        ControllerProvider.appController().getRouter().fetchAndOpenGroupChat("999", "无");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "群聊不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
