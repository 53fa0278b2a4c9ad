/*
 * Declares payment-side requests: orders (create, check, confirm, cancel, pay), payment methods
 * and product channels, banners, invite sharing, client config, red packets and file uploads. Most
 * answer through a RequestDataCallback; pay and the callback form of uploadFile report through a
 * NavigationCallback with a CustomerProgress, and getPaymentParam and the two-argument uploadFile
 * return a String directly. ServiceLocator.userController() returns
 * PaymentControllerImpl.instance() as this type.
 */
package com.app.controller;

import com.app.callback.NavigationCallback;
import com.app.model.CustomerProgress;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.RedPacket;

public interface PaymentController {

    void cancelOrder(String orderNo, RequestDataCallback<BaseProtocol> cb);

    void getProductChannels(RequestDataCallback<ProductChannels> cb);

    void getBanners(String tag, RequestDataCallback<BannerListP> cb);

    void getInviteShare(String serviceType, String targetUserId, RequestDataCallback<InviteShareP> cb);

    void confirmPayment(String userId, String orderNo, String paymentId, RequestDataCallback<BaseProtocol> cb);

    /**
     * Answers at once, with no callback, for a method id and a parameter name.
     */
    String getPaymentParam(String methodId, String param);

    void getClientConfig(RequestDataCallback<ClientConfigP> callback);

    void getPayments(String filter, RequestDataCallback<PaymentsP> cb);

    /**
     * The amount travels as a string alongside the order number.
     */
    void checkOrder(String orderNo, String amount, RequestDataCallback<GeneralResultP> cb);

    void pay(String orderNo, String methodId, NavigationCallback navigation, CustomerProgress progress);

    /**
     * Extends getPayments with a target user and a page, the page passed as a string.
     */
    void getPaymentsForUser(String filter, String targetUserId, String page, RequestDataCallback<PaymentsP> cb);

    /**
     * Amount and ids are all strings; the answer is a GeneralResultP.
     */
    void createOrder(String userId, String orderNo, String amount, String paymentId, RequestDataCallback<GeneralResultP> cb);

    void getRedPacket(String redPacketId, RequestDataCallback<RedPacket> cb);

    void openRedPacket(String redPacketId, RequestDataCallback<RedPacket> cb);

    /**
     * Uploads a local file; the callback gets the stored file's address, or an empty one when the
     * upload failed.
     */
    void uploadFile(String filePath, String type, NavigationCallback callback, CustomerProgress progress);

    /**
     * Uploads a local file and answers the stored file's address, or null. Blocks: call it off
     * the main thread.
     */
    String uploadFile(String filePath, String type);
}
