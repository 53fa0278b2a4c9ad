package com.app.model.protocol;

public class ReplyMessage extends BaseProtocol {
}
