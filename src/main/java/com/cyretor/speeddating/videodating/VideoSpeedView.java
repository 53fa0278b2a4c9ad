/*
 * Callbacks for a loaded video speed-dating session and a finished session update.
 */
package com.cyretor.speeddating.videodating;

import com.app.mvp.BaseView;

public interface VideoSpeedView extends BaseView {
    void showSpeedDating();

    void onNoData();
}
