/*
 * Drives the record-a-voice-tag screen: loads the "audio_tag" options from the user controller,
 * supplies random prompt text from them, uploads a recorded file on a background thread and then
 * submits its URL and duration through updateUser. Results go back to the AudioTagView. The params
 * table is shared state filled by uploadAudio and sent by submitAudio.
 */
package com.cyretor.subinfo.audiotag;

import android.text.TextUtils;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.app.mvp.BaseView;
import com.app.presenter.BasePresenter;
import com.app.util.MLog;
import com.app.util.Util;
import com.cyretor.editinfo.R;

import java.util.Hashtable;

/**
 * 录制语音标签
 */
public class AudioTagPresenter extends BasePresenter {
    private AudioTagView view; // 视图类
    private UserController controller; // 数据类
    private UserOptionP options;
    /**
     * Fields accumulated for the updateUser call; uploadAudio writes them on its worker thread.
     */
    private Hashtable<String, String> params = new Hashtable<>();

    public AudioTagPresenter(AudioTagView view) {
        this.view = view;
        if (controller == null) {
            controller = ServiceLocator.dataController();
        }
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    /**
     * 加载文字提示等配置
     */
    public void loadOptions() {
        // Only a result that passes checkCallbackData and reports no error is stored and reported;
        // any failure leaves options unchanged and the view is not told.
        controller.getUserOptions("audio_tag", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(final UserOptionP resultP) {
                if (checkCallbackData(resultP, false)) {
                    if (resultP.isErrorNone()) { // 成功
                        options = resultP;
                        view.getOptionSuccess();
                    }
                }
            }
        });
    }

    /**
     * 提交音频文件
     */
    public void submitAudio() {
        // requestDataFinish runs for every result that passes checkCallbackData, before success or
        // failure is shown. On success the server's error_reason text is passed as the message to
        // show.
        controller.updateUser(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(final User resultP) {
                if (checkCallbackData(resultP, false)) {
                    view.requestDataFinish();
                    if (resultP.isErrorNone()) { // 成功
                        view.showResultAndFinish(resultP.getError_reason());
                    } else { // 失败
                        view.showToast(resultP.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 上传语音到 oss
     *
     * @param path     音频路径
     * @param duration 音频时长
     */
    public void uploadAudio(final String path, final long duration) {
        // The progress indicator is shown on the calling thread, and the blocking file upload runs
        // on a new thread.
        view.showProgress(R.string.loading, false, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String audioUrl = ServiceLocator.userController().uploadFile(path, "user");
                // An empty URL is only logged; the code goes on and submits anyway.
                if (TextUtils.isEmpty(audioUrl)) {
                    MLog.i("kestrel", "阿里云上传失败");
                }
                params.put("audio_oss_url", audioUrl);
                // Duration arrives in milliseconds and is sent as whole seconds by integer
                // division, for example 5800 becomes "5".
                params.put("audio_duration", duration / 1000 + "");
                submitAudio();
            }
        }).start();
    }

    /**
     * 随机文字
     */
    public String randomTag() {
        // Returns an empty string when options are missing or have no tag entries; otherwise it
        // picks an index from 0 to size-1.
        if (options == null || options.getAudio_tag_options() == null || options.getAudio_tag_options().isEmpty()) {
            return "";
        }
        int random = Util.getRandomInt(0, options.getAudio_tag_options().size() - 1);
        return options.getAudio_tag_options().get(random);
    }

    public UserOptionP getOptions() {
        return options;
    }

}
