/*
 * Robolectric tests of the main page's "me" tab: the server's profile fields, how the phone and ID
 * verification rows answer, the ID badge, and customer service. `openMe` logs in with the given
 * phone number, opens the main page on the "me" tab and waits until the nickname has loaded.
 * Account 13800000002 has a verified phone but no ID verification, while 13800000005 has a
 * verified ID.
 */
package com.cyretor.person;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.CardIdAuthActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.SystemChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonTest extends AppHarness {

    private MainActivity main;

    private void openMe(String phone) throws Exception {
        loginAs(phone);
        main = start(MainActivity.class, new Intent().putExtra(BaseActivity.PARAM, "me"));
        // The profile loads asynchronously; a non-empty nickname shows the server's data has been
        // bound.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, "tv_nickname").length() > 0;
            }
        });
    }

    @Test
    public void theMeTabShowsTheServersUser() throws Exception {
        openMe("13800000002");
        // The "me" tab is page index 2 of the main pager.
        assertEquals(2, ((ViewPager) view(main, "viewpager")).getCurrentItem());
        assertEquals("阿杰", text(main, "tv_nickname"));
        assertEquals("27岁", text(main, "tv_age"));
        assertEquals("狮子座", text(main, "tv_const"));
        assertEquals("周末爱打篮球", text(main, "tv_moolgue"));
        // A selected status view marks the phone as verified.
        assertTrue(view(main, "tv_real_phone_status").isSelected());
    }

    @Test
    public void aVerifiedStatusAnswersWithATipAndAnOpenOneOpensVerification() throws Exception {
        openMe("13800000002");
        // A verified row only shows a tip, while an unverified one opens `CardIdAuthActivity`;
        // this account has no ID badge.
        click(main, "ll_real_phone");
        assertEquals("已经完成认证", ShadowToast.getTextOfLatestToast());
        click(main, "ll_real_name");
        assertEquals(CardIdAuthActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(View.GONE, view(main, "iv_authentication").getVisibility());
    }

    @Test
    public void aVerifiedIdShowsItsBadgeAndAnswersWithATip() throws Exception {
        openMe("13800000005");
        assertEquals(View.VISIBLE, view(main, "iv_authentication").getVisibility());
        click(main, "ll_real_name");
        assertEquals("已经完成认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceOpensTheSystemChat() throws Exception {
        openMe("13800000002");
        click(main, "tv_kefu");
        Intent chat = nextStarted(main);
        assertEquals(SystemChatActivity.class.getName(), chat.getComponent().getClassName());
        // Customer service opens the system chat with PARAM "2".
        assertEquals("2", chat.getStringExtra(BaseActivity.PARAM));
    }
}
