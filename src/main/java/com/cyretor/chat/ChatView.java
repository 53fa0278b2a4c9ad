/*
 * Operations the chat screen offers: enabling the send and score controls, showing the chat, user
 * info, abilities and interactions, clearing input, and refreshing, scrolling to or removing
 * message rows.
 */
package com.cyretor.chat;

import android.view.View;

import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.User;
import com.app.mvp.BaseView;

public interface ChatView extends BaseView {
	/**
	 * The two flags are separate, so sending can be allowed while scoring is off, or the other way
	 * round.
	 */
	void setButtonsEnabled(boolean sendable, boolean scoreEnabled);

	void showChat(Chat chat);

	void showUserInfo(User user);

	void showToast(String text);

	void closeChat();

	void showAbilities(AbilitiesP abilitiesP);

	void showProgress(int visible);

	void scrollToBottom();

	void notifyDataChanged();

	void jumpToPosition(int position);

	void setMessageCount(int left, int right);

	void setLoadingVisible(boolean isLoading);

	void clearInput();

	void showInteraction(InterAction interAction);

	void showMoreMenu();

	void showItemMenu(View v, int position);

	void removeMessage(int position);

	void scrollToPosition(int position);

}
