/*
 * Pages through the fast call history for a given call type and gathers the rows in one list that
 * the adapter reads directly. lastResponse serves both as the paging cursor passed back to the
 * controller and as the source of the last-page flag. A first-page load is marked by clearing the
 * cursor's history list, and the shared callback uses that mark to decide whether to drop the old
 * rows before adding new ones.
 */
package com.cyretor.speeddating.history;

import com.app.controller.CallController;
import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.bean.CallRecord;
import com.app.mvp.BaseView;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SpeedDatingHistoryPresenter extends BasePresenter {
    private SpeedDatingHistoryView view;
    private CallRecordListP lastResponse;
    private List<CallRecord> records;
    private CallController controller;

    public SpeedDatingHistoryPresenter(SpeedDatingHistoryView view) {
        this.view = view;
        lastResponse = new CallRecordListP();
        records = new ArrayList<>();
        controller = ServiceLocator.callController();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void loadFirstPage(String type) {
        // Nulling the histories on the cursor makes the next successful reply replace the records
        // rather than extend them.
        lastResponse.setHistories(null);
        controller.getCallRecords(lastResponse, "fast", type, historyCallback);
    }

    public void loadNextPage(String type) {
        // When the previous reply was the last page, no request is sent and the view is only told
        // that loading has ended.
        if (lastResponse.isLastPaged()) {
            view.requestDataFinish();
        } else {
            controller.getCallRecords(lastResponse, "fast", type, historyCallback);
        }
    }

    private RequestDataCallback<CallRecordListP> historyCallback = new RequestDataCallback<CallRecordListP>() {
        @Override
        public void dataCallback(CallRecordListP object) {
            handleResponse(object);
        }

        public void handleResponse(CallRecordListP responses) {
            // A reply that reports an error keeps the old cursor, so after a failed first-page
            // load the next success still clears the list.
            if (checkCallbackData(responses, true)) {
                if (responses.getError() == 0) {
                    // A null history list marks a first-page load
                    if (lastResponse.getHistories() == null) {
                        records.clear();
                    }
                    // The cursor must be replaced before requestDataFinish, because the widget
                    // reads the last-page flag from it there.
                    lastResponse = responses;
                    view.requestDataFinish();
                    if (responses.getHistories() != null) {
                        records.addAll(responses.getHistories());
                    }
                    // The empty state is judged on the whole accumulated list, so an empty later
                    // page does not show the placeholder.
                    view.showEmptyState(records.isEmpty());
                } else {
                    view.showToast(responses.getError_reason());
                }
            }
        }
    };

    public CallRecordListP getLastResponse() {
        return lastResponse;
    }

    public List<CallRecord> getRecords() {
        return records;
    }
}
