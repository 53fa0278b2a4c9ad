/*
 * Robolectric tests, each logged in as one fixed phone account, that drive the greeting screens,
 * the list of followed users, voice playback and call records, then check both the screen and the
 * harness's `server` records. The assertions treat that account as user 1002, the sender in every
 * `server` check. `row` lays the list out before fetching a holder, and the `waitFor` helpers poll
 * until the adapter count or latest toast matches. A test that sets the static in-call flag leaves
 * it to `endCall`, which clears it after every test so later tests start outside a call.
 */
package com.cyretor.friends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.calldialog.CallEngine;
import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.CallRecordActivity;
import com.bravatro.assemble.activity.ChatActivity;
import com.bravatro.assemble.activity.EditAccosstingActivity;
import com.bravatro.assemble.activity.FriendsActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.UserDetailActivity;
import com.bravatro.assemble.activity.WantChatAccostActivity;
import com.bravatro.cyretor.dialog.TipPopupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccostAndContactsTest extends AppHarness {

    @Before
    public void login() throws Exception {
        loginAs("13800000002");
    }

    @After
    public void endCall() {
        // `CallEngine`'s in-call flag is static and outlives the test, so it is reset here
        // whatever the test body did.
        CallEngine.setInCall(false);
    }

    /**
     * Returns the row's whole item view when `id` is 0, otherwise the child view with that id.
     * Measuring and laying out at a fixed 1080x5000 first makes holders exist for the visible
     * positions. Without it `findViewHolderForAdapterPosition` can return null and the `.itemView`
     * access throws. Because it lays out on every call, polls that use it see the latest bind.
     */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * Polls until the adapter holds exactly `rows` items; a count that has already passed `rows`
     * never satisfies it. Unlike `row`, it does not lay the list out.
     */
    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }

    /**
     * Matches only the most recent toast, so a matching toast already replaced by a newer one does
     * not count.
     */
    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aBatchAccostGoesToTheUsersTheArgumentNames() throws Exception {
        // The target ids arrive as one comma-separated string with a trailing comma; the "2
        // people" toast below shows the empty piece after the last comma is not counted as a
        // target.
        Activity activity = start(WantChatAccostActivity.class, new Intent().putExtra(BaseActivity.PARAM, "1007,1009,"));
        ((TextView) view(activity, "et_accossting")).setText("周末一起出去玩吗");
        // The counter reads length/limit: the greeting is 8 characters against a limit of 30,
        // giving "8/30".
        assertEquals("8/30", text(activity, "tv_count"));
        click(activity, "tv_upload");
        waitForToast("已向2人打招呼");
        assertTrue(activity.isFinishing());
        // The server keeps the last greeting per sender and target pair, so each of the two ids is
        // checked separately.
        assertEquals("周末一起出去玩吗", server.lastGreeting(1002, 1007));
        assertTrue(server.hasAccosted(1002, 1009));

        ((TextView) view(activity, "et_accossting")).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        // The text set just above is 31 characters (three runs of ten plus one), one past the
        // limit of 30, so the warning toast appears.
        assertEquals("最大限制为30", ShadowToast.getTextOfLatestToast());

        // An empty target string means nobody to greet.
        Activity noTargets = start(WantChatAccostActivity.class, new Intent().putExtra(BaseActivity.PARAM, ""));
        ((TextView) view(noTargets, "et_accossting")).setText("你好");
        click(noTargets, "tv_upload");
        // Nothing observable is expected to happen here, so there is no condition to wait on; the
        // sleep and idle give any background work and the main looper time to run before asserting
        // the screen stayed open.
        Thread.sleep(300);
        idle();
        assertFalse(noTargets.isFinishing());
    }

    @Test
    public void anEditedOrDeletedGreetingIsSavedAndWaitsForReview() throws Exception {
        Activity activity = start(EditAccosstingActivity.class, new Intent());
        final RecyclerView list = view(activity, "rl_accossting");
        // The editor lists the account's three saved greetings, and each row position matches the
        // index in `server.ringMessages(1002)`.
        waitForRows(list, 3);
        // past 20 characters the row warns, and the server keeps the greeting it had
        ((TextView) row(list, 2, com.cyretor.newssteward.R.id.et_accossting)).setText("一二三四五六七八九十一二三四五六七八九十多");
        // The 21-character text is one past the row's limit of 20.
        assertEquals("最大限制为20个字", ShadowToast.getTextOfLatestToast());
        row(list, 2, com.cyretor.newssteward.R.id.tv_edit_verify).performClick();
        waitForToast("最多20个字");
        assertEquals("", server.ringMessages(1002).get(2).get("content"));
        ((TextView) row(list, 2, com.cyretor.newssteward.R.id.et_accossting)).setText("");
        ((TextView) row(list, 1, com.cyretor.newssteward.R.id.et_accossting)).setText("今晚有空聊聊吗");
        row(list, 1, com.cyretor.newssteward.R.id.tv_edit_verify).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Map<String, Object> saved = server.ringMessages(1002).get(1);
                // `Integer.valueOf(0).equals` tolerates a missing status without throwing and
                // matches only an `Integer` 0, the status the row then shows as awaiting review.
                return "今晚有空聊聊吗".equals(saved.get("content")) && Integer.valueOf(0).equals(saved.get("status"));
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView status = (TextView) row(list, 1, com.cyretor.newssteward.R.id.tv_status);
                return status.getVisibility() == View.VISIBLE && "待审核".equals(status.getText().toString());
            }
        });

        // Edit is tapped before delete; deleting then stores empty content with the same status 0
        // that an edit gets.
        row(list, 0, com.cyretor.newssteward.R.id.tv_edit).performClick();
        row(list, 0, com.cyretor.newssteward.R.id.tv_delete).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Map<String, Object> saved = server.ringMessages(1002).get(0);
                return "".equals(saved.get("content")) && Integer.valueOf(0).equals(saved.get("status"));
            }
        });
    }

    /**
     * Follows users 1001, 1003 and 1005 and opens the friends screen, so rows 0, 1 and 2 hold
     * those users in that order.
     */
    private Activity openFriends() throws Exception {
        // one after another: the list keeps the order they were followed in
        for (int id : new int[]{1001, 1003, 1005}) {
            // A one-element array lets the anonymous callback set a flag the loop can read, since
            // captured locals must be effectively final.
            final boolean[] followed = new boolean[1];
            ServiceLocator.dataController().follow(String.valueOf(id), 1, new RequestDataCallback<BaseProtocol>() {
                @Override
                public void dataCallback(BaseProtocol result) {
                    followed[0] = true;
                }
            });
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return followed[0];
                }
            });
        }
        return start(FriendsActivity.class, new Intent());
    }

    @Test
    public void theILikeListChatsUpAndGoesToChatByRingStatus() throws Exception {
        Activity activity = openFriends();
        RecyclerView list = view(activity, "recyclerview");
        waitForRows(list, 3);

        // Row 0 is user 1001, the first one followed, so its chat-up button greets 1001.
        row(list, 0, com.cyretor.friendship.R.id.rl_chatup).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.hasAccosted(1002, 1001);
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, 0, com.cyretor.friendship.R.id.tv_goto_chat).getVisibility() == View.VISIBLE
                        && "搭讪成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The two other rows behave differently by the server's state for each user: row 2 (1005)
        // answers with an already-greeted tip and opens nothing, while row 1 (1003) opens the chat
        // screen.
        row(list, 2, com.cyretor.friendship.R.id.tv_goto_chat).performClick();
        assertEquals("已经搭讪过了，等待对方回复吧", ShadowToast.getTextOfLatestToast());
        row(list, 1, com.cyretor.friendship.R.id.tv_goto_chat).performClick();
        assertEquals(ChatActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // An id of 0 clicks the whole row, which opens the profile rather than the chat.
        row(list, 1, 0).performClick();
        assertEquals(UserDetailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /**
     * Counts files in the activity's cache directory whose names start with "download-", used as
     * the number of voice files fetched.
     */
    private static int downloads(Activity activity) {
        int count = 0;
        for (String name : activity.getCacheDir().list()) {
            count += name.startsWith("download-") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aVoiceIsDownloadedAndPlayedButNotDuringACall() throws Exception {
        final Activity activity = openFriends();
        final RecyclerView list = view(activity, "recyclerview");
        waitForRows(list, 3);

        // While a call is flagged, tapping the voice button must not fetch anything; the sleep and
        // idle give a download the chance to happen before the count is checked.
        CallEngine.setInCall(true);
        row(list, 0, com.cyretor.friendship.R.id.tv_voice).performClick();
        Thread.sleep(300);
        idle();
        assertEquals(0, downloads(activity));

        // Once the call ends the same tap swaps the play icon for the animation and leaves exactly
        // one downloaded file.
        CallEngine.setInCall(false);
        row(list, 0, com.cyretor.friendship.R.id.tv_voice).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, 0, com.cyretor.friendship.R.id.iv_audio_play).getVisibility() == View.GONE
                        && row(list, 0, com.cyretor.friendship.R.id.svga_audio_play).getVisibility() == View.VISIBLE
                        && downloads(activity) == 1;
            }
        });
    }

    @Test
    public void theMeTabOpensCallRecordsAndACallBackAsksAboutTheCharge() throws Exception {
        // A "me" PARAM opens the main page on its own tab.
        MainActivity main = start(MainActivity.class, new Intent().putExtra(BaseActivity.PARAM, "me"));
        click(main, "tv_call_record");
        Intent next = nextStarted(main);
        // The call-record launch tags itself with "friendship", and that same intent is used to
        // start the records screen.
        assertEquals("friendship", next.getStringExtra(BaseActivity.PARAM));
        Activity records = start(CallRecordActivity.class, next);
        final RecyclerView list = view(records, "recyclerview");
        waitForRows(list, 2);
        assertEquals("若溪", ((TextView) row(list, 0, com.cyretor.call_record.R.id.tv_nickname_video)).getText().toString());
        // newest first: her missed call, marked, then the 4 minutes with 糖糖
        View missed = row(list, 0, com.cyretor.call_record.R.id.tv_call_duration_minute_video);
        assertEquals("未接通", ((TextView) missed).getText().toString());
        // The missed call's duration view is marked selected, unlike a connected one.
        assertTrue(missed.isSelected());
        assertEquals("通话4分钟", ((TextView) row(list, 1, com.cyretor.call_record.R.id.tv_call_duration_minute)).getText().toString());

        row(list, 1, com.cyretor.call_record.R.id.iv_avatar).performClick();
        assertEquals(UserDetailActivity.class.getName(), nextStarted(records).getComponent().getClassName());
        // a video row's avatar opens the profile too, not a call
        click(records, "iv_avatar_video");
        assertEquals(UserDetailActivity.class.getName(), nextStarted(records).getComponent().getClassName());

        // Both permissions are granted before the call-back tap, so the call path can go on to the
        // toast naming the callee.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        row(list, 1, 0).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("糖糖");
            }
        });

        // Tapping the missed video row asks first, in a `TipPopupDialog` that states the callee's
        // rate of 10 diamonds per minute.
        row(list, 0, 0).performClick();
        assertTrue(topDialog() instanceof TipPopupDialog);
        assertEquals("对方设置收费10钻石/分钟", text(records, "tv_content"));
    }
}
