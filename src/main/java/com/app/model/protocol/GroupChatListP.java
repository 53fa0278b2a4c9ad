/*
 * A reply holding the group chats as a list, returned as stored and null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GroupChat;
import java.util.List;

public class GroupChatListP extends BaseProtocol {

    private List<GroupChat> groups;

    public List<GroupChat> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupChat> groups) {
        this.groups = groups;
    }
}
