/*
 * Pages through the members of one sex in one group and keeps them in a list that the screen
 * reads. init must set the group and the sex before any load. listData is the last page the server
 * returned: loadMembers clears its users to mark a fresh load, and loadMore stops at the last
 * page. Every reply, accepted or not, ends the screen's loading state. accost and selectUser act
 * on members picked by their position in the list.
 */
package com.cyretor.groupchat.members;

import com.app.controller.ServiceLocator;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of one sex of a group, page by page; accosting one, and picking one in gift mode.
 */
public class MembersCategoryPresenter extends BasePresenter {

    private final MembersCategoryView view;
    private final List<User> members = new ArrayList<>();
    /**
     * Replaced by each accepted reply, so isLastPaged and the current page describe the newest
     * page held.
     */
    private UserListP listData = new UserListP();
    private int groupId;
    private String sex;

    public MembersCategoryPresenter(MembersCategoryView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    /**
     * The group, and the sex of its members to list: "0" women, "1" men.
     */
    public void init(int groupId, String sex) {
        this.groupId = groupId;
        this.sex = sex;
    }

    public void loadMembers() {
        // A null users list tells the callback that this is a fresh load, so it clears the held
        // members and skips the stale-page check.
        listData.setUsers(null);
        request();
    }

    public void loadMore() {
        if (listData.isLastPaged()) {
            // At the last page no request is sent, but the screen is still told that loading has
            // finished.
            view.requestDataFinish();
        } else {
            request();
        }
    }

    private void request() {
        ServiceLocator.paymentController().getGroupMembers(String.valueOf(groupId), sex, listData, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP result) {
                // A reply that fails checkCallbackData only ends the loading state; the members
                // stay as they were.
                if (!checkCallbackData(result, true)) {
                    view.requestDataFinish();
                    return;
                }
                if (result.isErrorNone()) {
                    if (listData.getUsers() == null) {
                        // Clearing happens only when the reply arrives, so the old members stay
                        // available while a fresh load is running.
                        members.clear();
                    } else if (result.getCurrent_page() <= listData.getCurrent_page()) {
                        // a page already held, from a load asked for twice that comes back late
                        view.requestDataFinish();
                        return;
                    }
                    // Reached for a fresh load or a newer page. With page 2 held, a late reply for
                    // page 2 was dropped above, while a reply for page 3 replaces listData here
                    // and its users are appended.
                    listData = result;
                    if (result.getUsers() != null) {
                        members.addAll(result.getUsers());
                    }
                    view.requestDataFinish();
                    // The empty state is judged on all held members, not on this page alone.
                    view.showEmptyState(members.isEmpty());
                } else {
                    view.requestDataFinish();
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    public void accost(final int position) {
        // The member is looked up before the request, so a reply that arrives after the list
        // changed still marks the same User object.
        final User member = getMember(position);
        if (member == null) {
            return;
        }
        ServiceLocator.dataController().accost("group_members", member.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    // The list holds this same object, so the new ring status is visible through
                    // getMembers.
                    member.setRing_status(1);
                    view.playChatUpAnimation(result, position);
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * In gift mode, the member the gift is for goes back to the screen that asked.
     */
    public void selectUser(User user) {
        view.returnSelectedUser(user);
    }

    public UserListP getListData() {
        return listData;
    }

    public List<User> getMembers() {
        return members;
    }

    public User getMember(int position) {
        // Out-of-range positions, such as -1 or members.size(), give null instead of throwing.
        return position >= 0 && position < members.size() ? members.get(position) : null;
    }
}
