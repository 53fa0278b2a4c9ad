/*
 * Connects session push data and the call controller to a YuanFenView. The constructor subscribes
 * to three session keys, but onDataReceived acts only on chat messages. The two speed-dating
 * methods send start and stop requests, and their callbacks update the view. onDestroy removes the
 * subscriptions, so it must run when the view goes away.
 */
package com.cyretor.yuanfen;

import com.app.controller.CallController;
import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.session.SessionListener;
import com.app.session.UserSession;
import com.app.view.BaseView;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.SpeedDating;
import com.app.presenter.BasePresenter;

import java.util.List;

public class YuanFenPresenter extends BasePresenter implements SessionListener {

    private YuanFenView view;

    private UserController chatController;
    private CallController speedController;

    public YuanFenPresenter(YuanFenView view){
        this.view = view;
        this.chatController = ServiceLocator.dataController();
        this.speedController =ServiceLocator.callController();
        // Each key is registered under this class. Only "chat" is passed true as the third
        // argument, and only "chat" data is handled in onDataReceived.
        UserSession.getInstance().register(this.getClass(), "chat", true, this);
        UserSession.getInstance().register(this.getClass(), "interaction", false, this);
        UserSession.getInstance().register(this.getClass(), "headlines", false, this);
    }

    @Override
    public void onStatusChanged(int ret) {

    }

    @Override
    public void onDataReceived(String s, List list) {
        // A null list is ignored for any key. Non-null lists for "interaction" or "headlines" fall
        // through with no effect.
        if (list == null) {
            return;
        }
        if ("chat".equals(s)) {
            List<ChatMsgDM> chatList = list;
            // showVipDialog runs once for each message flagged isOpenVip, so a batch with three
            // such messages calls it three times.
            for (ChatMsgDM chaData : chatList) {
                if (chaData.isOpenVip()) {
                    view.showVipDialog();
                }
            }
        }
    }

    //开始语音速配
    public void startSpeedDating(String type) {
        speedController.requestSpeedDating(type, new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating result) {
                onResult(result);
            }

            public void onResult(SpeedDating result) {
                // A null result is dropped. A successful one marks the view active, and a failed
                // one shows its error reason.
                if(result != null){
                    if(result.isSuccess()){
                        view.showSpeedDating(result);
                    }else{
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }

    //请求停止语音速配
    public void stopSpeedDating(String type) {
        speedController.updateSpeedDating(type, "audio", new RequestDataCallback<SpeedDating>(false,true) {
            @Override
            public void dataCallback(SpeedDating result) {
                onResult(result);
            }

            public void onResult(SpeedDating result) {
                // requestDataFinish runs before any check, so the view's loading state ends even
                // when the result fails checkCallbackData.
                view.requestDataFinish();
                if(checkCallbackData(result, true)){
                    // Unlike the start path, success here is judged by an error code of 0. Any
                    // other code shows its reason and leaves the view's toggle selected.
                    if(result.getError() == 0){
                        view.onSpeedDatingStopped();
                    }else{
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same class key that the constructor's three registrations used.
        UserSession.getInstance().unregister(this.getClass());
    }

    @Override
    public BaseView getIView() {
        return view;
    }
}
