/*
 * Exercises the ID-card check screen for logged-in user 1006. Before commit, both a photo of the
 * user holding the card and a photo of the card itself must be picked. A successful upload sets
 * the user's card status for review, and a failed one leaves the server as it was. Before each
 * test, open logs in and starts PictureActivity with a RealNameNumber form. pick then feeds a real
 * image back to that screen as if the user had chosen it.
 */
package com.cyretor.picturereal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.app.activity.BaseActivity;
import com.app.dialog.TipDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.RealNameNumber;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdCardTest extends AppHarness {

    private Activity activity;

    @Before
    public void open() throws Exception {
        loginAs("13800000006");
        activity = start(PictureActivity.class, new Intent().putExtra(BaseActivity.FORM, new RealNameNumber("张三", "110101199001011234")));
    }

    /**
     * Clicks a photo row and takes the for-result request it started. It then writes an 8x8 PNG
     * under the given name in the cache directory and hands it back with RESULT_OK and the file's
     * Uri, so the screen receives an image it can decode and upload.
     */
    private void pick(String row, String name) throws Exception {
        click(activity, row);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Pops the same launch from the plain started-activity queue, so a later nextStarted does
        // not find this picker intent first.
        shadowOf(activity).getNextStartedActivity();
        File photo = new File(activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void bothPhotosAreUploadedAndTheCheckWaitsForReview() throws Exception {
        // The missing photos are reported in order: the holding photo is asked for first, then the
        // card photo.
        click(activity, "tv_commit");
        assertEquals("请选择手持证件照", ShadowToast.getTextOfLatestToast());
        pick("iv_hold_identity_authentication", "hold.jpg");
        click(activity, "tv_commit");
        assertEquals("请选择证件照片", ShadowToast.getTextOfLatestToast());
        pick("iv_identity_authentication_avatar", "card.jpg");
        // Once both photos are set, the commit button turns selected.
        assertTrue(view(activity, "tv_commit").isSelected());

        click(activity, "tv_commit");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topDialog() instanceof TipDialog;
            }
        });
        // A successful commit sets id_card_status to 2 and shows a TipDialog; its confirm button
        // leads to MainActivity.
        assertEquals(2, server.user(1006).get("id_card_status"));
        assertEquals("提交成功，请等待审核", text(activity, "tv_content"));
        click(activity, "tv_confirm");
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aFailedUploadOnlyHidesTheProgress() throws Exception {
        pick("iv_hold_identity_authentication", "hold.jpg");
        pick("iv_identity_authentication_avatar", "card.jpg");
        Object before = server.user(1006).get("id_card_status");
        // Points the app at port 1 on localhost, where nothing answers, so the upload fails. The
        // test then waits for the progress dialog to close.
        RuntimeData.getInstance().getAppConfig().serverUrl = "http://127.0.0.1:1/";
        click(activity, "tv_commit");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topDialog() == null;
            }
        });
        // The status keeps its earlier value and the screen stays open after the failure.
        assertEquals(before, server.user(1006).get("id_card_status"));
        assertFalse(activity.isFinishing());
    }
}
