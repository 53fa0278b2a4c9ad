package com.app.session;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.calldialog.CallDialogManager;
import com.app.controller.ControllerProvider;
import com.app.controller.impl.HttpController;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.net.RequestDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's long connection to the server, over which data arrives on named channels
 * ("chat", "interaction", "headlines") for the listeners registered on them. The connection here
 * asks the server for new data once a second; a new chat message also goes to the router's banner,
 * and a call ("call") to the call dialog.
 */
public class UserSession {

    private static UserSession instance;
    private final Map<Class<?>, List<Registration>> registrations = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void initialize() {
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        poll();
    }

    private void poll() {
        HttpController.post("sessions/poll", new HashMap<String, String>(), JSONObject.class, new RequestDataCallback<JSONObject>() {
            @Override
            public void dataCallback(JSONObject reply) {
                JSONArray chat = reply == null ? null : reply.getJSONArray("chat");
                if (chat != null && !chat.isEmpty()) {
                    List<ChatMsgDM> messages = chat.toJavaList(ChatMsgDM.class);
                    for (List<Registration> list : new ArrayList<>(registrations.values())) {
                        for (Registration registration : list) {
                            if ("chat".equals(registration.channel)) {
                                registration.listener.onDataReceived("chat", messages);
                            }
                        }
                    }
                    for (ChatMsgDM message : messages) {
                        ControllerProvider.appController().getRouter().showChatTip(message);
                    }
                }
                JSONArray calls = reply == null ? null : reply.getJSONArray("call");
                if (calls != null && !calls.isEmpty()) {
                    // a call waits for the front, where the router shows it
                    CallDialogManager.getInstance().setPendingDialog(calls.getObject(calls.size() - 1, AgoraDialog.class));
                    if (!RuntimeData.getInstance().isBack()) {
                        ControllerProvider.appController().getRouter().showPendingAgoraDialog();
                    }
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        poll();
                    }
                }, 1000);
            }
        });
    }

    public void sync() {
    }

    /**
     * Registers a listener of one channel under its owner's class; the flag says whether the
     * listener wants the messages of the channel the app has not shown yet.
     */
    public void register(Class<?> owner, String channel, boolean unread, SessionListener listener) {
        List<Registration> list = registrations.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            registrations.put(owner, list);
        }
        list.add(new Registration(channel, unread, listener));
    }

    public void unregister(Class<?> owner) {
        registrations.remove(owner);
    }

    private static class Registration {
        final String channel;
        final boolean unread;
        final SessionListener listener;

        Registration(String channel, boolean unread, SessionListener listener) {
            this.channel = channel;
            this.unread = unread;
            this.listener = listener;
        }
    }
}
