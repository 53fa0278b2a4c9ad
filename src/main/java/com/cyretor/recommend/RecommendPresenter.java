/*
 * Loads and pages the recommended users, sends accost requests and fetches headline texts,
 * reporting each result to the view. Users from each response are appended to one list that the
 * adapter reads by position. Alongside it, userListData keeps the last stored response for its
 * paging state. refresh marks a restart by clearing userListData's users, which makes the shared
 * callback empty the list before it adds the new page.
 */
package com.cyretor.recommend;

import android.text.TextUtils;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.controller.UserListService;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.RadioHeadlineP;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter extends BasePresenter {

    private RecommendView view;
    private List<User> users;
    private UserListP userListData;
    private UserListService userController;
    private UserController commonController;
    private String searchKey;

    public RecommendPresenter(RecommendView view) {
        this.view = view;
        // The list object is created once here and is afterwards only cleared and appended to.
        this.users = new ArrayList<>();
        userListData = new UserListP();
        userController = ServiceLocator.profileController();
        commonController = ServiceLocator.dataController();
    }

    /**
     * Returns null instead of throwing for a negative or too large position, for example position
     * 10 when there are 10 users.
     */
    public User getUser(int position){
        if(users==null){
            return null;
        }
        if(position<0 || position>=users.size()){
            return null;
        }
        return users.get(position);
    }

    public void refresh(){
        // Null users marks a restart for handleUserList, which then clears the list and skips the
        // duplicate-page check.
        userListData.setUsers(null);
        view.showProgress();
        if (TextUtils.isEmpty(searchKey)){
            userController.loadUsers(userListData, userListCallback);
        }else{
            userController.loadUsersByKey(searchKey,userListData,userListCallback);
        }
    }

    public void loadMore() {
        view.showProgress();
        // On the last page no request is sent, and the view is told at once that the request is
        // finished.
        if (userListData.isLastPaged()){
            view.requestDataFinish();
        }else{
            if (TextUtils.isEmpty(searchKey)) {
                userController.loadUsers(userListData, userListCallback);
            } else {
                ServiceLocator.profileController().loadUsers(userListData, userListCallback);
            }
        }
    }

    private RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false,true,this) {
        @Override
        public void dataCallback(UserListP status) {
            handleUserList(status);
        }

        public void handleUserList(UserListP userListP) {
            // The view's loading state ends before any check, so it also ends for failed or
            // ignored responses.
            view.requestDataFinish();
            if(checkCallbackData(userListP,true)){
                if(userListP.getError() == 0){

                    if(userListData.getUsers()==null){
                        users.clear();
                    }

                    // With page 2 stored, a second response for page 2 is dropped before its users
                    // can be added twice; this return also skips showEmptyState.
                    if(userListData.getUsers() != null &&
                            userListData.getCurrent_page() == userListP.getCurrent_page()){
                        return; // ignore a page that was already loaded
                    }

                    // The stored response becomes the state that loadMore checks with isLastPaged.
                    userListData = userListP; // save

                    if(userListP.getUsers()!=null) users.addAll(userListP.getUsers());
                    // refresh data
                    view.showTabs(userListP.getTabs());
                    view.showEmptyState(users.isEmpty());
                }else{
                    view.showToast(userListP.getError_reason());
                }
            }
        }
    };

    public void accostUser(final int position) {
        User user = getUser(position);
        if(user==null){
            return;
        }
        commonController.accost("recommend", user.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring status) {
                handleAccost(status);
            }

            public void handleAccost(BaseProtocol status) {
                if(checkCallbackData(status,true)){
                    // On success the visible card gets its icon marked; the response's
                    // error_reason is shown as a toast whether or not the accost succeeded.
                    if(status.isSuccess()){
                         view.updateLoveState(true,position);
                    }
                    view.showToast(status.getError_reason());
                }
            }
        });
    }

    public void loadHeadlines(final int position) {
        commonController.getRadioHeadlines(new RequestDataCallback<RadioHeadlineP>() {
            @Override
            public void dataCallback(RadioHeadlineP radioHeadlineP) {
                handleHeadlines(radioHeadlineP);
            }

            public void handleHeadlines(RadioHeadlineP radioHeadlineP) {
                if (checkCallbackData(radioHeadlineP,true) && radioHeadlineP.isErrorNone()) {
                    // The headline list is replaced in place on the current user, where the
                    // fragment reads it on each step of the rotation.
                    getCurrentUser().getHeadlines().clear();
                    getCurrentUser().getHeadlines().addAll(radioHeadlineP.getHeadlines());
                    // Only -1, the first-load value, starts the rotation; any other position just
                    // updates the stored list.
                    if (position == -1) {
                        //走马灯
                        view.showHeadline(0);
                    }
                }

            }
        });
    }

    public void openUserDetail(int userId) {
        getRouter().openUserDetailById(userId);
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
