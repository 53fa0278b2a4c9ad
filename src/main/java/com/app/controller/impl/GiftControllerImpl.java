package com.app.controller.impl;

import com.app.controller.GiftController;

/**
 * The GiftController of this app: its calls go to the server under "gifts/".
 */
public class GiftControllerImpl {

    private static GiftController instance;

    public static synchronized GiftController instance() {
        if (instance == null) {
            instance = HttpController.create(GiftController.class, "gifts", new GiftControllerImpl());
        }
        return instance;
    }
}
