package com.app.controller.impl;

import com.app.controller.CallController;

/**
 * The CallController of this app: its calls go to the server under "calls/".
 */
public class CallControllerImpl {

    private static CallController instance;

    public static synchronized CallController instance() {
        if (instance == null) {
            instance = HttpController.create(CallController.class, "calls", new CallControllerImpl());
        }
        return instance;
    }
}
