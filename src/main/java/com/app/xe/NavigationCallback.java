package com.app.xe;

/**
 * The same answer as com.app.callback.NavigationCallback, under the name this package's callers use.
 */
public interface NavigationCallback extends com.app.callback.NavigationCallback {
}
