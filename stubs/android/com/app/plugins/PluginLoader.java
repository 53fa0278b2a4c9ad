package com.app.plugins;

import com.app.plugin.PluginB;

import java.util.List;

/**
 * Stand-in for the app's plugin loader: loading plugins at run time is a host service that is
 * not part of this build, so the list is taken and nothing is loaded.
 */
public class PluginLoader {

    private static final PluginLoader instance = new PluginLoader();

    public static PluginLoader getInstance() {
        return instance;
    }

    public void load(List<PluginB> plugins) {
    }
}
