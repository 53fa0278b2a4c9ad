package com.app.qe;

/**
 * The click listener under the name the profile screens use.
 */
public abstract class OnViewClickListener extends com.app.listener.OnViewClickListener {
}
