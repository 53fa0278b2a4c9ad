package com.app.plugin;

import java.io.Serializable;

/**
 * One plugin the server's client config names.
 */
public class PluginB implements Serializable {
}
