/*
 * Loads the blacklist page by page and removes users from it through the user controller, keeping
 * the merged rows in users for the adapter. userListP is both the request sent to the controller
 * and, once a reply arrives, the latest paging state. loadData clears its users to mark a refresh
 * and loadMore resends it. The shared callback then clears or appends rows and tells the view
 * whether the list is empty.
 */
package com.cyretor.blacklist;

import android.os.Handler;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 */
public class BlackListPresenter extends BasePresenter {

    private UserController controller;
    private BlackListView view;
    /**
     * Replaced by each successful reply, so later loadMore calls send the paging state of the last
     * page received.
     */
    private UserListP userListP;
    private List<User> users;

    public BlackListPresenter(BlackListView view) {
        this.view = view;
        this.userListP = new UserListP();
        this.users = new ArrayList<>();
        this.controller = ServiceLocator.dataController();
    }

    private RequestDataCallback<UserListP> callback = new RequestDataCallback<UserListP>() {
        @Override
        public void dataCallback(UserListP p) {
            handleUserList(p);
        }

        public void handleUserList(UserListP p) {
            view.requestDataFinish();
            // requestDataFinish runs before the checks, so the refresh indicator stops even when
            // the reply is rejected or carries an error.
            if (!checkCallbackData(p, true)) return;
            if (p.getError() == 0) {
                // This is still null only when loadData has just cleared it, so a refresh empties
                // the rows; after a reply it holds that reply's users and later pages are
                // appended.
                if (userListP.getUsers() == null) // 刷新
                    users.clear();
                userListP = p;
                if (p.getUsers() != null)
                    users.addAll(p.getUsers());
                view.showEmpty(users.isEmpty());
                return;
            }
            view.showToast(p.getError_reason());
        }
    };


    public void loadData() {
        // Null users marks this request as a refresh for handleUserList.
        userListP.setUsers(null);
        controller.getBlackList(userListP, callback);
    }

    public void loadMore() {
        // On the last page no request is sent, but the view still needs requestDataFinish to stop
        // its loading indicator, which follows after 200 ms.
        if (userListP.isLastPaged()) {
            finishDelayed();
        } else {
            controller.getBlackList(userListP, callback);
        }
    }

    public void removeUser(int position) {
        controller.removeBlackList(getUser(position).getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                handleResponse(object);
            }

            public void handleResponse(BaseProtocol p) {
                if (!checkCallbackData(p, true)) return;
                if (p.getError() == 0) {
                    // The position was taken when the row was tapped, and the bound check skips
                    // removal if the list has shrunk since then. For example, if a refresh leaves
                    // 3 users, a reply for position 5 removes nothing.
                    if (position < users.size())
                        users.remove(position);
                    view.showEmpty(users.isEmpty());
                    return;
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    public void finishDelayed() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);

    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return users.get(position);
    }

    public UserListP getUserListP() {
        return userListP;
    }

    @Override
    public BaseView getIView() {
        return view;
    }
}
