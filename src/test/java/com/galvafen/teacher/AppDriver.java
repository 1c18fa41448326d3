package com.galvafen.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as its user does: starts a screen, reads what it shows, types and taps, lets time and
 * the network go on, and follows the app's own navigation to the next screen.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private long lastTap;
    /** The system's screens the app asked for (intents naming no class), in order. */
    public final List<Intent> systemScreens = new ArrayList<>();

    public <T extends Activity> T start(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        settle();
        return controller.get();
    }

    /** The screen on top: the last one opened that is not finishing. */
    public Activity current() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** Opens the screens the app has started since the last look, in order; returns the last one. */
    @SuppressWarnings("unchecked")
    public Activity follow() {
        Intent next;
        Activity last = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                systemScreens.add(next); // a system screen (installer, picker ...) or another app's: the test plays it
                continue;
            }
            try {
                Class<? extends Activity> screen =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                last = open(screen, next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return last;
    }

    /** Runs what is due on the main thread now. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main thread's clock. */
    public void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Waits (at most 30 s) for background work, such as a request to the backend, to bring the condition. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            settle();
            follow();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen shows: " + describe());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen on top is of the given class. */
    public <T extends Activity> T waitForScreen(Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> screen.isInstance(current()));
        return screen.cast(current());
    }

    public Dialog dialog() {
        // the top dialog the user reads: a loading indicator over it is passed over
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog loading = null;
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                if (!(shown.get(i) instanceof android.app.ProgressDialog)) {
                    return shown.get(i);
                }
                loading = loading == null ? shown.get(i) : loading;
            }
        }
        return loading;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** Every text the user can see on the screen, and on a dialog over it. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText && ((EditText) view).length() == 0
                    ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** A line that says which screen is on top and what it shows. */
    public String describe() {
        Activity activity = current();
        Dialog dialog = dialog();
        return (activity == null ? "(no screen)" : activity.getClass().getSimpleName())
                + (dialog != null ? " + dialog" : "")
                + (activity == null ? "" : ": " + String.join(" | ", texts()));
    }

    public String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text == null && ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            List<String> texts = new ArrayList<>(); // the app's toasts carry their own view
            collect(ShadowToast.getLatestToast().getView(), texts);
            return texts.isEmpty() ? null : String.join(" ", texts);
        }
        return text == null ? null : text.toString();
    }

    public View view(String idName) {
        int id = idOf(idName);
        View view = root().findViewById(id);
        if (view == null) {
            view = current().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + describe());
        }
        return view;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    /**
     * A teacher with a school, on the server, logged in from a first run as the user does it: consent,
     * login screen, then the main screen, once it has loaded. Returns the main screen.
     */
    public MainActivity startLoggedIn(String phone, String password, String name) {
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher(phone, password);
        BackendHostedApp.backend.state().setSchool(teacher, name, "501", "First School");
        start(SplashActivity.class);
        tap("tv_agree");
        waitForScreen(LoginActivity.class);
        type("et_account", phone);
        type("et_pwd", password);
        tap("tv_login");
        return loaded(waitForScreen(MainActivity.class));
    }

    /** A user acts once the main screen has loaded: its first answers are shown, the tasks tab's classes and bags. */
    private MainActivity loaded(MainActivity main) {
        waitFor("the main screen's first answers", () -> shown(main, "layout_guest") || shown(main, "layout_empty")
                || shown(main, "layout_empty_task_bag")
                || ((RecyclerView) viewOf(main, "rv_task_bag")).getAdapter().getItemCount() > 0);
        return main;
    }

    private static boolean shown(Activity screen, String idName) {
        return viewOf(screen, idName).getVisibility() == View.VISIBLE;
    }

    private static View viewOf(Activity screen, String idName) {
        return screen.findViewById(idOf(idName));
    }

    private static int idOf(String idName) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Taps the first visible view showing exactly this text (or its nearest tappable parent). */
    public void tapText(String text) {
        pace();
        View view = find(root(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + describe());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row at this position of a list (RecyclerView), or a view inside it when childIdName is given. */
    public void tapItem(String listIdName, int position, String childIdName) {
        tapItem((RecyclerView) view(listIdName), position, childIdName);
    }

    /** Taps the row at this position of the given list, for a screen that holds two lists of one id. */
    public void tapItem(RecyclerView listView, int position, String childIdName) {
        pace();
        RecyclerView list = laidOut(listView);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " in "
                    + list.getResources().getResourceEntryName(list.getId()) + " on " + describe());
        }
        View target = row.itemView;
        if (childIdName != null) {
            target = row.itemView.findViewById(idOf(childIdName));
        }
        target.performClick();
        settle();
    }

    /** Like a user, never taps twice within half a second (the app's ClickGuard drops such taps). */
    private void pace() {
        long wait = lastTap + 550 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
    }

    public void tap(String idName) {
        pace();
        View view = view(idName);
        if (!view.performClick()) {
            throw new AssertionError(idName + " does not react to a tap on " + describe());
        }
        settle();
    }

    /** The Dart end of the app's cached Flutter engine: the Dart program is absent, a test plays it. */
    public io.flutter.plugin.common.BinaryMessenger dart() {
        return io.flutter.embedding.engine.FlutterEngineCache.getInstance().get("engine_teacher")
                .getDartExecutor().getDartSide();
    }

    /** Calls a method from the Dart side; returns the app's reply ("notImplemented" / "error:code" when so). */
    public Object callFromDart(String channel, io.flutter.plugin.common.MethodCodec codec, String method,
                               Object arguments) {
        Object[] reply = askFromDart(channel, codec, method, arguments);
        waitFor("the reply to " + method, () -> reply[1] != null);
        return reply[0];
    }

    /**
     * Calls a method from the Dart side without waiting: the app's reply lands in cell 0 of the returned array
     * ("notImplemented" / "error:code" when so), and cell 1 turns true once it has answered.
     */
    public Object[] askFromDart(String channel, io.flutter.plugin.common.MethodCodec codec, String method,
                                Object arguments) {
        Object[] reply = new Object[2];
        new io.flutter.plugin.common.MethodChannel(dart(), channel, codec).invokeMethod(method, arguments,
                new io.flutter.plugin.common.MethodChannel.Result() {
                    public void success(Object result) {
                        reply[0] = result;
                        reply[1] = true;
                    }

                    public void error(String code, String message, Object details) {
                        reply[0] = "error:" + code;
                        reply[1] = true;
                    }

                    public void notImplemented() {
                        reply[0] = "notImplemented";
                        reply[1] = true;
                    }
                });
        return reply;
    }

    /**
     * Logs in from a first run, as the user does it, to an account already on the server; returns the main screen,
     * once it has loaded.
     */
    public MainActivity logIn(String phone, String password) {
        start(SplashActivity.class);
        tap("tv_agree");
        waitForScreen(LoginActivity.class);
        type("et_account", phone);
        type("et_pwd", password);
        tap("tv_login");
        return loaded(waitForScreen(MainActivity.class));
    }

    /** Scrolls a list (RecyclerView) to its end, as the user does to load the next page; returns the list. */
    public RecyclerView scrollToEnd(String listIdName) {
        RecyclerView list = (RecyclerView) view(listIdName);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        settle();
        return list;
    }

    /** The texts one row of a list (RecyclerView) shows, after laying the list out as tapItem does. */
    public List<String> rowTexts(String listIdName, int position) {
        RecyclerView list = laidOut((RecyclerView) view(listIdName));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " in " + listIdName + " on " + describe());
        }
        return textsOf(row.itemView);
    }

    /** Lays a list (RecyclerView) out at the screen's width, as a frame does, so that its rows are there to read. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Every text a view and its children show, read as texts() reads the screen. */
    public static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Pulls a SwipeRefreshLayout down, as the user does to reload what it shows. */
    public void pullToRefresh(String idName) {
        try {
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class
                    .getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(view(idName)))
                    .onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Taps a tab title that draws its own text (a view with a getText() method, as the tab strips' titles are). */
    public void tapTab(String title) {
        View tab = findTab(root(), title);
        if (tab == null) {
            throw new AssertionError("no tab \"" + title + "\" on " + describe());
        }
        tab.performClick();
        settle();
    }

    private static View findTab(View view, String title) {
        if (!(view instanceof TextView)) {
            try {
                if (title.equals(String.valueOf(view.getClass().getMethod("getText").invoke(view)))) {
                    return view;
                }
            } catch (ReflectiveOperationException e) {
                // not a title
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTab(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a screen as Android opens a declared one: from an intent naming it, with the extras its code reads. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T startWith(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen on top comes back into view as Android brings back a covered screen: stopped, then started again. */
    public void returnToTop() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                screens.get(i).pause().stop().restart().resume();
                settle();
                return;
            }
        }
    }

    /** The rows of a list on the screen after a frame (a pager lays its pages out then), -1 while there is no such list. */
    public int rows(String listIdName) {
        pass(Duration.ofMillis(20));
        try {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view(listIdName)).getAdapter();
            return adapter instanceof com.chad.library.adapter.base.BaseQuickAdapter
                    ? ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getData().size()
                    : adapter.getItemCount();
        } catch (AssertionError notYet) {
            return -1;
        }
    }
}
