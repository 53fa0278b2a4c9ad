package com.app.controller.impl;

import com.app.controller.UserListService;

/**
 * The UserListService of this app: its calls go to the server under "user_lists/".
 */
public class UserListServiceImpl {

    private static UserListService instance;

    public static synchronized UserListService instance() {
        if (instance == null) {
            instance = HttpController.create(UserListService.class, "user_lists", new UserListServiceImpl());
        }
        return instance;
    }
}
