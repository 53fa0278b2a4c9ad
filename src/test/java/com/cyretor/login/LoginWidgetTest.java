/*
 * Robolectric tests of the login screen: the default and toggled sex choice, the age picker, the
 * handoff to phone login carrying sex and age, direct login saving both on the server, and the
 * agreement links. Each test opens a fresh `LoginActivity` after storing the privacy-policy flag
 * as agreed.
 */
package com.cyretor.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.app.util.SPManager;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.PerfectActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import com.bravatro.assemble.activity.UserPolicyActivity;
import com.app.model.BaseRuntimeData;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import java.util.Map;
import com.app.model.protocol.bean.LoginUser;
import com.app.activity.BaseActivity;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginWidgetTest extends AppHarness {

    private Activity activity;

    @Before
    public void openLogin() {
        // Written before the activity starts so the screen reads it when it is created.
        SPManager.getInstance().putBoolean("hasagree_privacy_policy", true);
        activity = start(LoginActivity.class, new Intent());
    }

    @Test
    public void maleIsPickedFirstAndTheFemaleRowPicksFemale() {
        assertTrue(view(activity, "iv_nan").isSelected());
        assertFalse(view(activity, "iv_nv").isSelected());
        click(activity, "rl_nv");
        assertTrue(view(activity, "iv_nv").isSelected());
        assertFalse(view(activity, "iv_nan").isSelected());
    }

    @Test
    public void theAgePickerWritesThePickedAge() {
        click(activity, "ll_age");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = picker.getListView();
        // The age options start at 18, so index 7 is 18 + 7 = 25.
        assertEquals("18", list.getAdapter().getItem(0));
        list.performItemClick(null, 7, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("25", text(activity, "tv_age"));

        click(activity, "ll_age");
        // Reopening the picker keeps index 7 checked, so the dialog starts from the current pick.
        assertEquals(7, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void phoneLoginOpensWithThePickedSexAndAge() {
        click(activity, "rl_nv");
        click(activity, "ll_age");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Index 2 is 18 + 2 = 20; with the female row picked, the form carries sex "0" and age
        // "20".
        picker.getListView().performItemClick(null, 2, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        click(activity, "tv_phone_login");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // The sex and age travel to phone login as a `LoginUser` serialized under
        // `BaseActivity.FORM`.
        LoginUser user = (LoginUser) next.getSerializableExtra(BaseActivity.FORM);
        assertEquals("0", user.getSex());
        assertEquals("20", user.getAge());
    }

    @Test
    public void loginSendsTheSexAndAgeAndOpensProfileCompletion() throws Exception {
        click(activity, "rl_nv");
        click(activity, "ll_age");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getListView().performItemClick(null, 2, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        click(activity, "tv_login");
        Intent next = nextStarted(activity);
        assertEquals(PerfectActivity.class.getName(), next.getComponent().getClassName());
        // The server stores the same picks as numbers, 0 and 20, on the record of the user now
        // logged in.
        Map<String, Object> saved = server.user(BaseRuntimeData.getInstance().getUser().getId());
        assertEquals(0, saved.get("sex"));
        assertEquals(20, saved.get("age"));
    }

    @Test
    public void theAgreementTitlesOpenTheirPages() throws Exception {
        TextView agreement = view(activity, "tv_agreement");
        // The agreement text holds clickable spans; span 0 opens the user agreement with PARAM
        // "1", and span 1 opens the privacy page.
        ClickableSpan[] spans = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        spans[0].onClick(agreement);
        Intent next = nextStarted(activity);
        assertEquals("1", next.getStringExtra(BaseActivity.PARAM));
        Activity page = start(UserPolicyActivity.class, next);
        assertEquals("用户协议", page.getTitle().toString());
        assertTrue(text(page, "tv_content").startsWith("用户协议"));

        spans[1].onClick(agreement);
        page = start(UserPolicyActivity.class, nextStarted(activity));
        assertEquals("隐私协议", page.getTitle().toString());
        // That page's title reads "隐私协议" while its content starts with "隐私政策".
        assertTrue(text(page, "tv_content").startsWith("隐私政策"));
    }
}
