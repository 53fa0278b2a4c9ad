package com.app.controller.impl;

import com.app.controller.ChatAbilityController;

/**
 * The ChatAbilityController of this app: its calls go to the server under "abilities/".
 */
public class ChatAbilityControllerImpl {

    private static ChatAbilityController instance;

    public static synchronized ChatAbilityController instance() {
        if (instance == null) {
            instance = HttpController.create(ChatAbilityController.class, "abilities", new ChatAbilityControllerImpl());
        }
        return instance;
    }
}
