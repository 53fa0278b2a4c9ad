/*
 * Presenter for the login screen: it keeps the view it was built with and returns it from
 * getIView, and takes the user controller from the service locator once, at construction.
 */
package com.cyretor.login;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.presenter.BasePresenter;
import com.app.view.BaseView;

public class LoginPresenter extends BasePresenter {

    private LoginView view;
    private UserController controller;


    public LoginPresenter(LoginView view) {
        this.view = view;
        controller = ServiceLocator.dataController();
    }

    @Override
    public BaseView getIView() {
        return view;
    }


}
