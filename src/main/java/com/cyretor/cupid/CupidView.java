/*
 * Presenter callbacks: a page was loaded, or show the user at an index.
 */
package com.cyretor.cupid;

import com.app.view.BaseView;

public interface CupidView extends BaseView {

    void onUsersLoaded(boolean isEmpty);

    void showUser(int i);
}
