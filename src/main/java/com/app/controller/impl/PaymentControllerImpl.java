/*
 * Builds the app's single PaymentController on first use and supplies its upload and pay calls.
 * The two-argument upload waits for the server's answer, the four-argument one runs that upload on
 * the background executor and reports through the main executor, and pay hands the order straight
 * to Billing.
 */
package com.app.controller.impl;

import com.app.billing.Billing;
import com.app.callback.NavigationCallback;
import com.app.controller.PaymentController;
import com.app.model.CustomerProgress;
import com.app.thread.ExecutorHolder;

/**
 * The PaymentController of this app: its calls go to the server under "payments/"; uploads go to
 * the server's file store; payments go to the payment provider.
 */
public class PaymentControllerImpl {

    private static PaymentController instance;

    /**
     * Synchronized so two first calls from different threads cannot each create an instance; later
     * calls get the stored one.
     */
    public static synchronized PaymentController instance() {
        if (instance == null) {
            instance = HttpController.create(PaymentController.class, "payments", new PaymentControllerImpl());
        }
        return instance;
    }

    public String uploadFile(String filePath, String type) {
        return HttpController.upload(type, filePath);
    }

    public void uploadFile(final String filePath, final String type, final NavigationCallback callback, CustomerProgress progress) {
        ExecutorHolder.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs here on the background executor because the two-argument uploadFile returns
                // only once the server answers, which would hold up the main thread.
                final String address = uploadFile(filePath, type);
                ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The callback gets whatever upload returned as the first argument, null
                        // included, and always null as the second.
                        callback.weexCallback(address, null);
                    }
                });
            }
        });
    }

    public void pay(String orderNo, String methodId, NavigationCallback navigation, CustomerProgress progress) {
        Billing.pay(orderNo, methodId, navigation);
    }
}
