package com.app.presenter;

import com.app.controller.ControllerProvider;
import com.app.controller.NavigationHelper;
import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.R;
import com.bravatro.cyretor.router.BaseRouter;

/**
 * Base of the presenters: the view they answer to, the check of a reply, the logged-in user, the
 * router and the controllers.
 */
public abstract class BasePresenter implements Presenter {

    public com.app.iview.BaseView getIView() {
        return null;
    }

    /**
     * False when there is no reply (the server could not be reached); with showToast the view
     * then says so.
     */
    public boolean checkCallbackData(Object data, boolean showToast) {
        if (data != null) {
            return true;
        }
        if (showToast && getIView() != null) {
            getIView().showToast(R.string.net_unable);
        }
        return false;
    }

    public User getCurrentUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public BaseRouter getRouter() {
        return getAppController().getRouter();
    }

    public NavigationHelper getAppController() {
        return ControllerProvider.appController();
    }

    public UserController getLoginController() {
        return ServiceLocator.dataController();
    }

    /**
     * Where a user goes once signed in.
     */
    public Class<MainActivity> getNextActivity() {
        return MainActivity.class;
    }

    public void onDestroy() {
    }
}
