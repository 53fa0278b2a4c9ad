/*
 * Presenter callbacks: a page was loaded, or play a row's greet animation.
 */
package com.cyretor.friends;

import com.app.view.BaseView;

public interface FriendListView extends BaseView {

    void onUsersLoaded(boolean isEmpty);

    void playChatUpAnimation(boolean b, int position);
}
