/*
 * Presenter for the profile screen. loadUser fetches the profile and stores the reply as the shown
 * user. sendAccost, toggleFollow, toggleBlack and startCall all read that stored user, so they
 * must only run after a load has succeeded. Each action's callback either updates the stored User
 * and tells UserDetailView, or loads the profile again. getAbility always returns null, and
 * setAlbums and onWidgetFinish do nothing.
 */
package com.cyretor.userdetail;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserInfo;
import com.app.presenter.BasePresenter;

import java.util.List;

/**
 * Loads the profile shown and runs its actions: accost, follow and blacklist.
 */
public class UserDetailPresenter extends BasePresenter {

    private final UserDetailView view;
    private final UserController userController;
    /**
     * Null until loadUser succeeds; the action methods use it without a null check.
     */
    private User user;

    public UserDetailPresenter(UserDetailView view) {
        this.view = view;
        userController = ServiceLocator.dataController();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    /**
     * The logged-in user.
     */
    public User getSelf() {
        return getCurrentUser();
    }

    /**
     * The user shown, once loaded.
     */
    public User getUser() {
        return user;
    }

    public void loadUser(int userId) {
        ServiceLocator.paymentController().getUserInfo(String.valueOf(userId), "", new RequestDataCallback<UserInfo>() {
            @Override
            public void dataCallback(UserInfo result) {
                // Called before the check, so the view stops showing its loading state whatever
                // the reply is.
                view.requestDataFinish();
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    // The UserInfo reply itself becomes the shown user, and each later reload,
                    // such as the one after a blacklist change, replaces it.
                    user = result;
                    view.onUserLoaded(result);
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    public void sendAccost() {
        // On success only the local ring status is set to 1, with no reload. The server's reason
        // is shown as a toast in both outcomes.
        userController.accost("userdetail", user.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    user.setRing_status(1);
                    view.onAccostSent();
                }
                view.showToast(result.getError_reason());
            }
        });
    }

    public void toggleFollow() {
        // The wanted state is fixed before the request, so the callback stores what was asked for.
        // For example, not following gives follow true, sends 1, and on success stores following
        // true. On failure the user is left unchanged.
        final boolean follow = !user.isFollowing();
        userController.follow(String.valueOf(user.getId()), follow ? 1 : 0, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    user.setFollowing(follow);
                    view.onFollowStateChanged(user);
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * Blacklisting also ends following, so the profile is loaded again afterwards.
     */
    public void toggleBlack() {
        // A user who is not blacklisted gives black true and goes to addBlackList; both paths
        // share one callback.
        final boolean black = !user.isBlacking();
        RequestDataCallback<BaseProtocol> callback = new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                view.showToast(result.getError_reason());
                if (result.isErrorNone()) {
                    // The profile is loaded again instead of flipping a local flag, so the follow
                    // state also comes fresh from the server and reaches the view through
                    // onUserLoaded.
                    loadUser(user.getId());
                }
            }
        };
        if (black) {
            userController.addBlackList(user.getId(), callback);
        } else {
            userController.removeBlackList(user.getId(), callback);
        }
    }

    /**
     * The call abilities of the profile; the server sends none in this version.
     */
    public GroupAbilitie getAbility(String type) {
        // Callers must allow for null, since no ability is ever returned here.
        return null;
    }

    /**
     * An ability that carries a tip popup shows it instead of acting.
     */
    public void applyAbility(GroupAbilitie ability, boolean act) {
        if (ability.isTipPopupError()) {
            // The popup's content is the ability's own tip_popup, shown through the router.
            getRouter().showTipPopup(ability.getTip_popup());
        }
    }

    public void startCall(String type, String roomId) {
        // Uses the stored user, so a profile must have loaded first.
        ServiceLocator.chatController().startCall(user, type, roomId);
    }

    /**
     * The pictures of the banner, avatar first. The preview builds its list from the user, so the
     * presenter keeps none.
     */
    public void setAlbums(List<Album> albums) {
    }

    /**
     * The screen is closing; nothing is left open.
     */
    public void onWidgetFinish() {
    }
}
