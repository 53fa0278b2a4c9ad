/*
 * Screen contract the presenter calls after each successful page, passing whether the list is
 * empty.
 */
package com.cyretor.group_chat_list;

import com.app.iview.BaseView;

interface GroupChatListView extends BaseView {


    void updateEmptyState(boolean isEmpty);
}
