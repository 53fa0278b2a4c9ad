/*
 * Records voice from the microphone into a new AAC file, in MPEG-4 form, in the app's cache while
 * the view is held down. A press starts recording if the listener allows it. A release or the
 * maximum-time timer finishes it, and a cancelled gesture deletes the file. A non-null recorder
 * marks a recording in progress, which is how finish, cancel and release tell whether there is
 * anything to stop. Every path that ends a recording goes through stopRecorder, which also removes
 * the timer.
 */
package com.bravatro.cyretor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.audio.VoiceRecordListener;
import com.app.util.MLog;

import java.io.File;

/**
 * Press and hold to record a voice, release to finish: shorter than the minimum is too short, and
 * the maximum stops the recording by itself. The recording is the file MediaRecorder writes.
 */
public class VoiceRecordView extends AppCompatTextView {

    private VoiceRecordListener voiceListener;
    /**
     * Both limits are in milliseconds; the defaults are one second and one minute.
     */
    private int minAudioTime = 1000;
    private int maxAudioTime = 60000;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private final Runnable maxReached = new Runnable() {
        @Override
        public void run() {
            finishRecording();
        }
    };

    public VoiceRecordView(Context context) {
        super(context);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVoiceListener(VoiceRecordListener listener) {
        voiceListener = listener;
    }

    public void setMinAudioTime(int milliseconds) {
        minAudioTime = milliseconds;
    }

    public void setMaxAudioTime(int milliseconds) {
        maxAudioTime = milliseconds;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                // Down is consumed even when no recording starts, so the matching up still
                // arrives; finishRecording then does nothing because recorder is null.
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A recorder exists only if voiceListener was non-null and allowed the recording
                // when it started.
                if (recorder != null) {
                    stopRecorder();
                    file.delete();
                    voiceListener.onRecordCancel();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        if (voiceListener == null || !voiceListener.canRecord()) {
            return;
        }
        // The timestamp in the name gives each recording its own file.
        file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        try {
            file.createNewFile();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            MLog.e("voice", "cannot record: " + e);
            // Clearing recorder keeps a later release, cancel or finish from touching a recorder
            // that never started.
            recorder = null;
            voiceListener.onRecordError(file.getPath());
            return;
        }
        // The start time is taken only after start() succeeds. uptimeMillis does not jump when the
        // wall clock is changed.
        startTime = SystemClock.uptimeMillis();
        // If the user is still holding after maxAudioTime, the timer finishes the recording as if
        // released; the later release then finds recorder null.
        postDelayed(maxReached, maxAudioTime);
        voiceListener.onRecordStart();
    }

    private void finishRecording() {
        if (recorder == null) {
            return;
        }
        // Measured before stopping, so the time spent in stop() is not counted.
        long duration = SystemClock.uptimeMillis() - startTime;
        stopRecorder();
        if (duration < minAudioTime) {
            file.delete();
            // The minimum is reported in whole seconds by integer division: 1000 gives 1, 1500
            // also gives 1, and 500 gives 0.
            voiceListener.onRecordTooShort(minAudioTime / 1000);
        } else {
            voiceListener.onRecordComplete(file.getPath(), duration);
        }
    }

    private void stopRecorder() {
        removeCallbacks(maxReached);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as in
            // a very quick tap. It is caught so that release still runs and the recorder is freed.
            recorder.stop();
        } catch (RuntimeException e) {
            MLog.e("voice", "stop: " + e);
        }
        recorder.release();
        recorder = null;
    }

    /**
     * Ends a recording that is still going, keeping nothing.
     */
    public void release() {
        if (recorder != null) {
            stopRecorder();
            file.delete();
        }
    }
}
