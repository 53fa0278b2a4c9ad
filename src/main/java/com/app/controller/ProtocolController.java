/*
 * Declares looking up protocol URLs by type, opening a protocol by type or as a page built from
 * title and content, and storing a list of ProtocolUrlB entries.
 */
package com.app.controller;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

public interface ProtocolController {

    /**
     * 通过协议类型，获取协议Url
     */
    String getProtocolUrl(String type);

    void openProtocol(String type, String title, boolean isLogin);

    void openProtocolPage(String title, String content, boolean isUser, boolean isButton);

    void saveProtocolUrls(List<ProtocolUrlB> result);
}
