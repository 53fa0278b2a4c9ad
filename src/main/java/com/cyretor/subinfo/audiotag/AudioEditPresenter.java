/*
 * Holds the logged-in user's monologue list for an AudioEditView screen and keeps each row's show
 * flag in step with the edit mode. requestAudios replaces the list with the server's reply and
 * asks the view to refresh. prepareAudios puts an upload row in an empty list and applies the edit
 * flag; setEditMode flips the flag on every row. deleteAudio removes one row on the server and, on
 * success, asks the view to load the list again rather than editing it in place. getAudios hands
 * out the live list itself, so the view and this presenter read the same rows.
 */
package com.cyretor.subinfo.audiotag;

import android.content.Context;

import com.app.controller.ServiceLocator;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.UserAudios;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's voice and text monologues: loading, edit mode and deleting.
 */
public class AudioEditPresenter extends BasePresenter {

    private final AudioEditView view;
    /**
     * Filled only by requestAudios and prepareAudios; a null list from the server leaves it empty.
     */
    private final List<UserAudios> audios = new ArrayList<>();
    /**
     * Starts false, so rows are not in edit mode until setEditMode(true) is called.
     */
    private boolean editMode;

    public AudioEditPresenter(AudioEditView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void requestAudios() {
        // Always asks for page 1, so each reply replaces the whole list instead of adding to it.
        ServiceLocator.dataController().getUserAudios(String.valueOf(getCurrentUser().getId()), "", "", 1, new RequestDataCallback<UserAudios>() {
            @Override
            public void dataCallback(UserAudios result) {
                // Called before the check, so the view's loading state ends even when the reply is
                // rejected or carries an error.
                view.requestDataFinish();
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    // Clearing first also drops any upload row that prepareAudios added earlier.
                    audios.clear();
                    if (result.getUser_audios() != null) {
                        audios.addAll(result.getUser_audios());
                    }
                    view.refreshList();
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * An empty list gets one row that offers to upload (status -1).
     */
    public void prepareAudios() {
        // A second call on the same empty list finds the upload row already there, so only one is
        // ever added.
        if (audios.isEmpty()) {
            UserAudios upload = new UserAudios();
            upload.setContent_type(UserAudios.TYPE_DEFAULT);
            upload.setStatus(-1);
            audios.add(upload);
        }
        for (UserAudios audio : audios) {
            audio.setShow(editMode);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (UserAudios audio : audios) {
            audio.setShow(editMode);
        }
        // Edit mode changes rows on the device only, so onDataChanged is used here instead of
        // refreshList.
        view.onDataChanged();
    }

    public void deleteAudio(Context context, int position) {
        // A position outside the list, for example 3 in a list of 3 rows, gives null, so no
        // request is sent.
        UserAudios audio = getAudio(position);
        if (audio == null) {
            return;
        }
        ServiceLocator.dataController().deleteAudio(String.valueOf(audio.getId()), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                // The server's reason is shown both on success and on failure.
                view.showToast(result.getError_reason());
                if (result.isErrorNone()) {
                    view.loadAudios();
                }
            }
        });
    }

    public List<UserAudios> getAudios() {
        return audios;
    }

    public int getAudioCount() {
        return audios.size();
    }

    public UserAudios getAudio(int position) {
        return position >= 0 && position < audios.size() ? audios.get(position) : null;
    }
}
