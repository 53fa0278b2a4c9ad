/*
 * Picks the row layout for each chat message in a list, reading the message at a position from a
 * ChatPresenter. Most message kinds get a right layout when the current user sent them and a left
 * one otherwise. Receiving a WeChat exchange request or a location exchange also posts an EventBus
 * event as a side effect of choosing the layout. Subclasses supply the binding, and with no header
 * rows an adapter position equals the data position.
 */
package com.cyretor.chat;

import android.text.TextUtils;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.EventBusExchange;

import org.greenrobot.eventbus.EventBus;

public abstract class ChatMsgAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
	
	/**
	 * Never assigned in this class, yet getItemLayout dereferences it without a check, so a
	 * subclass must set it before the list asks for any layout.
	 */
	protected ChatPresenter msgSource;



	@Override
	public int getItemLayout(int position) {
		
		int itemViewType = 0;
		ChatMsgDM chatMsgDM = msgSource.getChatMsg(position);

		// A missing message yields 0 rather than a layout id, so callers must cope with a zero
		// layout.
		if (chatMsgDM == null){
			return itemViewType;
		}

		if (chatMsgDM.isTip()) {//提示

			itemViewType = R.layout.item_msg_tip;

		} else if (chatMsgDM.isText() || chatMsgDM.isTextGift()) {

			itemViewType = chatMsgDM.isSelfSend() ? R.layout.item_msg_text_right : R.layout.item_msg_text_left;

		} else if (chatMsgDM.isImage()) {

			itemViewType = chatMsgDM.isSelfSend() ? R.layout.item_msg_img_right : R.layout.item_msg_img_left;

		} else if (chatMsgDM.isAudio()) {

			itemViewType = chatMsgDM.isSelfSend() ? R.layout.item_msg_audio_right : R.layout.item_msg_audio_left;
			
		}  else if (chatMsgDM.isGift()) {

			itemViewType = chatMsgDM.isSelfSend() ? R.layout.item_msg_gift_right : R.layout.item_msg_gift_left;
			
		} else if (chatMsgDM.isGameFinger()) {//猜拳

			itemViewType = chatMsgDM.isSelfSend() ? R.layout.item_msg_game_right : R.layout.item_msg_game_left;

		} else if (chatMsgDM.isGameDice()) {//摇色子

			itemViewType = chatMsgDM.isSelfSend() ? R.layout.item_msg_game_right : R.layout.item_msg_game_left;

		} else if (chatMsgDM.isDynamic()) {

			itemViewType = R.layout.item_msg_dynamic;

		}else if (chatMsgDM.isCall()) {

			itemViewType = R.layout.item_msg_dialog_banner_left;

		} else if (chatMsgDM.isDialogVideo() || chatMsgDM.isDialogAudio()) {//通话记录

			itemViewType = chatMsgDM.isSelfSend() ? R.layout.item_msg_dialog_right : R.layout.item_msg_dialog_left;

		} else if (chatMsgDM.isExchangeWechat()) {//交换微信

			// When the other user sends a request, event 28 with the sender id is posted each time
			// this layout is computed, so repeated calls post it again.
			if (TextUtils.equals(chatMsgDM.getAction(),"request")) {
				if (!(chatMsgDM.isSelfSend())) {
					EventBus.getDefault().post(new EventBusExchange(28, chatMsgDM.getSender().getId()));
				}
				itemViewType = chatMsgDM.isSelfSend()?R.layout.item_msg_wechat_right:R.layout.item_msg_wechat_left;
			}else if (TextUtils.equals(chatMsgDM.getAction(),"agree")){
				itemViewType = R.layout.item_msg_change_wechat_left;
			}else {
				// Any action other than "request" or "agree", including null, is shown as a plain
				// tip.
				itemViewType = R.layout.item_msg_tip;
			}

		} else if (chatMsgDM.isExchangeLocation()) {//交换位置

			// Same pattern as the WeChat request: an incoming location exchange posts event 29
			// with the sender id every time its layout is resolved.
			if (!(chatMsgDM.isSelfSend())) {
				EventBus.getDefault().post(new EventBusExchange(29, chatMsgDM.getSender().getId()));
			}
			itemViewType = chatMsgDM.isSelfSend() ? R.layout.item_msg_location_right : R.layout.item_msg_location_left;

		} else if (chatMsgDM.isExchangeLocationMap()) {

			itemViewType = chatMsgDM.isSelfSend() ? R.layout.item_msg_exchange_location_right : R.layout.item_msg_exchange_location_left;

		} else if (chatMsgDM.isUsercard()) {//用户信息

			itemViewType = R.layout.item_msg_user_card;

		} else {//拦截掉可能未实现的消息样式

			// Unrecognised message kinds fall back to the tip layout rather than having no layout.
			itemViewType = R.layout.item_msg_tip;

		}
		
		return itemViewType;
		
	}

	@Override
	protected int getHeaderCount() {
		
		// With no header rows, getDataPosition can pass the adapter position straight through.
		return 0;
		
	}

	@Override
	protected int getDataPosition(int position) {
	
		return position;
		
	}



}
