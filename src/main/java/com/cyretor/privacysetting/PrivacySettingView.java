/*
 * Per-flag callbacks from PrivacySettingPresenter: success, or revert with the requested value
 * that failed.
 */
package com.cyretor.privacysetting;

import com.app.iview.BaseView;

public interface PrivacySettingView extends BaseView {
    void onHiddenGuardSuccess(boolean hidden);

    void revertGiftSwitch(boolean hidden);

    void onHiddenGiftSuccess(boolean hidden);

    void revertGuardSwitch(boolean hidden);

    void revertFractionSwitch(boolean hidden);

    void onHiddenFractionSuccess(boolean hidden);
}
