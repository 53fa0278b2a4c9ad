/*
 * Screen where the user records a voice tag while reading a prompt. The presenter is created
 * lazily, options are requested once after creation, and on success a random prompt is shown and
 * the server's minimum and maximum durations are applied to the recorder. VoiceRecordView reports
 * through recordListener: completion starts the upload, while start, cancel and a too-short
 * recording clear the stored path and duration. The back key closes the page.
 */
package com.cyretor.subinfo.audiotag;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.audio.VoiceRecordListener;
import com.app.calldialog.CallDialogManager;
import com.app.listener.OnViewClickListener;
import com.app.presenter.Presenter;
import com.cyretor.editinfo.R;
import com.bravatro.cyretor.view.VoiceRecordView;

/**
 * 录制语音标签页面
 */
public class AudioTagWidget extends BaseWidget implements AudioTagView {
    private VoiceRecordView voiceRecordView; // 录音布局
    private TextView changeButton, contentText;

    private AudioTagPresenter presenter; // 表现类
    private String audioPath;
    /**
     * Length of the last recording in milliseconds, since AudioTagPresenter.uploadAudio divides it
     * by 1000.
     */
    private long audioDuration;

    public AudioTagWidget(Context context) {
        super(context);
    }

    public AudioTagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioTagWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_audio_tag);
        voiceRecordView = (VoiceRecordView) findViewById(R.id.voice_record_view);
        contentText = (TextView) findViewById(R.id.tv_content);
        changeButton = (TextView) findViewById(R.id.tv_change);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        presenter.loadOptions();
    }

    @Override
    protected void addViewAction() {
        changeButton.setOnClickListener(clickListener);
        voiceRecordView.setVoiceListener(recordListener);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new AudioTagPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceRecordView != null) {
            voiceRecordView.release();
        }
    }

    @Override
    public void showResultAndFinish(final String message) {
        // The toast is posted 300 ms later while finish runs at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        }, 300);
        finish();
    }

    @Override
    public void getOptionSuccess() {
        // Sets the prompt even when it is empty. Limits arrive in seconds and are converted to
        // milliseconds, for example 3 becomes 3000; zero or negative values keep the recorder's
        // defaults. The change button calls this again to draw a new prompt.
        String tag = presenter.randomTag();
        contentText.setText(tag);
        if (presenter.getOptions() == null) {
            return;
        }
        if (presenter.getOptions().getMin_duration() > 0)
            voiceRecordView.setMinAudioTime(presenter.getOptions().getMin_duration() * 1000);
        if (presenter.getOptions().getMax_duration() > 0)
            voiceRecordView.setMaxAudioTime(presenter.getOptions().getMax_duration() * 1000);
    }

    public void closePage() {
        finish();
    }

    VoiceRecordListener recordListener = new VoiceRecordListener() {
        @Override
        public void onRecordComplete(String path, long duration) {
            audioPath = path;
            audioDuration = duration;
            presenter.uploadAudio(audioPath, audioDuration);
        }

        @Override
        public void onRecordStart() {
            // 开始录制
            audioPath = "";
            audioDuration = 0;
        }

        @Override
        public void onRecordCancel() {
            // 取消录制
            audioPath = "";
            audioDuration = 0;
        }

        @Override
        public boolean canRecord() {
            // 同意录制
            return !CallDialogManager.getInstance().isCalling();
        }

        @Override
        public void onRecordError(String path) {

        }

        @Override
        public void onRecordTooShort(int min) {
            // 录制时间太短
            showToast(getString(R.string.audio_tag_too_short, min));
            audioPath = "";
            audioDuration = 0;
        }
    };

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.tv_change) {
                getOptionSuccess();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
