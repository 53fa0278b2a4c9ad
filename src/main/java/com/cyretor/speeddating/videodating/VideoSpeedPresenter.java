/*
 * Fetches the video speed-dating session and sends session updates for the video type through the
 * call controller. A successful fetch stores the session, and the view then pulls it back through
 * getSpeedDating; a successful update only notifies the view. A reply that reports an error leaves
 * the stored session unchanged and skips the view callback.
 */
package com.cyretor.speeddating.videodating;

import com.app.controller.CallController;
import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.SpeedDating;
import com.app.mvp.BaseView;
import com.app.presenter.BasePresenter;

public class VideoSpeedPresenter extends BasePresenter {
    private VideoSpeedView view;
    private SpeedDating speedDating;
    private CallController controller;

    public VideoSpeedPresenter(VideoSpeedView view) {
        this.view = view;
        controller = ServiceLocator.callController();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void loadSpeedDating() {
        controller.requestSpeedDating("video", new RequestDataCallback<SpeedDating>() {
            @Override
            public void dataCallback(SpeedDating object) {
                handleResponse(object);
            }

            public void handleResponse(SpeedDating responses) {
                if (checkCallbackData(responses, true)) {
                    if (responses.isErrorNone()) {
                        // Stored before showSpeedDating, which reads it back and returns early
                        // while it is still null.
                        speedDating = responses;
                        view.showSpeedDating();
                    }
                }
            }
        });
    }

    public SpeedDating getSpeedDating() {
        return speedDating;
    }

    /**
     * action is sent as given; the widget passes "wait" from the bottom action or "close" from the
     * exit dialog.
     */
    public void endSpeedDating(final String action) {
        controller.updateSpeedDating(action, "video", new RequestDataCallback<SpeedDating>() {
            @Override
            public void dataCallback(SpeedDating object) {
                handleResponse(object);
            }

            public void handleResponse(SpeedDating responses) {
                if (checkCallbackData(responses, true)) {
                    if (responses.isErrorNone()) {
                        view.onNoData();
                    }
                }
            }
        });
    }
}
