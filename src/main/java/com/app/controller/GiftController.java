/*
 * Declares sending a gift, with count as a string and payType as an int, answered by the Gift, and
 * listing gifts by giftTypeId, giftId and toUserId into a GiftListP.
 */
package com.app.controller;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;

public interface GiftController {

    void sendGift(String targetUserId, String giftId, String count, int payType, String messageId, RequestDataCallback<Gift> cb);

    void getGiftList(String giftTypeId, String giftId, String toUserId, RequestDataCallback<GiftListP> cb);
}
