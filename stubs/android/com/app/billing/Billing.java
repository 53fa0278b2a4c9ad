package com.app.billing;

import com.app.callback.NavigationCallback;
import com.app.thread.ExecutorHolder;

/**
 * Stand-in for the payment provider (WeChat Pay, Alipay), a billing service that is not part of
 * this build: it takes no money, and every payment answers "unpaid" to the caller on the main
 * thread.
 */
public class Billing {

    public static void pay(String orderNo, String methodId, final NavigationCallback callback) {
        ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.weexCallback("unpaid", null);
            }
        });
    }
}
