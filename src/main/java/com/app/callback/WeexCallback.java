package com.app.callback;

/**
 * The same answer under the name the login screens use.
 */
public interface WeexCallback extends NavigationCallback {
}
