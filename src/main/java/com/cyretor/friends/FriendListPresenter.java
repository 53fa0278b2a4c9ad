/*
 * Keeps the accumulated list of followed users and the paging data of the last page received.
 * refresh clears the stored page's users so the next reply replaces the list. loadMore asks for
 * the following page unless the stored one is the last. Replies are merged in listCallback, which
 * drops a second reply for the page already stored. chatUp sends a greeting. On success it
 * animates the row and marks the user as greeted.
 */
package com.cyretor.friends;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.controller.UserListService;
import com.app.view.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FriendListPresenter extends BasePresenter {
    private FriendListView view;
    private List<User> users;

    private UserListP userListData;

    private UserListService userController;
    private UserController followController;

    private RequestDataCallback<UserListP> listCallback = new RequestDataCallback<UserListP>(false, true, FriendListPresenter.this) {
        @Override
        public void dataCallback(UserListP object) {
            handleUserList(object);
        }

        public void handleUserList(UserListP protocol) {
            view.requestDataFinish();
            if (checkCallbackData(protocol, true)) {
                if (protocol.getError() == 0) {
                    // Null users on the stored page mark a refresh, or the first load, so the old
                    // rows are cleared before the reply is added.
                    if (userListData.getUsers() == null) {
                        users.clear();
                    }
                    if (userListData.getUsers() != null) {
                        // Once a page is stored, a reply for that same page number is dropped. For
                        // example, two pulls that both return page 2 add it only once.
                        // requestDataFinish has already run, but onUsersLoaded is skipped.
                        if (userListData.getCurrent_page() == protocol.getCurrent_page()) {
                            return;
                        }
                    }
                    // The reply becomes the paging state handed to the next fetchFollowingUsers
                    // call.
                    userListData = protocol;
                    if (protocol.getUsers() != null) {
                        users.addAll(protocol.getUsers());
                    }
                    view.onUsersLoaded(users.isEmpty());
                } else {
                    view.showToast(protocol.getError_reason());
                }
            }
        }
    };

    public FriendListPresenter(FriendListView friendListFragment) {
        view = friendListFragment;
        users = new ArrayList<>();
        userListData = new UserListP();
        userController = ServiceLocator.profileController();
        followController = ServiceLocator.dataController();
    }

    public User getUser(int position) {
        // Out-of-range positions, including -1 from a detached holder, give null instead of
        // throwing.
        if (users != null && position >= 0 && position < users.size()) {
            return users.get(position);
        }
        return null;
    }

    public void refresh() {
        // Setting users to null is the refresh marker that the callback checks.
        userListData.setUsers(null);
        view.showProgress();
        userController.fetchFollowingUsers(userListData, listCallback);
    }

    public void loadMore() {
        view.showProgress();
        // Progress is shown first, so on the last page requestDataFinish ends it straight away.
        if (userListData.isLastPaged()) {
            view.requestDataFinish();
        } else {
            userController.fetchFollowingUsers(userListData, listCallback);
        }
    }

    public void chatUp(int position) {
        // The user object is captured at tap time, so the reply updates that user even if the list
        // is reloaded meanwhile.
        User user = getUser(position);
        if (user == null) {
            return;
        }
        followController.accost("recommend", user.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring object) {
                handleProtocol(object);
            }

            public void handleProtocol(BaseProtocol protocol) {
                if (checkCallbackData(protocol, true)) {
                    if (protocol.isSuccess()) {
                        // The animation runs before ring_status is set to 1. A later bind then
                        // shows the same greeted state the animation ends in.
                        view.playChatUpAnimation(true, position);
                        user.setRing_status(1);
                    }
                    // The server's reason text is shown whether or not the greeting succeeded.
                    view.showToast(protocol.getError_reason());
                }
            }
        });
    }


    public UserListP getUserListData() {
        return userListData;
    }

    public List<User> getUsers() {
        return users;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

}
