/*
 * Sends one privacy flag at a time to the server through updateUser: hidden_gift, hidden_fraction
 * or hidden_my_guard, as "1" for hidden and "0" for shown. The three setters follow the same
 * pattern, reuse one params table and report back through the PrivacySettingView. On success each
 * calls its matching on...Success method; otherwise it calls the matching revert method so the
 * switch can go back. Any non-empty error_reason in a valid reply is toasted, whether or not the
 * update succeeded.
 */
package com.cyretor.privacysetting;

import android.text.TextUtils;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.Hashtable;

public class PrivacySettingPresenter extends BasePresenter {

    private PrivacySettingView view;
    private UserController controller;
    /**
     * Shared by all three setters and cleared at the start of each, so every request carries
     * exactly one key.
     */
    private Hashtable<String, String> params;

    public PrivacySettingPresenter(PrivacySettingView view) {
        this.view = view;
        if (controller == null) {
            controller = ServiceLocator.dataController();
        }
    }

    public void setHiddenGift(final boolean hidden) {
        if (params == null) {
            params = new Hashtable<>();
        } else {
            params.clear();
        }
        // For example, setHiddenGift(true) sends {hidden_gift=1}.
        params.put("hidden_gift", hidden ? "1" : "0");
        controller.updateUser(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User publicDataResult) {
                // A reply that fails checkCallbackData is treated as a failed update: the switch
                // is reverted, with no toast from this method.
                if (checkCallbackData(publicDataResult, true)) {
                    if (!TextUtils.isEmpty(publicDataResult.getError_reason()))
                        view.showToast(publicDataResult.getError_reason());
                    if (publicDataResult.isSuccess()) {
                        view.onHiddenGiftSuccess(hidden);
                    } else {
                        // The requested value is passed, not the old one; the view inverts it.
                        view.revertGiftSwitch(hidden);
                    }
                } else {
                    view.revertGiftSwitch(hidden);
                }
            }
        });
    }

    /**
     * Same flow as setHiddenGift, for the hidden_fraction key.
     */
    public void setHiddenFraction(final boolean hidden) {
        if (params == null) {
            params = new Hashtable<>();
        } else {
            params.clear();
        }
        params.put("hidden_fraction", hidden ? "1" : "0");
        controller.updateUser(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User publicDataResult) {
                if (checkCallbackData(publicDataResult, true)) {
                    if (!TextUtils.isEmpty(publicDataResult.getError_reason()))
                        view.showToast(publicDataResult.getError_reason());
                    if (publicDataResult.isSuccess()) {
                        view.onHiddenFractionSuccess(hidden);
                    } else {
                        view.revertFractionSwitch(hidden);
                    }
                } else {
                    view.revertFractionSwitch(hidden);
                }
            }
        });
    }

    /**
     * Same flow again, for the hidden_my_guard key.
     */
    public void setHiddenGuard(final boolean hidden) {
        if (params == null) {
            params = new Hashtable<>();
        } else {
            params.clear();
        }
        params.put("hidden_my_guard", hidden ? "1" : "0");
        controller.updateUser(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User publicDataResult) {
                if (checkCallbackData(publicDataResult, true)) {
                    if (!TextUtils.isEmpty(publicDataResult.getError_reason()))
                        view.showToast(publicDataResult.getError_reason());
                    if (publicDataResult.isSuccess()) {
                        view.onHiddenGuardSuccess(hidden);
                    } else {
                        view.revertGuardSwitch(hidden);
                    }
                } else {
                    view.revertGuardSwitch(hidden);
                }
            }
        });
    }

    @Override
    public BaseView getIView() {
        return view;
    }
}
