/*
 * Operations a chat list screen offers: hiding loading and refresh, showing unread count,
 * selecting tabs, removing or scrolling to items, showing banners, and toggling the empty state.
 */
package com.cyretor.chatlist;

import com.app.model.protocol.bean.Banner;
import com.app.mvp.BaseView;

import java.util.List;

public interface ChatListView extends BaseView {
	public void hideLoading();
	public void setUnreadCount(int callUnreadCount);
	public void selectTab(int position);

	public void removeItem(int position);

	public void scrollToItem(int position);

	public void refreshList();

	public void stopRefresh();

	public void showBanners(List<Banner> banners);

	public void setEmptyVisible(boolean isEmpty);
}
