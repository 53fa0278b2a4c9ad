/*
 * appController() hands out ButtonHandler.instance() as the NavigationHelper, and
 * configController() and controllerAt(index) hand out LoadingHandler instances as ImageLoader;
 * ServiceLocator extends this class with the other controllers.
 */
package com.app.controller;

import com.app.controller.impl.ButtonHandler;
import com.app.controller.impl.LoadingHandler;

/**
 * 控制器工厂
 */
public class ControllerProvider {

    public static NavigationHelper appController() {
        return ButtonHandler.instance();
    }

    public static ImageLoader configController() {
        return LoadingHandler.instance();
    }

    public static ImageLoader controllerAt(int index) {
        return LoadingHandler.instanceAt(index);
    }
}
