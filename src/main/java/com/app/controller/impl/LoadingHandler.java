package com.app.controller.impl;

import com.app.controller.ImageLoader;

/**
 * The ImageLoader accessors of ControllerProvider. No screen of this build loads images through
 * them (ImagePresenter does), so every member refuses.
 */
public class LoadingHandler {

    private static ImageLoader instance;

    public static synchronized ImageLoader instance() {
        if (instance == null) {
            instance = HttpController.create(ImageLoader.class, null, new LoadingHandler());
        }
        return instance;
    }

    public static ImageLoader instanceAt(int index) {
        return instance();
    }
}
