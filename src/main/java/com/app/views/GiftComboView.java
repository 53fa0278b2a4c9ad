package com.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Gift;

/**
 * Sends a gift and shows what was sent.
 */
public class GiftComboView extends AppCompatTextView {

    public GiftComboView(Context context) {
        super(context);
    }

    public GiftComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends one of the gift to the user; in a chat or a group, the message or group it is for.
     */
    public void sendGift(final Gift gift, String messageId, String groupId, int userId) {
        ServiceLocator.giftController().sendGift(String.valueOf(userId), String.valueOf(gift.getId()), "1", 0, messageId, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift result) {
                if (result == null) {
                    return;
                }
                setText(result.isErrorNone() ? gift.getName() + " x1" : result.getError_reason());
                setVisibility(VISIBLE);
            }
        });
    }
}
