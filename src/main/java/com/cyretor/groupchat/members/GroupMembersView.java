package com.cyretor.groupchat.members;

import com.app.view.BaseView;

/**
 * The group members screen; its tabs load their own members.
 */
public interface GroupMembersView extends BaseView {
}
