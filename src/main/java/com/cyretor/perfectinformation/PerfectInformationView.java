/*
 * Callbacks that close the page after a save and show a refreshed nickname.
 */
package com.cyretor.perfectinformation;

import com.app.iview.BaseView;

public interface PerfectInformationView extends BaseView {
    void exitPage();

    void setNickname2(String nickname);
}
