/*
 * Keeps the paged list of group chats shown by the list widget and its adapters. refresh() nulls
 * the groups on listData to mark a fresh load. Both refresh() and loadMore() then pass listData to
 * ChatController.getGroupChats. The shared listCallback clears or appends to groupChats, replaces
 * listData with the reply and tells the view to finish. enterGroup fetches one group's detail,
 * copies it onto the cached GroupChat and opens that group through the router.
 */
package com.cyretor.groupchat.list;

import android.os.Handler;

import com.app.controller.ChatController;
import com.app.controller.ServiceLocator;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.bean.GroupChat;
import com.app.presenter.BasePresenter;
import com.app.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public class GroupChatListPresenter extends BasePresenter {


    private GroupChatListView view;
    private ChatController dataController;
    /**
     * This is the request object sent with each page request. A successful reply replaces it, so
     * paging state and isLastPaged() come from the latest reply.
     */
    private GroupChatListP listData;

    /**
     * Pages accumulate here. The adapters index into this list directly, and showEmptyState
     * triggers their redraw after each change.
     */
    private List<GroupChat> groupChats;

    public GroupChatListPresenter(GroupChatListView view) {
        this.view = view;
        dataController = ServiceLocator.paymentController();
        listData = new GroupChatListP();
        groupChats = new ArrayList<>();
    }

    public void refresh() {
        // A null groups value is the marker handleResult checks to clear the accumulated list
        // before adding the new page.
        listData.setGroups(null);
        dataController.getGroupChats(listData, listCallback);
    }

    public void loadMore() {
        // At the last page no request is sent, but finish is still signalled after a delay so the
        // load-more indicator stops.
        if (listData.isLastPaged()) {
            finishRefreshDelayed();
        } else {
            dataController.getGroupChats(listData, listCallback);
        }
    }

    private RequestDataCallback<GroupChatListP> listCallback = new RequestDataCallback<GroupChatListP>() {
        @Override
        public void dataCallback(GroupChatListP result) {
            handleResult(result);
        }

        public void handleResult(GroupChatListP listP) {
            if (checkCallbackData(listP, true)) {
                if (listP.getError() == listP.ErrorNone) {
                    // groups is null only right after refresh(), which tells a refresh apart from
                    // a load-more page; a first page clears too, so a second refresh in flight
                    // doesn't append the first page again.
                    if (listData.getGroups() == null || listP.getCurrent_page() == 1) {
                        groupChats.clear();
                    }
                    // The next loadMore() passes this reply object back to getGroupChats.
                    listData = listP;
                    if (listP.getGroups() != null) {
                        groupChats.addAll(listP.getGroups());
                    }
                    view.showEmptyState(groupChats.isEmpty());
                } else {
                    view.showToast(listP.getError_reason());
                }
            }
            // Finish is signalled after the reply is stored, so the view reads isLastPaged() from
            // it, and also on errors, so the view leaves its loading state.
            view.requestDataFinish();
        }
    };


    /**
     * The group is looked up once, here. The callback then updates that same object even if
     * groupChats is reloaded while the request is pending.
     */
    public void enterGroup(int index) {
        GroupChat group = getGroupChat(index);
        dataController.getGroupChat("" + group.getId(), new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat result) {
                handleGroup(result);
            }

            public void handleGroup(GroupChat detail) {
                if (checkCallbackData(detail, true)) {
                    if (detail.isSuccess()) {
                        // Detail fields are copied onto the cached list item, and that list item
                        // is what the router opens. Nothing is copied if the reply fails or is not
                        // a success.
                        group.setPoster_url(detail.getPoster_url());
                        group.setSystem_notice(detail.getSystem_notice());
                        group.setRole(detail.getRole());
                        group.setTop_price_text(detail.getTop_price_text());
                        group.setFortune_user(detail.getFortune_user());
                        group.setCharm_user(detail.getCharm_user());
                        getRouter().openGroupChat(group);
                        RuntimeData.getInstance().addStatisticalEvent("enter_group", "进入群聊");
                    } else {
                        view.showToast(detail.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * The Handler is bound to the calling thread's looper. After 200 ms it calls the same
     * requestDataFinish as a completed request.
     */
    public void finishRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public GroupChatListP getListData() {
        return listData;
    }

    public List<GroupChat> getGroupChats() {
        return groupChats;
    }

    /**
     * This is a direct List.get, so an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public GroupChat getGroupChat(int pos) {
        return groupChats.get(pos);
    }


    @Override
    public BaseView getIView() {
        return view;
    }

}
