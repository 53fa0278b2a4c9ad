/*
 * Acts as the app's navigation and popup hub on top of BaseRouter: each open method maps a request
 * to an activity class, an optional argument and sometimes a request code, and hands it to the
 * inherited openActivity or openActivityForResult. Alongside this it shows in-app overlays: a top
 * chat tip, recharge dialogs, tip popups, pending call dialogs and share dialogs. Every overlay is
 * built on the activity that RuntimeData reports as current at the moment of the call, so checks
 * on that activity come first. The dialog fields keep state between calls, mainly so that a new
 * overlay is not stacked on one that is still visible. App start-up wiring for crash reporting and
 * the policy manager also runs here, through onAppCreate.
 */
package com.bravatro.assemble.router;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.calldialog.CallDialogManager;
import com.app.controller.ChatController;
import com.app.controller.ServiceLocator;
import com.app.thread.ExecutorHolder;
import com.app.model.AppConfig;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ReplyMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoginUser;
import com.app.model.protocol.bean.RealNameNumber;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.UserAudios;
import com.app.model.protocol.bean.UserForm;
import com.app.navigation.NavigationCallback;
import com.app.policy.PolicyManager;
import com.app.preview.ChatMessage;
import com.app.util.MLog;
import com.app.util.Util;
import com.cyretor.share.LinkShareDialog;
import com.cyretor.share.PosterShareDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.bravatro.assemble.R;
import com.bravatro.assemble.activity.AboutMeActivity;
import com.bravatro.assemble.activity.AddCommWordActivity;
import com.bravatro.assemble.activity.AudioTagActivity;
import com.bravatro.assemble.activity.BindingPhoneNumberActivity;
import com.bravatro.assemble.activity.CardIdAuthActivity;
import com.bravatro.assemble.activity.ChatActivity;
import com.bravatro.assemble.activity.CommondWordsActivity;
import com.bravatro.assemble.activity.CoverVideoActivity;
import com.bravatro.assemble.activity.CreateDynamicActivity;
import com.bravatro.assemble.activity.DirectLoginActivity;
import com.bravatro.assemble.activity.EditAccosstingActivity;
import com.bravatro.assemble.activity.EditAccosstingReplyActivity;
import com.bravatro.assemble.activity.EditInfoActivity;
import com.bravatro.assemble.activity.FeeSettingActivity;
import com.bravatro.assemble.activity.FeedBackActivity;
import com.bravatro.assemble.activity.FollowMeActivity;
import com.bravatro.assemble.activity.FriendsActivity;
import com.bravatro.assemble.activity.FullScreenPlayActivity;
import com.bravatro.assemble.activity.GroupChatActivity;
import com.bravatro.assemble.activity.GroupChatListActivity;
import com.bravatro.assemble.activity.GroupMembersActivity;
import com.bravatro.assemble.activity.LivingCameraAcitivity;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.MineDynamicActivity;
import com.bravatro.assemble.activity.MonologueActivity;
import com.bravatro.assemble.activity.MonologueUpLoadActivity;
import com.bravatro.assemble.activity.MonologueUpLoadTextActivity;
import com.bravatro.assemble.activity.MySettingActivity;
import com.bravatro.assemble.activity.NewsStewardActivity;
import com.bravatro.assemble.activity.NickNameActivity;
import com.bravatro.assemble.activity.NobleSettingActivity;
import com.bravatro.assemble.activity.OccupationActivity;
import com.bravatro.assemble.activity.PalConditionActivity;
import com.bravatro.assemble.activity.PalConditionTwoActivity;
import com.bravatro.assemble.activity.PerfectActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import com.bravatro.assemble.activity.PictureActivity;
import com.bravatro.assemble.activity.PicturePreviewActivity;
import com.bravatro.assemble.activity.RealPeopleAuthenticationActivity;
import com.bravatro.assemble.activity.ReportActivity;
import com.bravatro.assemble.activity.SettingFollow;
import com.bravatro.assemble.activity.SpeedDatingActivity;
import com.bravatro.assemble.activity.SpeedDatingHistoryActivity;
import com.bravatro.assemble.activity.SystemChatActivity;
import com.bravatro.assemble.activity.TagActivity;
import com.bravatro.assemble.activity.UpLoadActivity;
import com.bravatro.assemble.activity.UpLoadTextActivity;
import com.bravatro.assemble.activity.UploadPhotoActivity;
import com.bravatro.assemble.activity.UserDetailActivity;
import com.bravatro.assemble.activity.VideoSpeedActivity;
import com.bravatro.assemble.activity.WantChatAccostActivity;
import com.bravatro.assemble.activity.WantChatActivity;
import com.bravatro.cyretor.dialog.RechargeDialog;
import com.bravatro.cyretor.dialog.RechargeVipDialog;
import com.bravatro.cyretor.dialog.TipPopupDialog;
import com.bravatro.cyretor.dialog.WebRechargeDialog;
import com.bravatro.cyretor.router.BaseRouter;
import com.bravatro.cyretor.view.TopTipView;

/**
 * 包名：com.bravatro.assemble.router
 * <p>
 * 描述：页面控制总入口
 */
public class PageRouter extends BaseRouter {
    /**
     * Kept after showChatTip returns so that a later call can see whether the previous tip is
     * still on screen and skip making a second one.
     */
    private TopTipView topTipView;
    /**
     * Overwritten by every showTipPopup call and never read elsewhere in this class.
     */
    private TipPopupDialog tipPopupDialog;
    /**
     * Checked in showWebRecharge so that only one web recharge dialog is visible at a time.
     */
    private WebRechargeDialog webRechargeDialog;

    @Override
    public void onAppCreate() {
        // The superclass setup runs first, then crash reporting, then PolicyManager, which is
        // given the application context from RuntimeData.
        super.onAppCreate();
        initBugly();
        PolicyManager.getInstance().init(RuntimeData.getInstance().getContext());
    }

    @Override
    public boolean isOnMainActivity() {
        // Returns false when there is no current activity, because instanceof on null yields
        // false.
        return RuntimeData.getInstance().getCurrentActivity() instanceof MainActivity;
    }

    @Override
    public void onNotificationShown(Notification notification) {

    }

    @Override
    public void onReserved() {

    }


    /**
     * Sets up Bugly crash reporting from AppConfig, and does nothing when no Bugly id is
     * configured.
     */
    private void initBugly() {
        AppConfig config = RuntimeData.getInstance().getAppConfig();
        if (TextUtils.isEmpty(config.buglyId)) {
            return;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(RuntimeData.getInstance().getContext());
        // Concatenating with an empty string turns version_name into a String whatever its
        // declared type; a null value becomes the text "null".
        strategy.setAppVersion("" + config.version_name);
        strategy.setAppPackageName(RuntimeData.getInstance().getContext().getPackageName());
        strategy.setAppChannel(config.channel);
        // The debug flag from AppConfig is passed through, together with the strategy that carries
        // version, package name and channel.
        CrashReport.initCrashReport(RuntimeData.getInstance().getContext(), config.buglyId, config.getDebug(), strategy);
    }

    @Override
    public void onIdleHook() {
    }


    /**
     * Shows the top chat tip for an incoming message only when the app is in the foreground, the
     * server marked the message as a prompt, the current screen is MainActivity, that screen does
     * not ask to hide tips, and no earlier tip is still showing. Each check returns early, so the
     * first failing one decides the outcome.
     */
    @Override
    public void showChatTip(final ChatMsgDM msg) {
        if (RuntimeData.getInstance().isBack()) {
            return;
        }
        if (!msg.isPrompts()) {
            MLog.i("ansen", "showChatTip 顶部不显示(服务器控制)");
            return;
        }
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        boolean isMainActivity = activity instanceof MainActivity;
        if (!isMainActivity) {
            return;//不在主页面不显示
        }
        if (isMainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.shouldHideChatTip()) {
                return;
            }
        }
        if (topTipView != null) {
            if (topTipView.isShowing()) {
                MLog.i("ansen", "showChatTip 正在显示中");
                //正在显示中
                return;
            }
        }
        // A fresh TopTipView is made for each tip and attached to the current activity, replacing
        // the reference to any earlier, already dismissed one.
        topTipView = new TopTipView(activity);
        topTipView.setContentLayout(R.layout.layout_chat_top_tip, activity);
        topTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topTipView.dismiss();
                // Tapping the tip closes it, then opens the chat with the message sender through
                // openChatWithUserId, which applies the self and system-user rules.
                openChatWithUserId(msg.getSender().getId());
            }
        });
        topTipView.show(msg);
    }


    /**
     * Only the first true flag is acted on, in this order: web normal, Android diamond, network,
     * Android VIP. For example, a Recharge with both isRechargeAndroidDiamond and
     * isRechargeAndroidVip true shows only the diamond dialog. If no flag is true, nothing
     * happens.
     */
    @Override
    public void handleRecharge(Recharge recharge) {
        if (recharge == null) {
            return;
        }
        boolean webNormalRecharge = recharge.isRechargeNormalWeb();//web充值
        boolean androidDiamondRecharge = recharge.isRechargeAndroidDiamond();//安卓钻石充值
        boolean networkRecharge = recharge.isRechargeWeb();//网络支付充值
        boolean isAndroidVip = recharge.isRechargeAndroidVip();//安卓Vip充值

        if (webNormalRecharge) {
            showWebRecharge(recharge);
        } else if (androidDiamondRecharge) {
            showNativeRecharge(recharge, "diamond");
            // A statistics event with the fee is recorded only for the two native dialog paths,
            // not for the web ones.
            RuntimeData.getInstance().addStatisticalEvent("diamond_recharge", recharge.getFee_fr()); //钻石充值
        } else if (networkRecharge) {
            // Network payment does not show a dialog; it hands the recharge URL to the inherited
            // openWebUrl.
            openWebUrl(recharge.getRecharge_url());
        } else if (isAndroidVip) {
            showNativeRecharge(recharge, "vip");
            RuntimeData.getInstance().addStatisticalEvent("vip_recharge", recharge.getFee_fr()); //VIP充值
        }
    }

    /**
     * Shows the web recharge dialog on the current activity and wires it to the inherited
     * dialogCallback. It does nothing when the activity is not usable or when an earlier web
     * recharge dialog is still showing.
     */
    private void showWebRecharge(final Recharge recharge) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        if (webRechargeDialog != null && webRechargeDialog.isShowing()) {
            return;
        }
        webRechargeDialog = new WebRechargeDialog(activity);
        webRechargeDialog.setRecharge(recharge);
        webRechargeDialog.setCallback(dialogCallback);
        webRechargeDialog.show();
    }

    /**
     * The msg string picks the dialog: "diamond" shows RechargeDialog and "vip" shows
     * RechargeVipDialog. Any other value shows nothing.
     */
    private void showNativeRecharge(Recharge recharge, String msg) {
        if (recharge == null) {
            return;
        }
        final AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        if (TextUtils.equals(msg, "diamond")) {
            final RechargeDialog rechargeDialog = new RechargeDialog(activity);
            rechargeDialog.setRecharge(recharge);
            rechargeDialog.show();
            // Only the diamond dialog gets a key listener. Back closes it and tells
            // CallDialogManager that the recharge was cancelled, and returning true consumes the
            // key so the default back handling does not also run.
            rechargeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        rechargeDialog.dismiss();
                        CallDialogManager.getInstance().onRechargeCancel();
                        return true;
                    }
                    return false;
                }
            });
        } else if (TextUtils.equals(msg, "vip")) {
            RechargeVipDialog rechargeVipDialog = new RechargeVipDialog(activity);
            rechargeVipDialog.setRecharge(recharge);
            rechargeVipDialog.show();
        }
    }


    /**
     * The activity is checked before the tip, and both failures return silently. Each call builds
     * a new TipPopupDialog wired to the same inherited dialogCallback as the web recharge dialog.
     */
    @Override
    public void showTipPopup(TipPopup tip) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        if (tip == null) {
            return;
        }
        tipPopupDialog = new TipPopupDialog(activity, tip);
        tipPopupDialog.setCallback(dialogCallback);
        tipPopupDialog.show();
    }


    /**
     * Shows the call dialog that CallDialogManager holds as pending. It is skipped when there is
     * none, when it is closed, cancelled or rejected, or when a call dialog is already showing.
     */
    @Override
    public void showPendingAgoraDialog() {
        AgoraDialog agoraDialog = CallDialogManager.getInstance().getPendingDialog();
        if (agoraDialog == null) {
            return;
        }
        if (agoraDialog.isClose() || agoraDialog.isCancel() || agoraDialog.isReject()) {
            return;
        }
        if (CallDialogManager.getInstance().isDialogShowing()) {
            return;
        }
        CallDialogManager.getInstance().showDialog(agoraDialog);

    }


    @Override
    public void openTipPopup(TipPopup tip) {
        // Only delegates, so it follows the same activity and null checks as showTipPopup.
        showTipPopup(tip);
    }

    /**
     * Always returns true. A link the base router cannot resolve still opens MainActivity, so the
     * caller never sees an unhandled route.
     */
    @Override
    public boolean handleRoute(String link, String source, NavigationCallback cb) {
        if (super.handleRoute(link, source, cb)) {
            return true;
        }
        //无对应地址跳转时，依然进入主页面
        openActivity(MainActivity.class);
        return true;
    }

    @Override
    public void openMainPage(String tab) {
        openActivity(MainActivity.class, tab);
    }

    @Override
    public void openLogin() {
        // The NEW_TASK and CLEAR_TASK flags are passed together, the Android pair that starts the
        // activity as the root of a cleared task.
        openActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void openPhoneLogin(LoginUser user) {
        openActivity(PhoneLoginActivity.class, user);
    }

    @Override
    public void openDirectLogin(LoginUser user) {
        openActivity(DirectLoginActivity.class, user);
    }

    @Override
    public void openPerfectInformation() {
        openActivity(PerfectActivity.class);
    }

    @Override
    public void openEditInfo() {
        // The number passed to openActivityForResult is the request code the result comes back
        // with; each open...ForResult method here picks its own.
        openActivityForResult(EditInfoActivity.class, 26);

    }


    @Override
    public void openTagSelection() {
        openActivityForResult(TagActivity.class, 18);
    }

    @Override
    public void openOccupation() {
        openActivityForResult(OccupationActivity.class, 19);
    }

    @Override
    public void openNickNameEdit(String nickName) {
        // The nickname is passed as the argument together with request code 17; openMonologueEdit
        // does the same with code 16.
        openActivity(NickNameActivity.class, nickName, 17);
    }

    @Override
    public void openMonologueEdit(String monologue) {
        openActivity(MonologueActivity.class, monologue, 16);
    }

    @Override
    public void openAudioTag() {
        openActivityForResult(AudioTagActivity.class, 20);
    }

    @Override
    public void openCoverVideo() {
        // Uses request code 20, the same code as openAudioTag.
        openActivityForResult(CoverVideoActivity.class, 20);
    }

    @Override
    public void openCreateDynamic() {
        openActivity(CreateDynamicActivity.class);
    }

    @Override
    public void openMineDynamic() {
        openActivity(MineDynamicActivity.class);
    }

    @Override
    public void playFullScreenVideo(VideoForm form) {
        if (CallDialogManager.getInstance().isInCall()) {
            return;
        }
        openActivity(FullScreenPlayActivity.class, form);
    }

    @Override
    public void openPicturePreview(ChatMessage chatMessage) {
        openActivity(PicturePreviewActivity.class, chatMessage, 25);
    }

    @Override
    public void openChatWithUserId(int userId) {
        // Builds a UserForm holding only the id, with empty strings for the other two constructor
        // fields.
        openChat(new UserForm(userId, "", ""));
    }


    /**
     * Opening a chat with yourself does nothing. Ids 1 and 2 open SystemChatActivity with the id
     * as text; for example, userid 2 passes "2". Every other id opens ChatActivity with the whole
     * UserForm.
     */
    @Override
    public void openChat(UserForm user) {
        if (user.userid == BaseRuntimeData.getInstance().getUser().getId()) {
            return;
        }
        if (user.userid != 1 && user.userid != 2) {
            openActivity(ChatActivity.class, user);
            return;
        }
        openActivity(SystemChatActivity.class, String.valueOf(user.userid));
    }

    @Override
    public void openUserDetailById(int userId) {
        openUserDetail(new UserForm(userId, "", ""));
    }

    /**
     * Public but not an override; openUserDetailById wraps a bare id in a UserForm and calls this.
     */
    public void openUserDetail(UserForm user) {
        openActivity(UserDetailActivity.class, user);
    }

    @Override
    public void openMySetting() {
        openActivity(MySettingActivity.class);
    }

    @Override
    public void openAboutMe() {
        openActivity(AboutMeActivity.class);
    }

    @Override
    public void openFeeSetting() {
        openActivity(FeeSettingActivity.class);
    }

    @Override
    public void openCommonWords() {
        openActivityForResult(CommondWordsActivity.class, 28);

    }

    @Override
    public void openSpeedDatingByArg(String arg) {
        openActivity(SpeedDatingActivity.class);
    }

    @Override
    public void openSpeedDating() {
        openActivity(SpeedDatingActivity.class);
    }

    @Override
    public void openGroupChat(GroupChat chat) {
        // The group is passed through the inherited transfer map under the key "groupChat", not as
        // an argument to openActivity, so the map entry must be written before the activity is
        // started.
        getTransferData().put("groupChat", chat);
        openActivity(GroupChatActivity.class);
    }

    @Override
    public void openGroupChatList() {
        openActivity(GroupChatListActivity.class);
    }

    @Override
    public void openGroupMembers(int id) {
        // The group id goes as text together with request code 29.
        openActivity(GroupMembersActivity.class, String.valueOf(id), 29);
    }

    @Override
    public void openFeedback() {
        openActivity(FeedBackActivity.class);
    }

    @Override
    public void openEditAccosting() {
        openActivity(EditAccosstingActivity.class);
    }

    @Override
    public void openEditAccostingReply() {
        openActivity(EditAccosstingReplyActivity.class);
    }

    @Override
    public void openUpload() {
        openActivity(UpLoadActivity.class);
    }

    @Override
    public void openUploadWithPath(String path) {
        openActivity(UpLoadActivity.class, path);
    }

    @Override
    public void openUploadText() {
        openActivity(UpLoadTextActivity.class);
    }

    @Override
    public void openUploadPhoto() {
        openActivity(UploadPhotoActivity.class);
    }

    @Override
    public void openUploadTextReply(ReplyMessage replyMessage) {
        openActivity(UpLoadTextActivity.class,
                replyMessage);
    }

    /**
     * Builds a UserForm tagged with from "report_user" so ReportActivity gets both the target id
     * and the origin of the report.
     */
    @Override
    public void reportUser(int userId) {
        UserForm user = new UserForm();
        user.setUserid(userId);
        user.setFrom("report_user");
        openReport(user);
    }

    public void openReport(UserForm user) {
        openActivity(ReportActivity.class, user);
    }

    /**
     * The dialog is built inside a task given to the main executor, and the current activity is
     * looked up when the task runs, not when shareContent is called. "poster" and "link" each show
     * their own dialog, and any other type shows nothing.
     */
    @Override
    public void shareContent(final String shareType) {
        ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(activity)) {
                    return;
                }
                if (TextUtils.equals(shareType, "poster")) {
                    PosterShareDialog posterShareDialog = new PosterShareDialog(activity, shareType);
                    posterShareDialog.show();
                }
                if (TextUtils.equals(shareType, "link")) {
                    LinkShareDialog linkShareDialog = new LinkShareDialog(activity, shareType);
                    linkShareDialog.show();
                }
            }
        });
    }

    @Override
    public void openNobleSetting() {
        openActivity(NobleSettingActivity.class);
    }

    @Override
    public void openFollowMe() {
        openActivity(FollowMeActivity.class);
    }

    @Override
    public void openFollowMeWithArg(String arg) {
        openActivity(FollowMeActivity.class, arg);
    }

    @Override
    public void openCardIdAuth() {
        openActivity(CardIdAuthActivity.class);
    }

    @Override
    public void openNewsSteward() {
        openActivity(NewsStewardActivity.class);
    }

    /**
     * Opens the same CardIdAuthActivity as openCardIdAuth.
     */
    @Override
    public void openCardIdVerify() {
        openActivity(CardIdAuthActivity.class);
    }

    @Override
    public void openBindPhone() {
        openActivity(BindingPhoneNumberActivity.class);
    }

    @Override
    public void openRealPeopleAuth() {
        openActivity(RealPeopleAuthenticationActivity.class);
    }

    @Override
    public void openLivingCamera() {
        openActivityForResult(LivingCameraAcitivity.class, 21);
    }

    @Override
    public void openAddCommonWord() {
        openActivityForResult(AddCommWordActivity.class, 30);
    }

    @Override
    public void openSettingFollow(String arg) {
        openActivity(SettingFollow.class, arg);
    }

    @Override
    public void openFriends() {
        openActivity(FriendsActivity.class);
    }

    @Override
    public void openSpeedDatingHistory(String arg) {
        openActivity(SpeedDatingHistoryActivity.class, arg);
    }

    @Override
    public void openWantChat() {
        openActivity(WantChatActivity.class);
    }

    /**
     * Fetches group details through the controller and opens the group on success. groupId is
     * parsed to int before the request, so a non-numeric id throws NumberFormatException and no
     * request is made.
     */
    @Override
    public void fetchAndOpenGroupChat(String groupId, String groupName) {
        ChatController controller = ServiceLocator.paymentController();
        final int _groupId = Integer.parseInt(groupId);
        controller.getGroupChat(groupId, new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat object) {
                onGroupChat(object);
            }

            // Builds a new GroupChat, not the response object, from the parsed id, the caller's
            // groupName and the display fields of the response. For example, groupId "15" with
            // name "A" opens a chat with id 15 and name "A". On failure, only the server's error
            // reason is shown as a toast.
            public void onGroupChat(GroupChat object) {
                if (object.isSuccess()) {
                    GroupChat groupChat = new GroupChat();
                    groupChat.setId(_groupId);
                    groupChat.setPoster_url(object.getPoster_url());
                    groupChat.setName(groupName);
                    groupChat.setSystem_notice(object.getSystem_notice());
                    groupChat.setRole(object.getRole());
                    groupChat.setTop_price_text(object.getTop_price_text());
                    groupChat.setCharm_user(object.getCharm_user());
                    groupChat.setFortune_user(object.getFortune_user());
                    openGroupChat(groupChat);
                } else {
                    showToast(object.getError_reason());
                }
            }
        });
    }

    @Override
    public void openMonologueUploadText() {
        openActivity(MonologueUpLoadTextActivity.class);
    }

    @Override
    public void openMonologueUploadTextWithAudio(UserAudios userAudios) {
        openActivity(
                MonologueUpLoadTextActivity.class,
                userAudios);
    }

    @Override
    public void openMonologueUpload() {
        openActivity(MonologueUpLoadActivity.class);
    }

    @Override
    public void openMonologueUploadWithArg(String arg) {
        openActivity(MonologueUpLoadActivity.class, arg);
    }

    @Override
    public void openWantChatAccost(String arg) {
        openActivity(WantChatAccostActivity.class, arg);
    }

    @Override
    public void openVideoSpeed() {
        openActivity(VideoSpeedActivity.class);
    }

    @Override
    public void openPalCondition() {
        openActivity(PalConditionActivity.class);
    }

    @Override
    public void openPalConditionTwo() {
        openActivity(PalConditionTwoActivity.class);
    }

    @Override
    public void openPicture(String name, String number) {
        // Name and number are wrapped in a RealNameNumber so PictureActivity receives them as one
        // argument.
        openActivity(PictureActivity.class, new RealNameNumber(name, number));
    }


    @Override
    public void onInterAction(InterAction interAction) {

    }

}
