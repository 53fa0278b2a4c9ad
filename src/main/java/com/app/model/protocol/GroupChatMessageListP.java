/*
 * Adds no fields to BaseProtocol; only the base reply's state is kept.
 */
package com.app.model.protocol;

public class GroupChatMessageListP extends BaseProtocol {
}
