package com.bravatro.view;

/**
 * The agreement page; it shows text from the app's assets and needs nothing from a presenter.
 */
public interface UserPolicyView {
}
