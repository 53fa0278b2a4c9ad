/*
 * Login view interface; adds nothing to the base view contract.
 */
package com.cyretor.login;

import com.app.view.BaseView;

public interface LoginView extends BaseView {
}
