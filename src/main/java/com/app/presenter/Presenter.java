package com.app.presenter;

/**
 * What a screen hands back from getPresenter(); BasePresenter is the one implementation.
 */
public interface Presenter {
}
