/*
 * Declares screen-opening calls for home, profile, chat, group, settings, media, payment, wallet
 * and social pages. Every method is void and takes no callback, so callers get neither a result
 * nor a completion signal; they pass only ids, plain strings, int selectors or model beans such as
 * LoginUser, GroupChat, VideoForm and UserForm.
 */
package com.app.controller;

import com.app.preview.ChatMessage;
import com.app.model.form.VideoForm;
import com.app.model.protocol.ReplyMessage;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.LoginUser;
import com.app.model.protocol.bean.UserAudios;
import com.app.model.protocol.bean.UserForm;

public interface ProfileController {

    void openHome();

    void openSettings();

    void openWallet();

    void openWebView(String url);

    void openRecharge();

    void openUserDetail(String userId);

    void openMessageList();

    /**
     * The tab is picked by an int; openAlbum, openPayment and openGuide likewise take bare ints.
     */
    void openMainTab(int tab);

    /**
     * Registration and openCompleteInfo both take the LoginUser bean.
     */
    void openRegister(LoginUser loginUser);

    void openChat(String userId);

    /**
     * Same as openChat with an extra string.
     */
    void openChatWith(String userId, String extra);

    void openLogin();

    void openAlbum(int type);

    void openChatMessage(ChatMessage message);

    void openVideo(VideoForm form);

    void openReply(ReplyMessage message);

    /**
     * Opens a group from its bean; openGroupChatById takes only the id.
     */
    void openGroupChat(GroupChat group);

    void openCompleteInfo(LoginUser loginUser);

    void openAudio(UserAudios audio);

    void openUserProfile(UserForm profile);

    void openFeedback();

    void openAbout();

    void openReport(String userId);

    void openFollowList();

    void openFansList();

    void openVisitorList();

    void openBlackList();

    void openEditProfile();

    void openRealNameAuth();

    void openDynamicDetail(String dynamicId);

    void openPublishDynamic();

    void openGiftList(String userId);

    void openSignIn();

    void openVip();

    void openPhotoPreview(String url);

    void openBindPhone();

    void openAccountSecurity();

    void openCallRecords();

    void openProtocol(String type);

    /**
     * Opens the user's own album; openAlbumOf takes another user's id.
     */
    void openMyAlbum();

    void openAlbumOf(String userId);

    void openInvite();

    void openRanking();

    void openSearch();

    void openNotificationSettings();

    void openPrivacySettings();

    void openCustomerService();

    void openWithdraw();

    void openIncomeDetail();

    void openGreetingSettings();

    void openVoiceSignature();

    void openCoverVideo();

    void openPayment(int type);

    void openGroupChatById(String groupId);

    void openSpeedDating();

    void openMonologue();

    void openCommonWords();

    void openMyDynamics();

    void openDynamicNotice();

    void openGuide(int step);

    void openSearchResult(String keyword);

    /**
     * Same as openWebView with a title string.
     */
    void openWebViewWithTitle(String url, String title);

    void openTaskCenter();

    void openIntimacyList();
}
