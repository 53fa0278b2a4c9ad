package com.app.controller.impl;

import com.app.controller.ChatController;

/**
 * The ChatController of this app: its calls go to the server under "chats/".
 */
public class ChatControllerImpl {

    private static ChatController instance;

    public static synchronized ChatController instance() {
        if (instance == null) {
            instance = HttpController.create(ChatController.class, "chats", new ChatControllerImpl());
        }
        return instance;
    }
}
