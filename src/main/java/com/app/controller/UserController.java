/*
 * Declares account and profile requests: login by phone and password, SMS code, third party or
 * picked sex and age; profile, avatar, settings and status updates; followers, followings and
 * blacklist; greetings, common words, dynamics, albums, audio, sign-in and identity checks. All
 * but four methods answer through a RequestDataCallback typed to their result: getCurrentUser and
 * isLogin answer at once, and login(LoginUser) and phoneLogin(LoginUser) take no callback.
 * ServiceLocator.dataController() returns UserControllerImpl.instance() as this type.
 */
package com.app.controller;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AccosstingP;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ChatSpeedP;
import com.app.model.protocol.CommondWordP;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.FishesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.BatchRing;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.CoverVideo;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.LoginUser;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Monologue;
import com.app.model.protocol.bean.RadioHeadlineP;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.ReplyImageListP;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserAudios;
import com.app.model.protocol.bean.UsersSetting;

import java.util.Map;

public interface UserController {

    /**
     * The first of three AccosstingP getters: no filter here, then a type string, then a page
     * number.
     */
    void getAccostings(RequestDataCallback<AccosstingP> cb);

    void getAccostingsByType(String type, RequestDataCallback<AccosstingP> cb);

    void getAccostingsByPage(int page, RequestDataCallback<AccosstingP> cb);

    /**
     * Callback form; getCurrentUser answers at once with no request.
     */
    void fetchCurrentUser(RequestDataCallback<User> cb);

    void removePhoto(String photoId, RequestDataCallback<BaseProtocol> cb);

    void saveProfile(String nickName, String avatar, String description, RequestDataCallback<BaseProtocol> cb);

    User getCurrentUser();

    void setOnlineStatus(int status, RequestDataCallback<BaseProtocol> cb);

    void updateField(int type, String value, RequestDataCallback<BaseProtocol> cb);

    /**
     * The duration is an int while the audio address, content and tag are strings; the answer is a
     * UserAudios.
     */
    void uploadAudio(int type, String audioUrl, String content, String tag, int duration, RequestDataCallback<UserAudios> cb);

    /**
     * NavigationHelper declares logout with the same GeneralResultP callback.
     */
    void logout(RequestDataCallback<GeneralResultP> cb);

    void getFollowers(UserListP req, RequestDataCallback<UserListP> cb);

    void follow(String userId, int action, RequestDataCallback<BaseProtocol> cb);

    /**
     * BaseApplication.reportAppStatus sends every command through here, and for "1" also posts 7
     * on the EventBus and may sync the session.
     */
    void reportStatus(String status, RequestDataCallback<GeneralResultP> cb);

    void like(String targetId, String type, RequestDataCallback<Like> cb);

    /**
     * Takes both a cursor string and an int page.
     */
    void getUserAudios(String userId, String type, String cursor, int page, RequestDataCallback<UserAudios> cb);

    void submitForm(String typeId, String content, String imgUrl, RequestDataCallback<GeneralResultP> cb);

    /**
     * Several user ids travel in one String.
     */
    void sendBatchRing(String userIds, String type, String callId, String content, RequestDataCallback<BatchRing> cb);

    /**
     * updateDetails below takes the same fields plus a tag.
     */
    void updateUserInfo(String field, String value, String avatar, String desc, String extra, RequestDataCallback<BaseProtocol> cb);

    /**
     * Fields go in as a Map and the answer is the updated User; submitParams also takes a Map but
     * answers a GeneralResultP.
     */
    void updateUser(Map<String, String> fields, RequestDataCallback<User> cb);

    /**
     * Takes three ints and answers with UsersSetting.
     */
    void updateSettings(int type, int status, int value, RequestDataCallback<UsersSetting> cb);

    void setGender(int gender, RequestDataCallback<BaseProtocol> cb);

    void getFishes(int page, String type, RequestDataCallback<FishesP> cb);

    void completeInfo(int gender, String nickName, String avatar, RequestDataCallback<BaseProtocol> cb);

    void getAccostingList(int page, String nation, String age, String photo, int type, RequestDataCallback<AccosstingP> cb);

    void clearSession(RequestDataCallback<GeneralResultP> cb);

    /**
     * The callback comes before the int type here, unlike the other methods.
     */
    void getCometUrl(RequestDataCallback<CometUrl> cb, int type);

    /**
     * The request goes in as a CommondWordP and the same type comes back; the ByType and ByPage
     * forms take a string or a page instead.
     */
    void getCommonWords(CommondWordP phrases, RequestDataCallback<CommondWordP> cb);

    void getFollowings(UserListP req, RequestDataCallback<UserListP> cb);

    /**
     * Answers a User; AppActionController.thirdLogin takes an appKey and a NavigationCallback
     * instead.
     */
    void thirdLogin(ThirdLogin login, RequestDataCallback<User> cb);

    /**
     * The User bean goes in with a fileOssUrl string, and a User comes back.
     */
    void saveUser(User user, String fileOssUrl, RequestDataCallback<User> cb);

    /**
     * This overload takes the user id as an int and answers a Ring; the other accost takes it as a
     * String and answers AccosstingP.
     */
    void accost(String from, int userId, RequestDataCallback<Ring> cb);

    void ringWithContent(String userId, int type, String content, RequestDataCallback<Ring> cb);

    void verify(String code, RequestDataCallback<GeneralResultP> cb);

    void getDynamics(String userId, DynamicListP req, RequestDataCallback<DynamicListP> cb);

    /**
     * Callback form for phone and password; login(LoginUser) takes only the picked sex and age and
     * has no callback.
     */
    void login(String phone, String password, RequestDataCallback<User> cb);

    void accost(String userId, String content, String type, int count, RequestDataCallback<AccosstingP> cb);

    void report(String userId, String type, String content, int reason, String images, String extra, RequestDataCallback<BaseProtocol> cb);

    /**
     * Answers an SmsToken for a type, phone and country code.
     */
    void getSmsCode(String type, String phone, String countryCode, RequestDataCallback<SmsToken> cb);

    /**
     * Both ID card images are passed as strings, and the answer is an UploadIdCard.
     */
    void realNameAuth(String name, String idNumber, String frontImage, String backImage, RequestDataCallback<UploadIdCard> cb);

    /**
     * Visibility is an int; images, video, location and topic are strings.
     */
    void publishDynamic(String content, String images, String video, String location, String topic, int visibility, RequestDataCallback<Dynamic> cb);

    /**
     * Takes a code and an smsToken string with the same country code, and a sex, and answers a
     * User.
     */
    void phoneLogin(String phone, String code, String smsToken, String countryCode, String sex, RequestDataCallback<User> cb);

    void updateDetails(String field, String value, String avatar, String desc, String tag, String extra, RequestDataCallback<BaseProtocol> cb);

    void submitParams(Map<String, String> params, RequestDataCallback<GeneralResultP> cb);

    /**
     * Answers at once with no callback.
     */
    boolean isLogin();

    void getChatSpeed(RequestDataCallback<ChatSpeedP> cb);

    void getCommonWordsByType(String type, RequestDataCallback<CommondWordP> cb);

    void getReplyImages(RequestDataCallback<ReplyImageListP> cb);

    void signIn(RequestDataCallback<SignIn> cb);

    void deleteDynamic(String dynamicId, RequestDataCallback<BaseProtocol> cb);

    void getCommonWordsByPage(int page, RequestDataCallback<CommondWordP> cb);

    void getDynamicConfiguration(RequestDataCallback<DynamicConfiguration> cb);

    void getAlbums(String userId, RequestDataCallback<AlbumListP> cb);

    void getAutoAccostings(RequestDataCallback<AccosstingP> cb);

    void updateMonologue(String content, RequestDataCallback<BaseProtocol> cb);

    void getMonologue(RequestDataCallback<Monologue> cb);

    void setAvatar(String avatar, RequestDataCallback<BaseProtocol> cb);

    void setVisibility(int status, RequestDataCallback<BaseProtocol> cb);

    void cancelAccount(RequestDataCallback<BaseProtocol> cb);

    void getPrivateAlbums(String userId, RequestDataCallback<AlbumListP> cb);

    void getRealPersonAuth(RequestDataCallback<RealPersonAuth> cb);

    void deleteAudio(String audioId, RequestDataCallback<BaseProtocol> cb);

    void getSignInList(RequestDataCallback<SignInListP> cb);

    void getDynamic(String dynamicId, RequestDataCallback<Dynamic> cb);

    void getRadioHeadlines(RequestDataCallback<RadioHeadlineP> cb);

    void setChatPrice(int price, RequestDataCallback<BaseProtocol> cb);

    void refreshUser(RequestDataCallback<User> cb);

    void submitRealPersonAuth(String image, RequestDataCallback<RealPersonAuth> cb);

    void greet(String userId, String content, String type, RequestDataCallback<AccosstingP> cb);

    void setCallStatus(int status, RequestDataCallback<BaseProtocol> cb);

    void heartbeat(RequestDataCallback<GeneralResultP> cb);

    void getUserOptions(String type, RequestDataCallback<UserOptionP> cb);

    void uploadCoverVideo(String videoUrl, String coverUrl, RequestDataCallback<CoverVideo> cb);

    /**
     * Answers a User, as login and phoneLogin do.
     */
    void resetPassword(String phone, String code, String password, RequestDataCallback<User> cb);

    void uploadVoice(String userId, String audioUrl, String bgUrl, String callId, RequestDataCallback<BaseProtocol> cb);

    /**
     * Reads what saveRingMessages writes, in the same AccosstingP type.
     */
    void getRingMessages(RequestDataCallback<AccosstingP> cb);

    /**
     * Saves all of the user's greetings at once, as the JSON list of their RingMessages.
     */
    void saveRingMessages(String content, RequestDataCallback<AccosstingP> cb);

    /**
     * The users one has blacklisted, page by page.
     */
    void getBlackList(UserListP req, RequestDataCallback<UserListP> cb);

    /**
     * The user id is an int here and in removeBlackList, where most other methods take a String.
     */
    void addBlackList(int userId, RequestDataCallback<BaseProtocol> cb);

    void removeBlackList(int userId, RequestDataCallback<BaseProtocol> cb);

    /**
     * The user with another suggested nickname, for the complete-profile screen.
     */
    void fetchUser(RequestDataCallback<User> cb);

    /**
     * Signs in with only the sex and age picked on the login screen, then opens what a signed-in
     * user sees.
     */
    void login(LoginUser user);

    /**
     * Opens phone login for the sex and age picked on the login screen.
     */
    void phoneLogin(LoginUser user);
}
