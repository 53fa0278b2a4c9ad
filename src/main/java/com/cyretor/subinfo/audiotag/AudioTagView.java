package com.cyretor.subinfo.audiotag;

import com.app.mvp.BaseView;

/**
 * The voice tag screen, for its presenter.
 */
public interface AudioTagView extends BaseView {

    void getOptionSuccess();

    void showResultAndFinish(String message);
}
