/*
 * Drives the phone-number login screens against the test server and checks where a login leads,
 * what the server stores and which toasts stop bad input. Each test opens a screen through open,
 * with a LoginUser that carries the chosen sex. sendCode then types the number, asks for an SMS
 * code, waits for the "sent" toast and types the code the server last issued. The login button is
 * pressed after that, so the code on screen matches the server's. Results are read from the next
 * started intent, the server's user record and BaseRuntimeData's current user.
 */
package com.cyretor.phonelogin;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.LoginUser;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.DirectLoginActivity;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PerfectActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends AppHarness {

    /**
     * Builds the form that the login screens read from the FORM extra. The sex string is passed as
     * given: "0" or "1" picks a sex, and an empty string leaves none chosen, which
     * loginNeedsASexAndASentCode relies on.
     */
    private static <T extends Activity> T open(Class<T> activityClass, String sex) {
        LoginUser user = new LoginUser();
        user.setSex(sex);
        user.setAge("");
        return start(activityClass, new Intent().putExtra(BaseActivity.FORM, user));
    }

    private static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    private static void sendCode(Activity activity, final String phone) throws Exception {
        type(activity, "et_phone", phone);
        click(activity, "tv_send_verifycode");
        // Waiting for the sent toast orders the steps, so the server has issued a code before
        // lastSmsCode reads it for this phone.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(activity, "et_verifiycode", server.lastSmsCode(phone));
    }

    @Test
    public void aNewPhoneSignsUpAndGoesOnToCompleteTheProfile() throws Exception {
        // 13911112222 has no record on the server, so logging in creates one with sex 0. The
        // screen then goes on to PerfectActivity rather than MainActivity and finishes itself.
        PhoneLoginActivity activity = open(PhoneLoginActivity.class, "0");
        sendCode(activity, "13911112222");
        // typing the code leaves sending off while the countdown runs
        assertFalse(view(activity, "tv_send_verifycode").isEnabled());
        click(activity, "tv_phone_login");
        Intent next = nextStarted(activity);
        assertEquals(PerfectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Map<String, Object> saved = server.userByPhone("13911112222");
        assertEquals(0, saved.get("sex"));
        // The new record's id must be the one now held as the runtime user, so the server and the
        // app agree on who is logged in.
        assertEquals(saved.get("id"), BaseRuntimeData.getInstance().getUser().getId());
    }

    @Test
    public void aKnownPhoneLandsOnTheMainPageWithTheTaskCleared() throws Exception {
        PhoneLoginActivity activity = open(PhoneLoginActivity.class, "1");
        sendCode(activity, "13800000002");
        click(activity, "tv_phone_login");
        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masks the intent's flags down to NEW_TASK and CLEAR_TASK before comparing, so any other
        // flags the screen adds don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // 13800000002 is a known user on the test server; the assertion pins it to id 1002.
        assertEquals(1002, BaseRuntimeData.getInstance().getUser().getId());
    }

    @Test
    public void directLoginSignsInTheSameWay() throws Exception {
        DirectLoginActivity activity = open(DirectLoginActivity.class, "1");
        // The register link is checked before any code is sent, so the next started intent is the
        // LoginActivity one and the later nextStarted sees only MainActivity.
        click(activity, "tv_register");
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        sendCode(activity, "13800000004");
        assertFalse(view(activity, "tv_send_verifycode").isEnabled());
        click(activity, "tv_phone_login");
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(1004, BaseRuntimeData.getInstance().getUser().getId());
    }

    @Test
    public void aShortPhoneGetsNoCode() {
        PhoneLoginActivity activity = open(PhoneLoginActivity.class, "1");
        // Seven digits fail the 11-digit check before any request goes out, so the server has no
        // code for this number.
        type(activity, "et_phone", "1390000");
        click(activity, "tv_send_verifycode");
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("1390000"));
    }

    @Test
    public void loginNeedsASexAndASentCode() {
        // The sex is left empty here, so the sex check fails even though a phone and a code are
        // filled in.
        PhoneLoginActivity noSex = open(PhoneLoginActivity.class, "");
        type(noSex, "et_phone", "13933334444");
        type(noSex, "et_verifiycode", "1234");
        click(noSex, "tv_phone_login");
        assertEquals("未选中性别", ShadowToast.getTextOfLatestToast());

        // A code typed by hand without asking for one is refused, and no user is created for the
        // number.
        PhoneLoginActivity noCode = open(PhoneLoginActivity.class, "1");
        type(noCode, "et_phone", "13933334444");
        type(noCode, "et_verifiycode", "1234");
        click(noCode, "tv_phone_login");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        assertNull(server.userByPhone("13933334444"));
    }

    @Test
    public void aWrongCodeShowsTheServersReason() throws Exception {
        PhoneLoginActivity activity = open(PhoneLoginActivity.class, "1");
        sendCode(activity, "13955556666");
        // Chooses a code that cannot match the issued one: "0000", or "1111" if "0000" was the one
        // sent.
        String wrong = "0000".equals(server.lastSmsCode("13955556666")) ? "1111" : "0000";
        type(activity, "et_verifiycode", wrong);
        click(activity, "tv_phone_login");
        // The error toast comes from the server's reply, so the test waits for it; after it,
        // neither a server record nor a runtime user exists.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(server.userByPhone("13955556666"));
        assertNull(BaseRuntimeData.getInstance().getUser());
    }
}
