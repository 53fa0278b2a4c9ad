/*
 * Callbacks the recommend presenter uses to drive its screen: headline rotation, empty state, tabs
 * and the accost icon.
 */
package com.cyretor.recommend;

import com.app.iview.BaseView;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

public interface RecommendView extends BaseView {
    void showHeadline(int position);
    void showEmptyState(boolean empty);
    void showTabs(List<TabMenu> tabs);
    void updateLoveState(boolean love,int position);
}
