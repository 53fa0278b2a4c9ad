package com.bravatro.assemble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.LoginUser;
import com.app.model.protocol.bean.User;
import com.app.thread.ExecutorHolder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would against the server stand-in: the Application is Robolectric's,
 * activities start from intents, and requests are waited for. Finds views by their id names and
 * prints what a screen shows.
 */
public abstract class AppHarness {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The device plays any voice file, for three seconds.
     */
    @Before
    public void pointAtServer() {
        RuntimeData.getInstance().getAppConfig().serverUrl = server.url();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
    }

    /**
     * Robolectric keeps static fields from one test to the next, where a device would start a new
     * process: the app's singletons are dropped after each test.
     */
    @After
    public void dropSingletons() throws Exception {
        // replies still on their way come in this test, not in the next one
        ThreadPoolExecutor background = (ThreadPoolExecutor) ExecutorHolder.getInstance().getBackgroundExecutor();
        long end = System.currentTimeMillis() + 5000;
        while (background.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        idle();
        String[] classes = {"com.app.model.BaseRuntimeData", "com.app.util.SPManager", "com.app.policy.PolicyManager",
                "com.app.session.UserSession", "com.app.session.SessionManager", "com.app.calldialog.CallDialogManager",
                "com.app.thread.ExecutorHolder", "com.app.controller.impl.ButtonHandler",
                "com.app.controller.impl.UserControllerImpl", "com.app.controller.impl.PaymentControllerImpl",
                "com.app.controller.impl.ChatControllerImpl", "com.app.controller.impl.CallControllerImpl",
                "com.app.controller.impl.UserListServiceImpl", "com.app.controller.impl.GiftControllerImpl"};
        for (String name : classes) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field sid = Class.forName("com.app.controller.impl.HttpController").getDeclaredField("sid");
        sid.setAccessible(true);
        sid.set(null, "");
    }

    /**
     * Signs a new user in the way the login screen's login button does.
     */
    public static User loginNewUser(String sex, String age) throws Exception {
        LoginUser loginUser = new LoginUser();
        loginUser.setSex(sex);
        loginUser.setAge(age);
        ServiceLocator.dataController().login(loginUser);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseRuntimeData.getInstance().getUser() != null;
            }
        });
        // the screen the login opened (completing the profile) is the caller's to start
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        return BaseRuntimeData.getInstance().getUser();
    }

    /**
     * Signs a user in with the phone number, as phone login does.
     */
    public static User loginAs(final String phone) throws Exception {
        final UserController users = ServiceLocator.dataController();
        final SmsToken[] token = new SmsToken[1];
        users.getSmsCode("login", phone, "86", new RequestDataCallback<SmsToken>() {
            @Override
            public void dataCallback(SmsToken smsToken) {
                token[0] = smsToken;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return token[0] != null;
            }
        });
        users.phoneLogin(phone, server.lastSmsCode(phone), token[0].getSms_token(), "86", "1", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseRuntimeData.getInstance().getUser() != null;
            }
        });
        return BaseRuntimeData.getInstance().getUser();
    }

    /**
     * The next activity the app asked for, waiting for it.
     */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                if (next[0] == null) {
                    next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Starts an activity from an intent, as the host does, and lets its start finish.
     */
    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the activity the app just asked for, as the host would.
     */
    public static Activity startNext(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        return intent == null ? null : start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * The next activity of the app that the app asked for, or null.
     */
    public static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null || intent.getComponent() == null) {
            // nothing, or an intent for another app of the device (a picker, a browser)
            if (intent != null && intent.getData() != null) {
                System.out.println(" opened outside the app: " + intent.getAction() + " " + intent.getData());
            }
            return null;
        }
        return intent;
    }

    /**
     * Presses the view, keeps it pressed that long and lets go, as a finger does.
     */
    public static void hold(View view, int seconds) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /**
     * A frame drawn: a view's computeScroll runs as it draws, so a scroll moves on with the clock.
     */
    public static void draw(View decor) {
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until the condition holds (a reply has come back), at most 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // the clock moves on a frame too, for animations
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The view with that id name in the dialog on top, or else in the activity; "name#2" is the
     * third view with that id, in the order the screen lists them.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, String idName) {
        int slash = idName.indexOf('/');
        if (slash >= 0) {
            // "name/2": the third child that shows of that view, for the views the app builds with no id
            ViewGroup parent = view(activity, idName.substring(0, slash));
            int index = Integer.parseInt(idName.substring(slash + 1));
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).getVisibility() == View.VISIBLE && index-- == 0) {
                    return (V) parent.getChildAt(i);
                }
            }
            return null;
        }
        String[] parts = idName.split("#");
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        Dialog dialog = topDialog();
        PopupWindow banner = banner();
        View root = dialog != null && dialog.findViewById(id) != null ? dialog.getWindow().getDecorView()
                : banner != null && banner.getContentView().findViewById(id) != null ? banner.getContentView()
                : activity.getWindow().getDecorView();
        if (parts.length == 1) {
            return (V) root.findViewById(id);
        }
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        int index = Integer.parseInt(parts[1]);
        return index < found.size() ? (V) found.get(index) : null;
    }

    /**
     * The newest dialog still on screen, or null; a dialog of an activity that another one covers
     * is behind that one.
     */
    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && (!(context instanceof Activity) || ((Activity) context).isResumed())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The popup window on screen (a banner), or null.
     */
    public static PopupWindow banner() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    private static void collect(View view, int id, List<View> found) {
        // counted as the screen is printed: views that show
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    public static void click(Activity activity, String idName) {
        View view = view(activity, idName);
        if (view == null) {
            throw new AssertionError("no view " + idName);
        }
        // a tap on a view that takes no clicks reaches the first parent that does
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    /**
     * The screen as a tree of views: class, id name, text and state.
     */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, "  ", true, out);
        return out.toString();
    }

    private static void describe(View view, String indent, boolean parentShown, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.isSelected()) {
            out.append(" [selected]");
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            out.append(" [checked]");
        }
        // a view outside the screen (a pager's other page, a row below the edge) is marked, not its children
        boolean shown = view.getGlobalVisibleRect(new Rect()) || view.getWidth() == 0 || view.getHeight() == 0;
        if (parentShown && !shown) {
            out.append(" [off screen]");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", parentShown && shown, out);
            }
        }
    }
}
