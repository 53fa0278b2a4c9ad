/*
 * Covers the voice tag recorder and the monologue list. AudioTagActivity records by hold, refuses
 * while a call is on or when the recording is too short, and on success uploads the file and
 * stores its URL and duration on the user. MonologueActivity lists the user's monologues, deletes
 * them in edit mode and plays a voice entry unless a call is on. The monologues helper lays out
 * the list until the expected rows are attached children, so the tests can reach them with
 * getChildAt. endCall clears the static in-call flag after each test.
 */
package com.cyretor.subinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.calldialog.CallEngine;
import com.app.model.BaseRuntimeData;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.AudioTagActivity;
import com.bravatro.assemble.activity.MonologueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends AppHarness {

    @After
    public void endCall() {
        CallEngine.setInCall(false);
    }

    @Test
    public void aRecordedVoiceTagIsUploadedAndSavedOnTheUser() throws Exception {
        loginAs("13800000004");
        final Activity activity = start(AudioTagActivity.class, new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity, "tv_content").length() > 0;
            }
        });
        View recorder = view(activity, "voice_record_view");
        // User 1004 starts with one monologue; a successful upload adds a second.
        assertEquals(1, server.monologues(1004).size());

        // Holding the recorder during a call records nothing and leaves the screen open.
        CallEngine.setInCall(true);
        hold(recorder, 5);
        assertFalse(activity.isFinishing());
        CallEngine.setInCall(false);

        // A one-second hold is refused with the too-short toast, and no audio_url is stored.
        hold(recorder, 1);
        assertEquals("录音时间太短，至少3秒", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(1004).get("audio_url"));

        // A five-second hold uploads the file. The user's audio_url then points under the server's
        // files/ path, the duration is 5 and the runtime user holds the same URL.
        hold(recorder, 5);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(String.valueOf(server.user(1004).get("audio_url")).startsWith(server.url() + "files/"));
        assertEquals(5, server.user(1004).get("audio_duration"));
        assertEquals(2, server.monologues(1004).size());
        assertEquals(server.user(1004).get("audio_url"), BaseRuntimeData.getInstance().getUser().getAudio_url());
    }

    @Test
    public void aVoiceTagWhoseUploadFailsShowsTheServersReason() throws Exception {
        loginAs("13800000010");
        final Activity activity = start(AudioTagActivity.class, new Intent());
        View recorder = view(activity, "voice_record_view");
        long now = SystemClock.uptimeMillis();
        // The touch is sent by hand so that the cache files, the recording among them, can be
        // deleted between the press and the release.
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the recording is gone before it is uploaded
        for (File file : activity.getCacheDir().listFiles()) {
            file.delete();
        }
        // Advances the main looper's clock by 5 seconds, so the hold is not refused as too short
        // the way the one-second hold is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        now = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The failure toast and the progress dialog closing both mark the end of the
                // failed upload.
                return "语音上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()) && topDialog() == null;
            }
        });
        assertFalse(activity.isFinishing());
        assertNull(server.user(1010).get("audio_url"));
    }

    /**
     * Measures and lays out the list at 1080x3000 inside the poll, because rows become children
     * only after a layout. The wait ends when both the adapter count and the attached children
     * equal rows, so getChildAt reaches real rows afterwards.
     */
    private static RecyclerView monologues(final Activity activity, final int rows) throws Exception {
        final RecyclerView list = view(activity, "recyclerview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 3000);
                return list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
            }
        });
        return list;
    }

    @Test
    public void aMonologueIsDeletedInEditMode() throws Exception {
        loginAs("13800000005");
        final Activity activity = start(MonologueActivity.class, new Intent());
        RecyclerView list = monologues(activity, 2);
        assertEquals("爱读书", ((android.widget.TextView) list.getChildAt(0).findViewById(com.cyretor.editinfo.R.id.tv_content)).getText().toString());

        // btn_top_right switches the list into edit mode, which shows a delete button on each row.
        click(activity, "btn_top_right");
        View delete = list.getChildAt(0).findViewById(com.cyretor.editinfo.R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        list = monologues(activity, 1);
        assertEquals(1, server.monologues(1005).size());
        // After a delete, the button is back to its non-edit label, so edit mode has to be entered
        // again.
        assertEquals("编辑", text(activity, "btn_top_right"));

        // edit mode again after a delete
        click(activity, "btn_top_right");
        assertEquals("完成", text(activity, "btn_top_right"));
        delete = list.getChildAt(0).findViewById(com.cyretor.editinfo.R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Deleting the last monologue shows the upload prompt and clears audio_url on the
                // server.
                return server.monologues(1005).isEmpty() && view(activity, "ll_upload_audio").getVisibility() == View.VISIBLE;
            }
        });
        assertNull(server.user(1005).get("audio_url"));
    }

    @Test
    public void aVoiceMonologuePlaysButNotDuringACall() throws Exception {
        loginAs("13800000001");
        Activity activity = start(MonologueActivity.class, new Intent());
        final RecyclerView list = monologues(activity, 2);
        final View voice = list.getChildAt(1);

        // During a call, tapping the duration does not play: the static audio icon stays visible.
        CallEngine.setInCall(true);
        voice.findViewById(com.cyretor.editinfo.R.id.tv_duration).performClick();
        Thread.sleep(300);
        idle();
        assertEquals(View.VISIBLE, voice.findViewById(com.cyretor.editinfo.R.id.iv_audio).getVisibility());

        CallEngine.setInCall(false);
        voice.findViewById(com.cyretor.editinfo.R.id.tv_duration).performClick();
        // Playing swaps the static icon, now GONE, for the visible animation.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return voice.findViewById(com.cyretor.editinfo.R.id.iv_audio).getVisibility() == View.GONE
                        && voice.findViewById(com.cyretor.editinfo.R.id.svag_audio).getVisibility() == View.VISIBLE;
            }
        });

        // scrolled out of the list and out of its cache of rows, the row stops playing
        list.setItemViewCacheSize(0);
        // Lays the list out only as tall as its first row, so row 1 falls outside. With a cache
        // size of 0 the row is recycled, playback stops and the static icon returns.
        list.layout(0, 0, 1080, list.getChildAt(0).getHeight());
        idle();
        assertEquals(View.VISIBLE, voice.findViewById(com.cyretor.editinfo.R.id.iv_audio).getVisibility());
    }
}
