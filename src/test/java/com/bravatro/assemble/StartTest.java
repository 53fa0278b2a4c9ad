/*
 * Robolectric tests of the app's start-up flow. Each launch resolves the manifest's MAIN/LAUNCHER
 * activity for this package and starts it, so the tests follow whatever activity the manifest
 * names rather than a fixed class. The tests check the login screen and the privacy policy dialog
 * over it, and what agreeing or declining does to the activity and to the stored
 * hasagree_privacy_policy flag. The second test depends on the flag stored by its first launch
 * still being set when it launches again.
 */
package com.bravatro.assemble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.app.dialog.PrivacyPolicyDialog;
import com.app.util.SPManager;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.PerfectActivity;
import com.cyretor.login.LoginWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHarness {

    static Activity startLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // With flags 0, resolveActivity returns null if nothing in this package matches, and
        // info.activityInfo would then throw a NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        // asSubclass throws ClassCastException if the resolved launcher class is not an Activity.
        return start(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main);
    }

    @Test
    public void launcherShowsLoginUnderThePolicyDialog() throws Exception {
        Activity activity = startLauncher();
        assertTrue(activity instanceof LoginActivity);
        assertTrue(view(activity, "widget") instanceof LoginWidget);
        String agreement = text(activity, "tv_agreement");
        assertTrue(agreement.contains("《用户协议》") && agreement.contains("《隐私政策》"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void policyDialogShowsOnTheFirstStartOnly() throws Exception {
        Activity first = startLauncher();
        click(first, "tv_agree");
        // Agreeing only dismisses the dialog: the login activity stays open and true is stored
        // under the flag.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isFinishing());
        assertTrue(SPManager.getInstance().getBoolean("hasagree_privacy_policy", false));

        // Clearing the recorded dialogs makes getLatestDialog reflect only the second launch; null
        // is accepted because, once agreed, there may be no dialog at all.
        ShadowDialog.reset();
        startLauncher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !(dialog instanceof PrivacyPolicyDialog));
    }

    @Test
    public void profileCompletionWithNoOneLoggedInCloses() {
        Activity activity = start(PerfectActivity.class, new Intent());
        // With no user logged in, the profile-completion screen finishes itself while starting.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningThePolicyClosesTheApp() throws Exception {
        Activity activity = startLauncher();
        click(activity, "tv_disagree");
        assertTrue(activity.isFinishing());
        // Declining finishes the activity and stores nothing, so the lookup falls back to its
        // default of false.
        assertFalse(SPManager.getInstance().getBoolean("hasagree_privacy_policy", false));
    }
}
