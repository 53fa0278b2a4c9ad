/*
 * Declares chat message and ability requests: deleting, sending, reading and clearing messages,
 * fetching a chat, menus and abilities, and using an ability on a target user.
 * ServiceLocator.imageController() returns ChatAbilityControllerImpl.instance() as this type.
 */
package com.app.controller;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.Chat;

public interface ChatAbilityController {

    void deleteMessage(String messageId, RequestDataCallback<BaseProtocol> cb);

    void useAbility(int abilityId, String targetUserId, String extra, RequestDataCallback<GeneralResultP> cb);

    /**
     * Takes the stored ChatMsgDM bean from the dao layer and answers with a protocol Chat.
     */
    void sendMessage(ChatMsgDM message, RequestDataCallback<Chat> cb);

    void getMenus(RequestDataCallback<MenuListP> cb);

    /**
     * The ability kind is chosen by an int type next to the user id.
     */
    void getAbilities(String userId, int type, RequestDataCallback<AbilitiesP> cb);

    void readMessages(String targetUserId, RequestDataCallback<GeneralResultP> cb);

    void getChat(String chatId, RequestDataCallback<Chat> cb);

    void clearMessages(String targetUserId, RequestDataCallback<GeneralResultP> cb);
}
