package com.app.view;

/**
 * The same view contract as com.app.iview.BaseView, under the name this package's screens use.
 */
public interface BaseView extends com.app.iview.BaseView {
}
