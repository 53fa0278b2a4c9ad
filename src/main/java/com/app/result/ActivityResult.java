package com.app.result;

/**
 * A screen's result handed back to the one that opened it.
 */
public class ActivityResult {
}
