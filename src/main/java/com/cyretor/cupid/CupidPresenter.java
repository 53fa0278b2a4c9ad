package com.cyretor.cupid;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.controller.UserListService;
import com.app.view.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * Holds one page of users and a cursor into it. The view shows users[currentIndex]; like or skip
 * shows the next user, which moves the cursor, or past the page's end asks for the next page.
 */
public class CupidPresenter extends BasePresenter{
    private CupidView view;

    private UserListP userListData;

    private ArrayList<User> users;

    private UserListService userController;
    private int currentIndex=0;

    /**
     * The last successful response is kept in userListData and passed back to fetchUsers, so it
     * carries the paging state for the next request.
     */
    private RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true, this) {

        @Override
        public void dataCallback(UserListP object) {
            handleUserList(object);
        }

        public void handleUserList(UserListP protocol) {
            view.requestDataFinish();
            if (checkCallbackData(protocol, true)) {
                if (protocol.getError() == 0) {
                    userListData = protocol;
                    // A null user list keeps the old page and cursor. A non-null list, even an
                    // empty one, replaces the page and restarts the cursor at 0.
                    if (protocol.getUsers() != null) {
                        users.clear();
                        currentIndex=0;
                        users.addAll(protocol.getUsers());
                    }
                    view.onUsersLoaded(users.isEmpty());
                } else {
                    view.showToast(protocol.getError_reason());
                }
            }
        }
    };
        private UserController followController;

        public CupidPresenter(CupidView cupidView) {
        this.view = cupidView;
        userListData = new UserListP();
        users = new ArrayList<>();
        userController = ServiceLocator.profileController();
        followController = ServiceLocator.dataController();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void loadUsers() {
        view.showProgress();
        userController.fetchUsers(userListData, userListCallback);
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * A cursor at the end of an empty page means no one is shown, so the next page is requested
     * instead of sending a follow.
     */
    public void followCurrent() {
        if(currentIndex >= users.size()){
            loadNextPage();
            return;
        }
        final User user = users.get(currentIndex);
        followController.follow(String.valueOf(user.getId()), 1, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                handleProtocol(object);
            }

            public void handleProtocol(BaseProtocol protocol) {
                if (checkCallbackData(protocol, true)) {
                    // Marks the user shown at the tap. The next user is shown only while that
                    // user is still current, so a skip made before the reply is not repeated.
                    if (protocol.getError() == 0) {
                        // 更新关注状态
                        user.setFollowing(true);
                        if (users.indexOf(user) == currentIndex) {
                            view.showUser(currentIndex + 1);
                        }
                    }
                    view.showToast(protocol.getError_reason());
                }
            }
        });
    }

    public void loadNextPage() {
        // The caller has already shown progress, so it is closed here when no request will follow.
        if(userListData.isLastPaged()){
            view.requestDataFinish();
            view.showToast("已经是最后一页");
        }
        else{
            userController.fetchUsers(userListData, userListCallback);
        }
    }
}
