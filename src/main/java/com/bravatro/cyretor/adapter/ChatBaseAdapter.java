/*
 * Chooses a row layout for each chat message from the ChatPresenter held in chatData, which
 * subclasses must set before binding. Tip, text and audio messages each map to their own layouts,
 * split by whether the current user sent them.
 */
package com.bravatro.cyretor.adapter;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.model.dao.bean.ChatMsgDM;
import com.bravatro.cyretor.R;
import com.bravatro.presenter.ChatPresenter;

public abstract class ChatBaseAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    protected ChatPresenter chatData;

    @Override
    public int getItemLayoutId(int position) {
        // Any kind not matched below falls back to the tip layout.
        ChatMsgDM msgDM = chatData.getMessage(position);
        if (msgDM.isTip()) {
            return R.layout.item_msg_tip;
        } else if (msgDM.isText() || msgDM.isTextGift()) {
            return msgDM.isSelfSend() ? R.layout.item_msg_text_right : R.layout.item_msg_text_left_dialog;
        } else if (msgDM.isAudio()) {
            return msgDM.isSelfSend() ? R.layout.item_msg_audio_right : R.layout.item_msg_audio_left;
        }
        return R.layout.item_msg_tip;
    }

    @Override
    protected int getDataPosition(int position) {
        return position;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
