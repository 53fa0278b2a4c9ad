/*
 * Callback the person presenter uses to push a loaded user to the screen.
 */
package com.cyretor.person;

import com.app.iview.BaseView;
import com.app.model.protocol.bean.User;

public interface PersonView extends BaseView {

    void showUser(User info);
}
