/*
 * Extends CoreApplication so that, when the app becomes active, the UserSession singleton is
 * initialized and then started and the badge count updated. Status reports go to
 * UserController.reportStatus; a report with command "1" also posts the integer 7 on the default
 * EventBus and, only when the DAO database is open, syncs the session.
 */
package com.app.controller;

import com.app.activity.CoreApplication;
import com.app.model.dao.DaoManager;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.session.UserSession;
import com.shyc.shotcut.badger.BadgeManager;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends CoreApplication {

    private boolean appActive = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void becomeActive() {
        super.becomeActive();
        UserSession.getInstance().initialize();
        UserSession.getInstance().start();
        BadgeManager.getInstance().update();
    }

    @Override
    public void reportAppStatus(String command, RequestDataCallback<GeneralResultP> requestDataCallback) {
        ServiceLocator.dataController().reportStatus(command, requestDataCallback);
        // Comparing from the constant keeps a null command from throwing; any other command only
        // sends the report.
        if ("1".equals(command)) {
            EventBus.getDefault().post(7);
            if (DaoManager.instance().isOpened()) {
                UserSession.getInstance().sync();
            }
        }
    }
}
