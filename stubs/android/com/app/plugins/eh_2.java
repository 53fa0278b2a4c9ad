package com.app.plugins;

import com.app.plugin.PluginB;

import java.util.List;

/**
 * Stand-in for the app's plugin loader: loading plugins at run time is a host service that is
 * not part of this build, so the list is taken and nothing is loaded.
 */
public class eh_2 {

    private static final eh_2 instance = new eh_2();

    public static eh_2 dr() {
        return instance;
    }

    public void eh(List<PluginB> plugins) {
    }
}
