/*
 * View contract for the blacklist, adding a callback that reports whether the list is empty.
 */
package com.cyretor.blacklist;

import com.app.iview.BaseView;

/**
 * 黑名单接口
 */
public interface BlackListView extends BaseView{

    public void showEmpty(boolean showEmpty);
}
