/*
 * Fetches call history in pages through the call controller, merges the pages into records for the
 * adapter, and starts calls through the chat controller. callRecordListP is both the request and,
 * after each good reply, the latest paging state. loadData nulls its histories to mark a refresh,
 * so the shared callback clears records before appending.
 */
package com.cyretor.call_record;

import com.app.controller.CallController;
import com.app.controller.ServiceLocator;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.bean.CallRecord;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

//通话记录
public class CallRecordPresenter extends BasePresenter {
    /**
     * Compared with each record's type to choose both the row layout and the kind of call.
     */
    public static String TYPE_AUDIO = "audio";
    public static String TYPE_VIDEO = "video";
    private CallRecordView view;
    private CallRecordListP callRecordListP;
    private CallController controller;
    private List<CallRecord> records;

    public CallRecordPresenter(CallRecordView view) {
        this.view = view;
        this.callRecordListP = new CallRecordListP();
        this.records = new ArrayList<>();
        this.controller = ServiceLocator.callController();
    }


    private RequestDataCallback<CallRecordListP> callback = new RequestDataCallback<CallRecordListP>() {
        @Override
        public void dataCallback(CallRecordListP list) {
            handleRecords(list);
        }

        public void handleRecords(CallRecordListP list) {
            // Runs before callRecordListP is replaced, so the view's paging check here sees the
            // previous page; showEmpty repeats the check afterwards.
            view.requestDataFinish();
            if (!checkCallbackData(list, true)) return;
            if (list.getError() == 0) {
                // This is null only right after loadData, so the first page replaces the rows and
                // later pages are appended.
                if (callRecordListP.getHistories() == null) { //刷新
                    records.clear();
                }
                callRecordListP = list;
                if (list.getHistories() != null) {
                    records.addAll(list.getHistories());
                }
                view.showEmpty(records.isEmpty());
                return;
            }
            view.showToast(list.getError_reason());
        }
    };

    public void loadData() {
        callRecordListP.setHistories(null);
        // Every request asks for "all" records, and each page is fetched with "single" and a null
        // third argument.
        callRecordListP.setOperateType("all");
        controller.getCallRecords(callRecordListP, "single", null, callback);
    }

    public void loadMore() {
        if (callRecordListP.isLastPaged()) {
            // On the last page nothing is requested; finishing right away stops the load-more
            // indicator.
            view.requestDataFinish();
        } else {
            controller.getCallRecords(callRecordListP, "single", null, callback);
        }
    }

    public void startCall(String type, User user, String way) {
        // A null user ends here without starting a call.
        if (user == null) {
            return;
        }

        MLog.i("devtag", "拨打类型:" + "video");
        ServiceLocator.chatController().startCall(user, type, way);

    }

    public CallRecordListP getCallRecordList() {
        return callRecordListP;
    }

    public List<CallRecord> getRecords() {
        return records;
    }


    @Override
    public BaseView getIView() {
        return view;
    }
}
