package com.cyretor.groupchat.members;

import com.app.iview.BaseView;
import com.app.presenter.BasePresenter;

/**
 * The group members screen's presenter: the screen needs the logged-in user only.
 */
public class GroupMembersPresenter extends BasePresenter {

    private final GroupMembersView view;

    public GroupMembersPresenter(GroupMembersView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }
}
