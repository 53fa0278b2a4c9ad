/*
 * Exercises the router's hooks for refused calls, recharge requests and share requests.
 * openCallRecords logs in as user 1006, opens the call record list in "friendship" mode and waits
 * for its two rows. callBack lays the list out and taps a row to call that person back. Refused
 * calls lead to tip popups, which lead on to a diamond recharge or to the main page. Other tests
 * call the router directly, or toggle a privacy switch, to check which recharge, VIP or share
 * dialog shows. Payments never complete here, so each purchase ends with the "支付未完成" (payment not
 * completed) toast and the server's balances stay unchanged.
 */
package com.bravatro.assemble.router;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.app.controller.ControllerProvider;
import com.app.model.protocol.bean.Recharge;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.CallRecordActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PrivacySettingActivity;
import com.bravatro.cyretor.dialog.RechargeDialog;
import com.bravatro.cyretor.dialog.RechargeVipDialog;
import com.bravatro.cyretor.dialog.TipPopupDialog;
import com.bravatro.cyretor.dialog.WebRechargeDialog;
import com.cyretor.share.LinkShareDialog;
import com.cyretor.share.PosterShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterHooksTest extends AppHarness {

    /**
     * 子墨 (no diamonds) was called by 若溪 (10 diamonds a minute), after he called 浩然 (sealed).
     */
    private Activity openCallRecords() throws Exception {
        loginAs("13800000006");
        // Recording and camera permissions are granted up front so the call-back is not held up on
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        final Activity records = start(CallRecordActivity.class, new Intent().putExtra(BaseActivity.PARAM, "friendship"));
        final RecyclerView list = view(records, "recyclerview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rows load asynchronously; two rows match the two calls described in the
                // method comment.
                return list.getAdapter().getItemCount() == 2;
            }
        });
        return records;
    }

    private static void callBack(Activity records, int row) {
        RecyclerView list = view(records, "recyclerview");
        // A RecyclerView creates view holders only after measure and layout, so without these
        // findViewHolderForAdapterPosition would return null. Measuring with 0 uses the
        // UNSPECIFIED mode, and the layout gives the rows a 1080x1920 area.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void aCallRefusedForItsPriceShowsTheDiamondRechargeWhichStaysUnpaid() throws Exception {
        final Activity records = openCallRecords();
        callBack(records, 0);
        // Tapping row 0 puts up the price-refusal popup at once; its first button in ll_buttons
        // then leads on to the diamond recharge.
        assertTrue(topDialog() instanceof TipPopupDialog);
        ((ViewGroup) view(records, "ll_buttons")).getChildAt(0).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Channels fill in after the dialog appears, so the wait also requires the channel
                // adapter.
                return topDialog() instanceof RechargeDialog && ((RecyclerView) view(records, "rv_channel")).getAdapter() != null;
            }
        });
        RecyclerView products = view(records, "rv_product");
        // The recharge offers three diamond products and two payment channels.
        assertEquals(3, products.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) view(records, "rv_channel")).getAdapter().getItemCount());

        click(records, "tv_pay");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付未完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The failed payment leaves the user's diamonds at 0.
        assertEquals(0, server.user(1006).get("diamonds"));

        RechargeDialog dialog = (RechargeDialog) topDialog();
        // The back key closes the recharge dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFirstFlagWinsAndOnlyOneWebRechargeShowsAtATime() throws Exception {
        loginAs("13800000002");
        start(MainActivity.class, null);
        Recharge recharge = new Recharge();
        // Both flags are set, and the web recharge is the one shown.
        recharge.setRechargeNormalWeb(true);
        recharge.setRechargeAndroidDiamond(true);
        ControllerProvider.appController().getRouter().handleRecharge(recharge);
        assertTrue(topDialog() instanceof WebRechargeDialog);
        // A second request while a recharge is showing adds no dialog of either kind; the loop
        // counts WebRechargeDialog and RechargeDialog together, and the count stays at 1.
        ControllerProvider.appController().getRouter().handleRecharge(recharge);
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog instanceof WebRechargeDialog || dialog instanceof RechargeDialog ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void aRefusalWithATipPopupShowsItAndItsUnknownLinkLandsOnTheMainPage() throws Exception {
        final Activity records = openCallRecords();
        callBack(records, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topDialog() instanceof TipPopupDialog;
            }
        });
        // The popup text says the other account has been banned.
        assertEquals("对方账号已被封禁", text(records, "tv_content"));
        click(records, "tv_button");
        // The button's link is not one the router knows, so it starts MainActivity and the popup
        // is dismissed.
        assertEquals(MainActivity.class.getName(), nextStarted(records).getComponent().getClassName());
        assertTrue(topDialog() == null);
    }

    @Test
    public void aRefusalThatAsksForVipShowsTheVipPurchaseWhichStaysUnpaid() throws Exception {
        loginAs("13800000002");
        final Activity privacy = start(PrivacySettingActivity.class, null);
        // As a non-VIP, switching on sb_hide_gift is refused with a request to buy VIP.
        click(privacy, "sb_hide_gift");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topDialog() instanceof RechargeVipDialog && ((RecyclerView) view(privacy, "rv_channel")).getAdapter() != null
                        && ((ViewPager) view(privacy, "vp_banner")).getAdapter() != null;
            }
        });
        // The VIP purchase offers two products and one banner page.
        assertEquals(2, ((RecyclerView) view(privacy, "rv_product")).getAdapter().getItemCount());
        assertEquals(1, ((ViewPager) view(privacy, "vp_banner")).getAdapter().getCount());
        // the 3-month offer ends after its hour; picked then, it shows its regular price
        final RecyclerView products = view(privacy, "rv_product");
        // This advances the main looper's clock by 3601 seconds, one second past the hour, so the
        // offer's countdown has run out before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3601));
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Selection is applied asynchronously, so the test waits for it before checking
                // the row.
                return products.findViewHolderForAdapterPosition(1).itemView.isSelected();
            }
        });
        View offer = products.findViewHolderForAdapterPosition(1).itemView;
        // These ids come from the com.bravatro.cyretor R class: the countdown is hidden and the
        // regular price is shown.
        assertEquals(View.GONE, offer.findViewById(com.bravatro.cyretor.R.id.ll_time).getVisibility());
        assertEquals(View.VISIBLE, offer.findViewById(com.bravatro.cyretor.R.id.tv_money).getVisibility());
        click(privacy, "tv_pay");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付未完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The failed payment leaves the user without VIP.
        assertEquals(false, server.user(1002).get("vip"));
    }

    @Test
    public void onlyPosterAndLinkSharesShowASheet() throws Exception {
        loginAs("13800000002");
        start(MainActivity.class, null);
        // Each share request is followed by idle() so that any sheet it creates is shown before
        // the count.
        ControllerProvider.appController().getRouter().shareContent("video");
        idle();
        ControllerProvider.appController().getRouter().shareContent("poster");
        idle();
        List<Dialog> sheets = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PosterShareDialog || dialog instanceof LinkShareDialog) {
                sheets.add(dialog);
            }
        }
        // Only the "poster" request produced a sheet; "video" showed neither a poster nor a link
        // sheet.
        assertEquals(1, sheets.size());
        assertTrue(sheets.get(0) instanceof PosterShareDialog);
    }
}
