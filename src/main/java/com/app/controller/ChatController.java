/*
 * Declares chat and group requests: user info, one-to-one chats, group joining, leaving, updating,
 * listing and members, group messages, and red packets (RedBao). Every method is void and answers
 * through a RequestDataCallback. ServiceLocator.paymentController() is the accessor that returns
 * ChatControllerImpl.instance() as this type.
 */
package com.app.controller;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.TotalListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.RedBaoInfo;
import com.app.model.protocol.bean.UserInfo;

public interface ChatController {

    void getUserInfo(String toUserId, String sign, RequestDataCallback<UserInfo> cb);

    void quitGroup(String groupId, RequestDataCallback<BaseProtocol> cb);

    /**
     * lastId marks where the message fetch continues from within the group.
     */
    void getGroupMessages(String groupId, String lastId, RequestDataCallback<GroupChatMessageListP> cb);

    void getTotalList(int tabType, String toUserId, RequestDataCallback<TotalListP> cb);

    /**
     * The request goes in as a GroupChatListP and the answer comes back as the same type.
     */
    void getGroupChats(GroupChatListP req, RequestDataCallback<GroupChatListP> cb);

    void sendChat(Chat chat, RequestDataCallback<Chat> cb);

    void getGroupChat(String groupId, RequestDataCallback<GroupChat> cb);

    void getChat(String toUserId, String messageId, RequestDataCallback<Chat> cb);

    /**
     * Members are requested with a UserListP and answered with the same type, narrowed by a type
     * string.
     */
    void getGroupMembers(String groupId, String type, UserListP req, RequestDataCallback<UserListP> cb);

    /**
     * Amount and count are passed as strings, not numbers.
     */
    void sendRedBao(String groupId, String amount, String count, String type, String message, RequestDataCallback<RedBaoInfo> cb);

    /**
     * Sending, opening, info and details all answer with the same RedBaoInfo type.
     */
    void openRedBao(String groupId, String redBaoId, RequestDataCallback<RedBaoInfo> cb);

    void getRedBaoInfo(String redBaoId, RequestDataCallback<RedBaoInfo> cb);

    void joinGroup(String groupId, String extra, RequestDataCallback<BaseProtocol> cb);

    void getRedBaoDetails(String redBaoId, RequestDataCallback<RedBaoInfo> cb);

    void updateGroup(String groupId, String content, RequestDataCallback<BaseProtocol> cb);
}
