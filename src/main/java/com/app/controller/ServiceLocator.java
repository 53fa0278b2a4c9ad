/*
 * Extends ControllerProvider with static accessors, each returning a controller singleton's
 * instance() on every call with no caching here. The accessor names pair with types as listed:
 * dataController() gives UserController, userController() PaymentController, imageController()
 * ChatAbilityController, profileController() UserListService and paymentController()
 * ChatController. BaseApplication reaches UserController.reportStatus through dataController().
 */
package com.app.controller;

import com.app.controller.impl.AppActionControllerImpl;
import com.app.controller.impl.CallControllerImpl;
import com.app.controller.impl.ChatAbilityControllerImpl;
import com.app.controller.impl.ChatControllerImpl;
import com.app.controller.impl.GiftControllerImpl;
import com.app.controller.impl.PaymentControllerImpl;
import com.app.controller.impl.UserControllerImpl;
import com.app.controller.impl.UserListServiceImpl;

public class ServiceLocator extends ControllerProvider {

    public static AppActionControllerImpl chatController() {
        // The cast throws ClassCastException if NavigationHelper.getAppActions() returns any other
        // AppActionController implementation.
        return (AppActionControllerImpl) appController().getAppActions();
    }

    public static UserController dataController() {
        return UserControllerImpl.instance();
    }

    public static PaymentController userController() {
        return PaymentControllerImpl.instance();
    }

    public static ChatAbilityController imageController() {
        return ChatAbilityControllerImpl.instance();
    }

    public static CallController callController() {
        return CallControllerImpl.instance();
    }

    public static UserListService profileController() {
        return UserListServiceImpl.instance();
    }

    public static GiftController giftController() {
        return GiftControllerImpl.instance();
    }

    public static ChatController paymentController() {
        return ChatControllerImpl.instance();
    }
}
