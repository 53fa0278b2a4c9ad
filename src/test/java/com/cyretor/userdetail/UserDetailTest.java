/*
 * Tests the user profile screen for logged-in user 1002: the header, tabs and banner, one's own
 * profile, accosting, following and black-listing, gifts paid in diamonds, the picture preview,
 * the location prompt and a sealed account. open starts UserDetailActivity with a UserForm and
 * waits until the user info block is visible, the sign that the profile reply has arrived.
 * pickMenu presses an item of the bottom-sheet menu that iv_more opens. Toasts that follow a
 * server reply are awaited through waitForToast.
 */
package com.cyretor.userdetail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.TipDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.UserForm;
import com.app.preview.ChatMessage;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.EditInfoActivity;
import com.bravatro.assemble.activity.PicturePreviewActivity;
import com.bravatro.assemble.activity.ReportActivity;
import com.bravatro.assemble.activity.UserDetailActivity;
import com.bravatro.cyretor.dialog.RechargeDialog;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDetailTest extends AppHarness {

    @Before
    public void login() throws Exception {
        loginAs("13800000002");
    }

    private Activity open(int userId) throws Exception {
        final Activity activity = start(UserDetailActivity.class, new Intent().putExtra(BaseActivity.FORM, new UserForm(userId, "", "")));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(activity, "rl_user_info").getVisibility() == View.VISIBLE;
            }
        });
        return activity;
    }

    /**
     * Polls until the latest toast equals text, for toasts that are shown only after a server
     * reply.
     */
    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Takes the top dialog's content view and walks the rows of its first child, comparing each
     * row's tv_name text with label. It clicks the first match and idles so the request that click
     * starts is run. If no row has that label, it throws AssertionError.
     */
    private static void pickMenu(Activity activity, String label) {
        ViewGroup sheet = (ViewGroup) topDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup rows = (ViewGroup) sheet.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(com.bravatro.assemble.R.id.tv_name);
            if (label.equals(name.getText().toString())) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void anotherUsersProfileShowsTheHeaderBannerAndTwoTabs() throws Exception {
        Activity activity = open(1001);
        assertEquals("晓雨", text(activity, "tv_nickname"));
        // The header line joins city, height and age with " | ".
        assertEquals("杭州 | 163cm | 24岁", text(activity, "tv_age"));
        SlidingTabLayout tabs = view(activity, "slidingTabLayout");
        // Another user's profile has two tabs; one's own profile has three
        // (onesOwnProfileHasTheAlbumTabAndOpensTheEditor).
        assertEquals(2, tabs.getTabCount());
        assertEquals("她的资料", tabs.getTitleView(0).getText().toString());
        assertEquals(3, ((ViewPager) view(activity, "vp_banner")).getAdapter().getCount());
        assertEquals("喜欢旅行和摄影", text(activity, "tv_monologue"));
        final RecyclerView dynamics = view(activity, "recyclerview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dynamics.getAdapter().getItemCount() == 2;
            }
        });
        // The bottom bar with chat and gift is shown for another user but is GONE on one's own
        // profile.
        assertEquals(View.VISIBLE, view(activity, "ll_bottom").getVisibility());
    }

    @Test
    public void onesOwnProfileHasTheAlbumTabAndOpensTheEditor() throws Exception {
        Activity activity = open(1002);
        assertEquals(3, ((SlidingTabLayout) view(activity, "slidingTabLayout")).getTabCount());
        assertEquals(View.GONE, view(activity, "ll_bottom").getVisibility());
        assertFalse(view(activity, "tv_follow").isShown());
        // the album tab shows the user's picture
        click(activity, "tv_tab_title#2");
        assertTrue(view(activity, "iv_photo").isShown());
        click(activity, "iv_more");
        // On one's own profile, iv_more opens the editor for a result instead of the menu.
        assertEquals(EditInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theChatButtonWaitsForTheProfile() throws Exception {
        // User 9999 does not exist, so the profile never loads; the chat button then starts
        // nothing.
        Activity activity = start(UserDetailActivity.class, new Intent().putExtra(BaseActivity.FORM, new UserForm(9999, "", "")));
        waitForToast("用户不存在");
        click(activity, "rl_tochat");
        assertNull(nextIntent(activity));
    }

    @Test
    public void accostingGoesToTheServerOnceThenShowsTheTip() throws Exception {
        Activity activity = open(1007);
        click(activity, "rl_accost");
        waitForToast("搭讪成功");
        assertTrue(server.hasAccosted(1002, 1007));
        // After the server accepts, the accost button turns selected, and a second click only
        // shows a toast.
        assertTrue(view(activity, "rl_accost").isSelected());
        click(activity, "rl_accost");
        assertEquals("已经搭讪过了，等待对方回复吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followBlacklistAndTheRefusedFollow() throws Exception {
        final Activity activity = open(1009);
        click(activity, "tv_follow");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已关注".equals(text(activity, "tv_follow"));
            }
        });
        assertTrue(server.isFollowing(1002, 1009));

        click(activity, "iv_more");
        pickMenu(activity, "拉黑");
        waitForToast("已拉黑");
        assertTrue(server.isBlacking(1002, 1009));
        // Black-listing also drops the follow on the server, and the follow button goes back to
        // its unfollowed text.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "+ 关注".equals(text(activity, "tv_follow"));
            }
        });
        assertFalse(server.isFollowing(1002, 1009));

        // While 1009 is black-listed, following is refused with a toast and the server gets no
        // follow.
        click(activity, "tv_follow");
        assertEquals("你已经拉黑了TA", ShadowToast.getTextOfLatestToast());
        assertFalse(server.isFollowing(1002, 1009));

        click(activity, "iv_more");
        pickMenu(activity, "取消拉黑");
        waitForToast("已取消拉黑");
        assertFalse(server.isBlacking(1002, 1009));

        click(activity, "iv_more");
        pickMenu(activity, "举报");
        assertEquals(ReportActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aGiftIsPaidWithDiamondsAndAShortBalanceAsksForARecharge() throws Exception {
        final Activity activity = open(1005);
        click(activity, "iv_gift");
        final RecyclerView gifts = view(activity, "giftview").findViewById(com.bravatro.assemble.R.id.recyclerview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                gifts.measure(0, 0);
                gifts.layout(0, 0, 1080, 1000);
                // Measures and lays out inside the poll, so the gift rows exist as view holders
                // once all four are loaded.
                return gifts.getAdapter().getItemCount() == 4;
            }
        });
        // User 1002 starts with 30 diamonds. Gift 0 costs one: it adds 1 to 1005's charm, and the
        // balance then reads 29.
        assertEquals("30", text(activity, "tv_diamonds"));
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "玫瑰 x1".equals(text(activity, "gift_combo_view"));
            }
        });
        assertEquals(1, server.user(1005).get("charm"));

        click(activity, "iv_gift");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "29".equals(text(activity, "tv_diamonds"));
            }
        });
        // Gift 3 costs more than the 29 diamonds left, so a RechargeDialog opens and the charm
        // stays at 1.
        gifts.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertTrue(topDialog() instanceof RechargeDialog);
        assertEquals(1, server.user(1005).get("charm"));
    }

    @Test
    public void aBannerPictureOpensThePreviewAndItsPositionComesBack() throws Exception {
        Activity activity = open(1001);
        ViewPager banner = view(activity, "vp_banner");
        // Moves to page 2 and idles so that page is attached before it is clicked.
        banner.setCurrentItem(2);
        idle();
        banner.getChildAt(2).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChatMessage message = (ChatMessage) preview.getSerializableExtra(BaseActivity.FORM);
        // The preview form carries the clicked position, 2, and all three album pictures.
        assertEquals(2, message.getPosition());
        assertEquals(3, message.getAlbums().size());

        Activity previewActivity = start(PicturePreviewActivity.class, preview);
        RecyclerView pages = view(previewActivity, "recyclerview");
        // Clicking a page in the preview finishes it and returns that page's index as
        // ADAPTER_POSITION.
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(previewActivity.isFinishing());
        assertEquals(2, shadowOf(previewActivity).getResultIntent().getIntExtra("ADAPTER_POSITION", -1));
    }

    @Test
    public void locationIsAskedForThenTakenFromTheDevice() throws Exception {
        Activity activity = open(1001);
        // Without location permission, opening a profile first shows a ConfirmDialog asking for
        // it.
        assertTrue(topDialog() instanceof ConfirmDialog);

        // Grants both location permissions and sets a network last-known location, then opens a
        // second profile so the screen reads it. The address string shows four decimals: 30.25
        // becomes "30.2500".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location device = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        device.setLatitude(30.25);
        device.setLongitude(120.16);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, device);
        open(1003);
        assertNotNull(RuntimeData.getInstance().getLocation());
        assertEquals("30.2500,120.1600", RuntimeData.getInstance().getLocation().getAddrStr());
    }

    @Test
    public void aSealedAccountShowsTheTipAndClosesOnConfirm() throws Exception {
        // User 1008's account is sealed, so a TipDialog shows, and confirming it closes the
        // screen.
        Activity activity = open(1008);
        Dialog dialog = topDialog();
        assertTrue(dialog instanceof TipDialog);
        click(activity, "tv_confirm");
        assertTrue(activity.isFinishing());
    }
}
