/*
 * Checks the privacy switches and the black list against the test server. Switch presses go one at
 * a time: press waits for each reply's toast, so the server sees the presses in order. The
 * black-list test adds two entries through the data controller directly, opens the list screen and
 * relieves them one by one. Each removal is checked both on the server and in the empty-state
 * view.
 */
package com.cyretor.privacysetting;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.BlackListActivity;
import com.bravatro.assemble.activity.PrivacySettingActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAndBlackListTest extends AppHarness {

    /**
     * Each switch is pressed once the reply to the last one has come (its toast).
     */
    private static void press(Activity activity, String id, final int toasts) throws Exception {
        click(activity, id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // toasts is a running total since the test began, not a count per press: the third
                // press in eachSwitchSendsItsOwnFlag waits until three toasts have been shown.
                return ShadowToast.shownToastCount() == toasts;
            }
        });
    }

    @Test
    public void eachSwitchSendsItsOwnFlag() throws Exception {
        loginAs("13800000004");
        Activity activity = start(PrivacySettingActivity.class, null);
        // Each switch writes only its own field. Pressing hide-charm twice turns hiddenFraction
        // true and then false, while hiddenMyGuard keeps its value. hiddenGift is never sent, so
        // it stays null.
        press(activity, "sb_hide_charm", 1);
        assertEquals(true, server.user(1004).get("hiddenFraction"));
        press(activity, "sb_hide_my_guard", 2);
        assertEquals(true, server.user(1004).get("hiddenMyGuard"));
        assertEquals(null, server.user(1004).get("hiddenGift"));
        press(activity, "sb_hide_charm", 3);
        assertEquals(false, server.user(1004).get("hiddenFraction"));
        assertEquals(true, server.user(1004).get("hiddenMyGuard"));

        // reopened in the same session, the screen shows the switches as they now are
        Activity again = start(PrivacySettingActivity.class, null);
        assertTrue(((SwitchButton) view(again, "sb_hide_my_guard")).isChecked());
        assertFalse(((SwitchButton) view(again, "sb_hide_charm")).isChecked());
    }

    @Test
    public void aRefusedSwitchGoesBackWithoutSendingAgain() throws Exception {
        loginAs("13800000002");
        Activity activity = start(PrivacySettingActivity.class, null);
        // User 1002's request to hide gifts is refused, as the toast shows.
        final SwitchButton gift = (SwitchButton) view(activity, "sb_hide_gift");
        click(activity, "sb_hide_gift");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The switch turning back unchecked is the sign that the refusal arrived, so the
                // test waits on it instead of on a toast count.
                return !gift.isChecked();
            }
        });
        assertEquals("开通VIP后才能隐藏", ShadowToast.getTextOfLatestToast());
        // Exactly one toast was shown and hiddenGift is still unset on the server, so the refusal
        // did not lead to a second request.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(null, server.user(1002).get("hiddenGift"));
    }

    /**
     * Adds userId to the logged-in user's black list and blocks until the callback runs. The
     * one-element array lets the anonymous callback set a flag that the waiting Callable can read.
     */
    private void blackList(int userId) throws Exception {
        final boolean[] done = {false};
        ServiceLocator.dataController().addBlackList(userId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                done[0] = true;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    @Test
    public void relievingRemovesOnTheServerUntilTheListIsEmpty() throws Exception {
        loginAs("13800000002");
        blackList(1003);
        blackList(1005);
        final Activity activity = start(BlackListActivity.class, null);
        final RecyclerView list = (RecyclerView) view(activity, "recyclerview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both entries must be loaded before the empty view and the relieve buttons are
                // checked.
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(View.GONE, view(activity, "tv_empty").getVisibility());

        // The first relieve removes 1003, the entry added first, as the server checks below show;
        // 1005 stays until the second click.
        click(activity, "tv_relieve");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        assertFalse(server.isBlacking(1002, 1003));
        assertTrue(server.isBlacking(1002, 1005));
        assertEquals(View.GONE, view(activity, "tv_empty").getVisibility());

        click(activity, "tv_relieve");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty view is shown only after the second removal, and by then 1002 is no
                // longer blacking 1005.
                return view(activity, "tv_empty").getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(server.isBlacking(1002, 1005));
    }
}
