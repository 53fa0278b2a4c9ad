package com.cyretor.userdetail;

import com.app.iview.BaseView;
import com.app.model.protocol.bean.User;

/**
 * What the profile screen shows for its presenter.
 */
public interface UserDetailView extends BaseView {

    void onUserLoaded(User user);

    void onFollowStateChanged(User user);

    void onAccostSent();
}
