package com.cyretor.subinfo.audiotag;

import com.app.mvp.BaseView;

/**
 * The monologue list, for its presenter.
 */
public interface AudioEditView extends BaseView {

    /**
     * The list has come from the server.
     */
    void refreshList();

    /**
     * Rows changed on the device (edit mode).
     */
    void onDataChanged();

    void loadAudios();
}
