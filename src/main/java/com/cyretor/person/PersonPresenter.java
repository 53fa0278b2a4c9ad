/*
 * Fetches the current user for a PersonView and hands the result back. loadUser sends an
 * asynchronous request. A response that passes checkCallbackData is stored and shown when
 * isSuccess is true; otherwise its error reason is shown as a toast. requestDataFinish runs in
 * every case.
 */
package com.cyretor.person;

import com.app.controller.PaymentController;
import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

public class PersonPresenter extends BasePresenter {
	private PersonView view;
	private User user;
	private UserController userController;
	private PaymentController accountController;

	public PersonPresenter(PersonView view) {
		this.view = view;
		userController = ServiceLocator.dataController();
		accountController = ServiceLocator.userController();

	}

	public void loadUser() {
		userController.fetchCurrentUser(new RequestDataCallback<User>() {
			@Override
			public void dataCallback(User result) {
				handleUser(result);
			}

			public void handleUser(User user) {
				if (checkCallbackData(user, false)) {
					if (user.isSuccess()) {
						PersonPresenter.this.user = user;
						view.showUser(user);
					} else {
						view.showToast(user.getError_reason());
					}
				}
				view.requestDataFinish();
			}
		});
	}


	@Override
	public BaseView getIView() {
		return view;
	}
}
