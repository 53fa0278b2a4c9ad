package com.app.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of a call that is finished elsewhere (an upload, a payment, a link): a text result and
 * its data.
 */
public interface NavigationCallback {

    void weexCallback(String result, JSONObject data);
}
