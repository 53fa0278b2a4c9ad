package com.bravatro.assemble;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.controller.ControllerProvider;
import com.app.model.BaseRuntimeData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not a test: starts the program. The server stand-in starts in-process, then the Application
 * and the launcher activity (or -Dactivity=class name) under Robolectric, and the screen is
 * printed; -Dlogin=PHONE logs that user in first, as phone login does. -Dsteps="click tv_agree; type et_phone 13900000000; ..." then acts as a person would,
 * printing the screen after each step. Steps: click ID, type ID TEXT, code ID PHONE (types the
 * SMS code the server sent to PHONE), pick INDEX (in the list dialog on top, then OK), picture FILE
 * (the device's picture picker hands back that file), back, wait, start CLASS (starts that activity, as the host would), message ID TEXT
 * (the seeded user ID sends the logged-in user a chat message), call ID (the seeded user ID
 * calls the logged-in user), router METHOD ARG... (calls the app's router, as a menu, link or
 * push would), hold ID SECONDS (presses the view that long), refresh and more (pull the list on
 * screen), scroll (swipes it up by its height), link ID N (taps the Nth link of the text), away
 * and front (the home key and the launcher); ID/N is the Nth child of the view ID. The screen is
 * in touch mode, and frames are drawn after each step, so scrolls run to their end. Activities go
 * through their lifecycle as the host takes them: the one below a new one stops, a finished one is
 * destroyed, the one below it resumes and gets its result, if it asked for one.
 * mvn -q test -Dtest=LaunchApp [-Dlogin=...] [-Dactivity=...] [-Dsteps=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchApp.PhoneActivity.class)
public class LaunchApp extends AppHarness {

    /**
     * The back key's default as on a phone: the activity finishes through its own finish(), where
     * Robolectric's would only mark it finished.
     */
    @Implements(Activity.class)
    public static class PhoneActivity extends ShadowActivity {
        @Implementation
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activity that asked for each one's result, and its request code. */
    private final Map<ActivityController<? extends Activity>, Object[]> requests = new HashMap<>();

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        intent = intent(context, name);
        // the person allows every permission the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the person touches the screen: windows are in touch mode, and nothing holds key focus
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        System.out.println("Server stand-in at " + server.url());
        String phone = System.getProperty("login", "");
        if (!phone.isEmpty()) {
            System.out.println("Logged in as " + loginAs(phone).getNickname());
        }
        open(intent, -1);
        print("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                act(step.trim().split("\\s+", 3));
                print(step.trim());
            }
        }
    }

    private static Intent intent(Context context, String name) {
        return new Intent().setClassName(context, name);
    }

    private void act(String[] step) throws Exception {
        Activity activity = top();
        if (step.length > 1 && Arrays.asList("click", "type", "code", "hold", "link").contains(step[0])) {
            underDialog(activity, step[1]);
        }
        switch (step[0]) {
            case "click":
                click(activity, step[1]);
                break;
            case "type":
                ((TextView) view(activity, step[1])).setText(step.length > 2 ? step[2] : "");
                break;
            case "code":
                ((TextView) view(activity, step[1])).setText(server.lastSmsCode(step[2]));
                break;
            case "pick":
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                ListView list = dialog.getListView();
                list.performItemClick(list.getChildAt(Integer.parseInt(step[1])), Integer.parseInt(step[1]), 0);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                break;
            case "picture":
                Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
                shadowOf(activity).getNextStartedActivity();
                shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(step[1]))));
                break;
            case "back":
                // the key goes to the dialog on top, if any, as the window in front gets it
                Window window = topDialog() != null ? topDialog().getWindow() : activity.getWindow();
                window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "start":
                open(intent(activity, step[1]), -1);
                break;
            case "message":
                server.sendMessage(Integer.parseInt(step[1]), BaseRuntimeData.getInstance().getUser().getId(), step.length > 2 ? step[2] : "");
                break;
            case "call":
                server.sendCall(Integer.parseInt(step[1]), BaseRuntimeData.getInstance().getUser().getId());
                break;
            case "router":
                router(step[1], step.length > 2 ? step[2].trim().split("\\s+") : new String[0]);
                break;
            case "hold":
                hold(view(activity, step[1]), Integer.parseInt(step[2]));
                break;
            case "refresh":
                refreshLayout(activity.getWindow().getDecorView()).autoRefresh();
                break;
            case "more":
                refreshLayout(activity.getWindow().getDecorView()).autoLoadMore();
                break;
            case "away":
                stack.get(stack.size() - 1).pause().stop();
                break;
            case "front":
                stack.get(stack.size() - 1).restart().resume();
                break;
            case "link":
                tapLink((TextView) view(activity, step[1]), Integer.parseInt(step[2]));
                break;
            case "scroll":
                swipeUp(activity.getWindow().getDecorView());
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step[0]);
        }
        // 1.5 s for the server to answer, and as long on the device's clock, frame after frame
        long end = System.currentTimeMillis() + 1500;
        for (int frame = 0; frame < 75 || System.currentTimeMillis() < end; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawFrame();
            Thread.sleep(20);
            settle();
            Intent next = nextIntent(top());
            if (next != null) {
                open(next, requestCode(next));
            }
        }
    }

    /**
     * A dialog on top takes every touch: the screen under it gets none, as on a phone.
     */
    private static void underDialog(Activity activity, String idName) {
        View view = view(activity, idName);
        Dialog dialog = topDialog();
        if (view != null && dialog != null && view.getRootView() != dialog.getWindow().getDecorView()) {
            throw new IllegalStateException(idName + " is under the dialog on top; press its buttons or back first");
        }
    }

    /**
     * The request code the app started that intent with, or -1.
     */
    private int requestCode(Intent intent) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            if (started.intent == intent) {
                return started.requestCode;
            }
        }
        return -1;
    }

    /**
     * A finger taps the link'th link of the text (from 0, as they are written): the text's
     * LinkMovementMethod, if it has one, hands the tap to that link.
     */
    private static void tapLink(TextView text, int link) {
        final Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        Arrays.sort(links, new Comparator<ClickableSpan>() {
            @Override
            public int compare(ClickableSpan a, ClickableSpan b) {
                return spanned.getSpanStart(a) - spanned.getSpanStart(b);
            }
        });
        if (text.getMovementMethod() instanceof LinkMovementMethod) {
            links[link].onClick(text);
        }
    }

    /**
     * A finger swipes the list on screen up by its height, slowly enough not to fling.
     */
    private static void swipeUp(View decor) {
        View list = scrollable(decor);
        if (list == null) {
            throw new IllegalStateException("no list on screen scrolls");
        }
        Rect shown = new Rect();
        list.getGlobalVisibleRect(shown);
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.centerX(), shown.bottom - 1, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    shown.centerX(), shown.bottom - 1 - (shown.height() - 2) * i / 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, shown.centerX(), shown.top + 1, 0));
    }

    /**
     * The first list (a view group) on screen whose content goes on past its edges.
     */
    private static View scrollable(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof ViewGroup && (view.canScrollVertically(1) || view.canScrollVertically(-1))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A frame as the device draws it: the screen in front and its dialog are drawn, so scrolls
     * move on with the clock (a view's computeScroll runs as it draws) and run to their end.
     */
    private void drawFrame() {
        draw(top().getWindow().getDecorView());
        if (topDialog() != null) {
            draw(topDialog().getWindow().getDecorView());
        }
    }

    /**
     * The activity in front pauses, the new one comes up, and the one it covers stops; with a
     * request code, the one it covers gets its result when it finishes.
     */
    private void open(Intent intent, int requestCode) throws Exception {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        if (requestCode >= 0 && below != null) {
            requests.put(opened, new Object[] {below, requestCode});
        }
        stack.add(opened.setup());
        if (below != null) {
            below.stop();
        }
        idle();
    }

    /**
     * Finished activities are destroyed; when the one in front finished, the one below it resumes
     * first. The app's last activity stays on the list, to be printed.
     */
    private void settle() {
        ActivityController<? extends Activity> front = stack.get(stack.size() - 1);
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                finished.add(controller);
            }
        }
        if (finished.isEmpty()) {
            return;
        }
        if (finished.contains(front)) {
            front.pause();
        }
        if (finished.size() < stack.size()) {
            stack.removeAll(finished);
            if (finished.contains(front)) {
                stack.get(stack.size() - 1).restart();
            }
            for (ActivityController<? extends Activity> controller : finished) {
                Object[] request = requests.remove(controller);
                if (request != null && stack.contains(request[0])) {
                    shadowOf(((ActivityController<?>) request[0]).get()).callOnActivityResult((Integer) request[1],
                            shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                }
            }
            if (finished.contains(front)) {
                stack.get(stack.size() - 1).resume();
            }
        }
        for (ActivityController<? extends Activity> controller : finished) {
            if (controller == front) {
                controller.stop();
            }
            controller.destroy();
        }
        idle();
    }

    /**
     * Calls the router's method of that name with the words as its arguments: an int or a String
     * from the word, any other type from the word read as JSON.
     */
    private static void router(String name, String[] words) throws Exception {
        Object router = ControllerProvider.appController().getRouter();
        for (Method method : router.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == words.length) {
                Object[] args = new Object[words.length];
                for (int i = 0; i < words.length; i++) {
                    args[i] = types[i] == int.class ? Integer.valueOf(words[i]) : types[i] == String.class ? words[i]
                            : JSON.parseObject(words[i], method.getGenericParameterTypes()[i]);
                }
                method.invoke(router, args);
                return;
            }
        }
        throw new IllegalArgumentException("the router has no " + name + " of " + words.length + " arguments");
    }

    /**
     * The pull-to-refresh layout that shows on screen.
     */
    private static SmartRefreshLayout refreshLayout(View view) {
        if (view instanceof SmartRefreshLayout && view.getGlobalVisibleRect(new Rect())) {
            return (SmartRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SmartRefreshLayout found = refreshLayout(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void print(String step) {
        Activity activity = top();
        System.out.println("== " + step + " ==> " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : "") + " \"" + activity.getTitle() + "\"");
        System.out.print(describe(activity.getWindow().getDecorView().findViewById(android.R.id.content)));
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println(" dialog on top: " + dialog.getClass().getSimpleName());
            System.out.print(describe(dialog.getWindow().getDecorView()));
        }
        if (banner() != null) {
            System.out.println(" banner on top:");
            System.out.print(describe(banner().getContentView()));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println(" last toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }
}
