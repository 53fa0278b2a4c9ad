/*
 * Robolectric test of the two-step condition screens: age and education on the first,
 * constellation on the second, then the main page launched with the task cleared. `pick` opens a
 * picker row, chooses an index and confirms it.
 */
package com.cyretor.palcondition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PalConditionActivity;
import com.bravatro.assemble.activity.PalConditionTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PalConditionTest extends AppHarness {

    /**
     * Resetting first keeps a dialog from an earlier pick from ending the wait. The poll clicks
     * the row again on each try until a dialog exists, then clicks the item at `index`, confirms,
     * and idles so the chosen value reaches the row's text.
     */
    private static void pick(final Activity activity, final String row, int index) throws Exception {
        ShadowAlertDialog.reset();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(activity, row);
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getListView().performItemClick(null, index, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void bothStepsLeadToTheMainPageWithTheTaskCleared() throws Exception {
        loginNewUser("0", "23");
        Activity one = start(PalConditionActivity.class, new Intent());
        // Ages start at 18, so index 5 is 23, the same age the new user signed up with.
        pick(one, "ll_age", 5);
        assertEquals("23", text(one, "tv_age"));
        pick(one, "ll_education", 2);
        assertEquals("本科", text(one, "tv_education"));
        click(one, "btn_finish");
        Intent next = nextStarted(one);
        assertEquals(PalConditionTwoActivity.class.getName(), next.getComponent().getClassName());

        Activity two = start(PalConditionTwoActivity.class, next);
        pick(two, "ll_constellation", 0);
        assertEquals("白羊座", text(two, "tv_constellation"));
        click(two, "btn_finish");
        next = nextStarted(two);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the flag checks that clear-task is set, whatever other flags come with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
