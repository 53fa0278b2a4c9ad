/*
 * Turns links and named destinations into screens. handleRoute sorts a link by its prefix and
 * sends it to a subclass screen, the agreement page or the device's viewer. The openActivity
 * overloads build an explicit Intent, attach a string or form extra, and all end in openIntent,
 * which decides how to start it from the activity RuntimeData reports in front. A request code of
 * -1 means no result is wanted. The dialog callback feeds button links back into handleRoute, and
 * subclasses supply every abstract destination.
 */
package com.bravatro.cyretor.router;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.activity.BaseActivity;
import com.app.callback.DialogCallback;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.Form;
import com.app.model.form.VideoForm;
import com.app.model.protocol.ReplyMessage;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoginUser;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.UserAudios;
import com.app.model.protocol.bean.UserForm;
import com.app.navigation.NavigationCallback;
import com.app.preview.ChatMessage;
import com.bravatro.assemble.activity.CallRecordActivity;
import com.bravatro.assemble.activity.UserPolicyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's router: every screen and prompt the app opens goes through one of its methods. It
 * opens activities on top of the one in front, or in a new task when there is none.
 */
public abstract class BaseRouter {

    /**
     * One map for the router's lifetime. getTransferData hands out this same instance, so whatever
     * one caller puts in stays visible to the next until someone removes it.
     */
    private final Map<String, Object> transferData = new HashMap<>();

    /**
     * Buttons of the server's dialogs carry a link; pressing one follows it.
     */
    protected DialogCallback dialogCallback = new DialogCallback() {
        // Results are ignored here; only button presses lead anywhere.
        @Override
        public void onResult(Object result) {
        }

        @Override
        public boolean onButtonClick(Object link) {
            // Only String links are routed, with "dialog" as the source; any other object is
            // ignored. True is returned either way, even when handleRoute does not recognise the
            // link.
            if (link instanceof String) {
                handleRoute((String) link, "dialog", null);
            }
            return true;
        }
    };

    public void onAppCreate() {
    }

    /**
     * Follows the links the app knows: completing the profile, the agreement pages, other url://
     * pages of the app's server and web addresses. Returns false for any other link.
     */
    public boolean handleRoute(String link, String source, NavigationCallback cb) {
        // Null and empty links are refused before any prefix check.
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        // The profile link is matched whole, so the same link with any suffix or query is not
        // recognised and returns false.
        if ("app://users/complete_profile".equals(link)) {
            openPerfectInformation();
            return true;
        }
        if (link.startsWith("url://m/agreements")) {
            openActivity(UserPolicyActivity.class, link.endsWith("/privacy") ? "2" : "1");
            return true;
        }
        if (link.startsWith("url://")) {
            openWebUrl(RuntimeData.getInstance().getAppConfig().serverUrl + link.substring("url://".length()));
            return true;
        }
        if (link.startsWith("http://") || link.startsWith("https://")) {
            openWebUrl(link);
            return true;
        }
        return false;
    }

    public void openUrl(String url) {
        // Routes with an empty source and no navigation callback. The result is ignored, so an
        // unrecognised link does nothing.
        handleRoute(url, "", null);
    }

    /**
     * Agreement links pass true; every link opens as its own page.
     */
    public void openUrl(String url, boolean newPage) {
        openUrl(url);
    }

    protected void openWebUrl(String url) {
        // A request code of -1 starts the viewer without waiting for a result.
        openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), -1);
    }

    public Map<String, Object> getTransferData() {
        return transferData;
    }

    protected void showToast(String message) {
        // Uses the application context, so a toast can be shown even when no activity is in front.
        Toast.makeText(RuntimeData.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void openActivity(Class<? extends Activity> target) {
        openIntent(intent(target), -1);
    }

    protected void openActivity(Class<? extends Activity> target, int flags) {
        openIntent(intent(target).addFlags(flags), -1);
    }

    protected void openActivity(Class<? extends Activity> target, String param) {
        openActivity(target, param, -1);
    }

    protected void openActivity(Class<? extends Activity> target, String param, int requestCode) {
        // The string goes into the Intent under BaseActivity.PARAM.
        openIntent(intent(target).putExtra(BaseActivity.PARAM, param), requestCode);
    }

    protected void openActivity(Class<? extends Activity> target, Form form) {
        openActivity(target, form, -1);
    }

    protected void openActivity(Class<? extends Activity> target, Form form, int requestCode) {
        // The form goes into the Intent under BaseActivity.FORM.
        openIntent(intent(target).putExtra(BaseActivity.FORM, form), requestCode);
    }

    protected void openActivityForResult(Class<? extends Activity> target, int requestCode) {
        openIntent(intent(target), requestCode);
    }

    private Intent intent(Class<? extends Activity> target) {
        // The Intent names its target class explicitly and is built on the application context, so
        // it can be made without an activity.
        return new Intent(RuntimeData.getInstance().getContext(), target);
    }

    private void openIntent(Intent intent, int requestCode) {
        // With no activity in front, the application context starts the screen. Android requires
        // FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context. Any request code is
        // dropped in that case, because only an activity can receive a result.
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity == null) {
            Context context = RuntimeData.getInstance().getContext();
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Registration starts where a new user picks sex and age: the login screen.
     */
    public void openRegister() {
        openLogin();
    }

    /**
     * The call records of one kind ("friendship": the calls with the users one likes).
     */
    public void openCallRecord(String type) {
        // The type goes to CallRecordActivity as its string parameter.
        openActivity(CallRecordActivity.class, type);
    }

    /**
     * Everything below is left to the subclass. handleRoute relies on openPerfectInformation, and
     * openRegister relies on openLogin, so those two decide where the profile link and
     * registration lead.
     */
    public abstract boolean isOnMainActivity();

    public abstract void onNotificationShown(Notification notification);

    public abstract void onReserved();

    public abstract void onIdleHook();

    public abstract void showChatTip(ChatMsgDM msg);

    public abstract void handleRecharge(Recharge recharge);

    public abstract void showTipPopup(TipPopup tip);

    public abstract void showPendingAgoraDialog();

    public abstract void openTipPopup(TipPopup tip);

    public abstract void openMainPage(String tab);

    public abstract void openLogin();

    public abstract void openPhoneLogin(LoginUser user);

    public abstract void openDirectLogin(LoginUser user);

    public abstract void openPerfectInformation();

    public abstract void openEditInfo();

    public abstract void openTagSelection();

    public abstract void openOccupation();

    public abstract void openNickNameEdit(String nickName);

    public abstract void openMonologueEdit(String monologue);

    public abstract void openAudioTag();

    public abstract void openCoverVideo();

    public abstract void openCreateDynamic();

    public abstract void openMineDynamic();

    public abstract void playFullScreenVideo(VideoForm form);

    public abstract void openPicturePreview(ChatMessage chatMessage);

    public abstract void openChatWithUserId(int userId);

    public abstract void openChat(UserForm user);

    public abstract void openUserDetailById(int userId);

    public abstract void openMySetting();

    public abstract void openAboutMe();

    public abstract void openFeeSetting();

    public abstract void openCommonWords();

    public abstract void openSpeedDatingByArg(String arg);

    public abstract void openSpeedDating();

    public abstract void openGroupChat(GroupChat chat);

    public abstract void openGroupChatList();

    public abstract void openGroupMembers(int id);

    public abstract void openFeedback();

    public abstract void openEditAccosting();

    public abstract void openEditAccostingReply();

    public abstract void openUpload();

    public abstract void openUploadWithPath(String path);

    public abstract void openUploadText();

    public abstract void openUploadPhoto();

    public abstract void openUploadTextReply(ReplyMessage replyMessage);

    public abstract void reportUser(int userId);

    public abstract void shareContent(String shareType);

    public abstract void openNobleSetting();

    public abstract void openFollowMe();

    public abstract void openFollowMeWithArg(String arg);

    public abstract void openCardIdAuth();

    public abstract void openNewsSteward();

    public abstract void openCardIdVerify();

    public abstract void openBindPhone();

    public abstract void openRealPeopleAuth();

    public abstract void openLivingCamera();

    public abstract void openAddCommonWord();

    public abstract void openSettingFollow(String arg);

    public abstract void openFriends();

    public abstract void openSpeedDatingHistory(String arg);

    public abstract void openWantChat();

    public abstract void fetchAndOpenGroupChat(String groupId, String groupName);

    public abstract void openMonologueUploadText();

    public abstract void openMonologueUploadTextWithAudio(UserAudios userAudios);

    public abstract void openMonologueUpload();

    public abstract void openMonologueUploadWithArg(String arg);

    public abstract void openWantChatAccost(String arg);

    public abstract void openVideoSpeed();

    public abstract void openPalCondition();

    public abstract void openPalConditionTwo();

    public abstract void openPicture(String name, String number);

    public abstract void onInterAction(InterAction interAction);
}
