/*
 * View contract for the group list; showEmptyState toggles the empty placeholder.
 */
package com.cyretor.groupchat.list;

import com.app.view.BaseView;

interface GroupChatListView extends BaseView {

    void showEmptyState(boolean show);

}
