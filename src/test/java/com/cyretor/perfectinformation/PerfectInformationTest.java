/*
 * Robolectric tests of profile completion for a freshly signed-up user with sex "1" and age "26":
 * a generated nickname and an uploaded avatar, a height picker filled from the server, and the
 * refusal of an empty nickname. Each test checks the server's saved user record as well as the
 * screen.
 */
package com.cyretor.perfectinformation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.app.model.protocol.bean.User;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PerfectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PerfectInformationTest extends AppHarness {

    private User user;
    private Activity activity;

    @Before
    public void signUp() throws Exception {
        user = loginNewUser("1", "26");
        activity = start(PerfectActivity.class, new Intent());
    }

    @Test
    public void theProfileIsSavedWithTheNicknameAndTheUploadedAvatar() throws Exception {
        // The new nickname arrives asynchronously, so the test waits until the field is non-empty
        // before overwriting it.
        click(activity, "tv_change_another_one");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity, "et_nickname").length() > 0;
            }
        });
        assertNotEquals("", text(activity, "et_nickname"));
        ((TextView) view(activity, "et_nickname")).setText("小林");

        click(activity, "iv_avatar");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Also takes this launch off the plain started-activity queue, so the check after
        // finishing reads the `MainActivity` launch.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(activity.getCacheDir(), "avatar.png");
        FileOutputStream out = new FileOutputStream(picture);
        // Writes only the first four bytes of a PNG signature; the file just has to exist and be
        // readable for the upload.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        click(activity, "btn_finish");
        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Map<String, Object> saved = server.user(user.getId());
        assertEquals("小林", saved.get("nickname"));
        // A successful upload leaves an avatar URL under the server's own files path.
        assertTrue(String.valueOf(saved.get("avatar_url")).startsWith(server.url() + "files/"));
    }

    @Test
    public void thePickersOfferTheServersOptions() throws Exception {
        // The picker needs the server's options, so the row is clicked again on each poll until a
        // dialog appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(activity, "ll_height");
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("150cm", picker.getListView().getAdapter().getItem(0));
        // The options run in 5 cm steps from 150cm, so index 4 is 150 + 4 × 5 = 170cm.
        picker.getListView().performItemClick(null, 4, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("170cm", text(activity, "tv_height"));

        // finishing saves the picked height with the profile
        ((TextView) view(activity, "et_nickname")).setText("小林");
        click(activity, "btn_finish");
        nextStarted(activity);
        assertEquals("170cm", server.user(user.getId()).get("height_text"));
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        // With the nickname left empty, finishing is refused with a toast, the server's nickname
        // stays empty and the screen stays open.
        click(activity, "btn_finish");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.user(user.getId()).get("nickname"));
        assertTrue(!activity.isFinishing());
    }
}
