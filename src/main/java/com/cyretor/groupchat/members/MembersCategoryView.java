/*
 * Callbacks MembersCategoryFragment implements: empty state, returning a picked user, and playing
 * the chat-up animation.
 */
package com.cyretor.groupchat.members;

import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.view.BaseView;

public interface MembersCategoryView extends BaseView {

    void showEmptyState(boolean show);

    void returnSelectedUser(User user);

    void playChatUpAnimation(Ring ring, int mIndex);
}
