package com.app.presenter;

/**
 * The presenter type the widgets and fragments return from getPresenter().
 */
public interface BasePresenter2 extends Presenter {
}
