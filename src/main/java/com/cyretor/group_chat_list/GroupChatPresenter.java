/*
 * Loads the group chat list page by page through ChatController and collects the groups into one
 * list that the adapters read by position. chatList keeps the latest reply, which is passed as the
 * argument of the next getGroupList call; reload nulls its groups to mark a fresh start. Entering
 * a group first fetches its detail, copies six fields onto the cached group, then opens the chat.
 * Every list reply, successful or not, ends with requestDataFinish on the view.
 */
package com.cyretor.group_chat_list;

import android.os.Handler;

import com.app.controller.ChatController;
import com.app.controller.ServiceLocator;
import com.app.iview.BaseView;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.bean.GroupChat;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GroupChatPresenter extends BasePresenter {
    private GroupChatListView view;
    private ChatController dataManager;
    /**
     * Latest page reply; its getGroups() is null only between a reload and the reply that follows.
     */
    private GroupChatListP chatList;
    /**
     * Groups collected across pages. Adapters reach this list through getGroups and getGroup, so
     * it is cleared and refilled in place rather than replaced.
     */
    private List<GroupChat> groups;

    public GroupChatPresenter(GroupChatListView view) {
        this.view = view;
        dataManager = ServiceLocator.paymentController();
        chatList = new GroupChatListP();
        groups = new ArrayList<>();
    }

    public void reload() {
        // Null groups mark this as a reload for the callback, which then clears the collected list
        // before adding the reply.
        chatList.setGroups(null);
        //加载群聊列表
        dataManager.getGroupList(chatList, listCallback);
    }

    public void loadMore() {
        // No request is made on the last page; finishLoadingDelayed still ends the load-more
        // indicator after 200 ms.
        if (chatList.isLastPaged()) {
            finishLoadingDelayed();
        } else {
            dataManager.getGroupList(chatList, listCallback);
        }
    }

    private RequestDataCallback<GroupChatListP> listCallback = new RequestDataCallback<GroupChatListP>() {
        @Override
        public void dataCallback(GroupChatListP response) {
            handleGroupList(response);
        }

        public void handleGroupList(GroupChatListP resultP) {
            if (GroupChatPresenter.this.checkCallbackData(resultP, true)) {
                // 请求成功
                if (resultP.getError() == 0) {
                    // A reload leaves groups null here, and its reply is the first page: both clear,
                    // so a second reload in flight doesn't append the first page again. Later
                    // pages append.
                    if (GroupChatPresenter.this.chatList.getGroups() == null || resultP.getCurrent_page() == 1) {
                        groups.clear();
                    }
                    // The reply replaces the stored request object, so the next loadMore sends
                    // this reply back to getGroupList.
                    GroupChatPresenter.this.chatList = resultP;
                    if (resultP.getGroups() != null) {
                        groups.addAll(resultP.getGroups());
                    }

                    // Example: a first page with zero groups leaves groups empty, so the view
                    // shows its empty label.
                    view.updateEmptyState(GroupChatPresenter.this.groups.isEmpty());
                } else {
                    view.showToast(resultP.getError_reason());
                }
            }
            // Loading is ended after the reply is stored, so the screen reads this page's
            // last-page flag, and also when the request fails, so the indicator stops.
            view.requestDataFinish();
        }
    };


    public void enterGroup(int position) {
        GroupChat group = getGroup(position);
        // The numeric id is turned into a string by concatenating it with an empty string.
        dataManager.getGroupChatDetail(""+group.getId(), new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat response) {
                handleGroupDetail(response);
            }

            public void handleGroupDetail(GroupChat detailP) {
                if (checkCallbackData(detailP, true)) {// 进入群聊详情成功
                    if (detailP.isSuccess()) {
                        // Only these six fields are copied onto the cached group, so the opened
                        // chat and later list reads both see them.
                        group.setPoster_url(detailP.getPoster_url());
                        group.setSystem_notice(detailP.getSystem_notice());
                        group.setRole(detailP.getRole());
                        group.setTop_price_text(detailP.getTop_price_text());
                        group.setFortune_user(detailP.getFortune_user());
                        group.setCharm_user(detailP.getCharm_user());
                        getAppController().openGroupChat(group);
                        RuntimeData.getInstance().addStatisticalEvent("enter_group", "动态进入群聊");
                    } else {
                        view.showToast(detailP.getError_reason());
                    }
                }
            }
        });
    }

    public void finishLoadingDelayed() {
        // new Handler() uses the calling thread's looper, so this must run on a thread that has
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }


    public GroupChatListP getChatList() {
        return chatList;
    }

    public List<GroupChat> getGroups() {
        return groups;
    }

    public GroupChat getGroup(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the collected
        // groups.
        return groups.get(position);
    }

    @Override
    public BaseView getIView() {
        return view;
    }
}
