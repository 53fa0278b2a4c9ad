/*
 * Prepares app-wide state once per process, then tracks activities for the rest of its life.
 * onCreate fills the shared AppConfig with the server address and version name and sets the
 * default refresh header and footer. It then initialises the app controller with the config and
 * runtime data, registers lifecycle callbacks, and only then lets the router run onAppCreate. The
 * callbacks count started activities to tell foreground from background. They also keep
 * RuntimeData's current activity pointing at the last resumed AppCompatActivity.
 */
package com.app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.controller.ControllerProvider;
import com.app.controller.NavigationHelper;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.bravatro.assemble.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * Sets up the runtime data and settings and the lists' pull-to-refresh header and footer, starts
 * the router, and follows the activities: the one in front, and whether the app is in the
 * foreground. Coming to the foreground makes the app active and reports status "1"; going to the
 * background reports "0".
 */
public abstract class CoreApplication extends Application {

    /**
     * Activities started but not yet stopped; 0 means the app is in the background.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        RuntimeData runtime = RuntimeData.getInstance();
        // The context is set before anything else asks RuntimeData for the config.
        runtime.setContext(this);
        AppConfig config = runtime.getAppConfig();
        config.serverUrl = getString(R.string.server_url);
        try {
            config.version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception must be handled; when it occurs the version name is empty
            // rather than null.
            config.version_name = "";
        }
        // Set before any SmartRefreshLayout is built, because these static defaults apply to
        // layouts created afterwards.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
        NavigationHelper app = ControllerProvider.appController();
        app.init(this, config, runtime);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: opening screen B from A starts B (count 2) before A stops (count 1), so
                // moving between screens never reaches 0 and reports nothing. Only the first start
                // after 0 reports "1".
                startedActivities++;
                if (startedActivities == 1) {
                    RuntimeData.getInstance().setBack(false);
                    becomeActive();
                    reportAppStatus("1", statusCallback);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof AppCompatActivity) {
                    // Activities that are not an AppCompatActivity are never tracked as current.
                    RuntimeData.getInstance().setCurrentActivity((AppCompatActivity) activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (startedActivities == 0) {
                    RuntimeData.getInstance().setBack(true);
                    reportAppStatus("0", statusCallback);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is still the current one, so finishing
                // a screen behind the front one leaves the pointer alone.
                if (RuntimeData.getInstance().getCurrentActivity() == activity) {
                    RuntimeData.getInstance().setCurrentActivity(null);
                }
            }
        });
        // Runs only after init and the lifecycle callbacks are in place.
        app.getRouter().onAppCreate();
    }

    /**
     * The reply to a status report is ignored.
     */
    private final RequestDataCallback<GeneralResultP> statusCallback = new RequestDataCallback<GeneralResultP>() {
        @Override
        public void dataCallback(GeneralResultP result) {
        }
    };

    /**
     * A call that rang while the app was away shows when it comes to the front.
     */
    public void becomeActive() {
        ControllerProvider.appController().getRouter().showPendingAgoraDialog();
    }

    public void reportAppStatus(String command, RequestDataCallback<GeneralResultP> requestDataCallback) {
    }
}
