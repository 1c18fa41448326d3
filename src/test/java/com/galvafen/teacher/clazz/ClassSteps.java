package com.galvafen.teacher.clazz;

import android.view.View;
import android.view.ViewGroup;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.clazz.ClassDetailsNewActivity;
import com.galvafen.teacher.core.activity.clazz.CreateClassActivity;
import com.galvafen.teacher.core.widget.titles.ClipPagerTitleView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Steps the class tests share: the teacher creates a class in the app; students join it from their own app. */
public final class ClassSteps {
    private ClassSteps() {
    }

    /** On the main screen: Classes tab, "+" > create class, picks the name at this position; returns the server's record. */
    public static Map<String, Object> createClass(AppDriver app, int namePosition) {
        List<Map<String, Object>> classes = BackendHostedApp.backend.state().table("classes");
        int before = classes.size();
        app.tapText("Classes");
        app.tap("iv_add");
        app.tapText("创建班级");
        app.waitForScreen(CreateClassActivity.class);
        app.tapItem("rv_class", namePosition, null);
        app.tap("tv_create_class");
        app.waitFor("the created message", () -> app.dialog() != null && app.texts().contains("我知道了"));
        // a tap that lands while the dialog is still settling is tapped again, as a user would
        for (int tries = 0; tries < 3 && !(app.current() instanceof MainActivity); tries++) {
            if (app.texts().contains("我知道了")) {
                app.tapText("我知道了");
            }
            app.pass(Duration.ofMillis(300));
            app.follow();
        }
        app.waitForScreen(MainActivity.class);
        // the first class brings a one-time guide over the list; the teacher reads it and taps it away
        app.pass(Duration.ofMillis(300));
        if (app.texts().contains("点击班级，查看班级学生、设置班级信息")) {
            app.tapText("我知道了");
        }
        return classes.get(before);
    }

    /** A student who joined the class from the student app, as the server holds it. */
    static Map<String, Object> joinStudent(Map<String, Object> clazz, String realName, String account) {
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("clazzId", clazz.get("id"));
        student.put("realName", realName);
        student.put("name", realName);
        student.put("loginAccount", account);
        student.put("phone", "");
        student.put("gradeId", clazz.get("gradeId"));
        student.put("memberType", "1");
        student.put("status", 1);
        student.put("createAt", "2026-09-01 08:00:00");
        student.put("loginTime", "2026-12-01 08:00:00");
        student.put("expire", "0");
        student.put("expireAt", "2027-08-31");
        student.put("paid", 1);
        student.put("bindParent", 0);
        student.put("examineeNum", "");
        return BackendHostedApp.backend.state().insert("students", student);
    }

    /** Opens the class of this name from the class list: the class details screen. */
    static void openClass(AppDriver app, String name) {
        app.tapText("Classes");
        app.waitFor("the class in the list", () -> app.texts().contains(name));
        app.tapText(name);
        app.waitForScreen(ClassDetailsNewActivity.class);
    }

    /** The titles of the tab strip on the screen (drawn titles, not text views). */
    static List<String> tabTitles(AppDriver app) {
        List<String> titles = new ArrayList<>();
        for (ClipPagerTitleView title : titleViews(app.current().getWindow().getDecorView(), new ArrayList<>())) {
            titles.add(title.getText());
        }
        return titles;
    }

    static void tapTab(AppDriver app, String title) {
        for (ClipPagerTitleView view : titleViews(app.current().getWindow().getDecorView(), new ArrayList<>())) {
            if (title.equals(view.getText())) {
                view.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no tab " + title + " in " + tabTitles(app));
    }

    private static List<ClipPagerTitleView> titleViews(View view, List<ClipPagerTitleView> found) {
        if (view instanceof ClipPagerTitleView) {
            found.add((ClipPagerTitleView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titleViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** How many rows the list (RecyclerView) holds. */
    static int rows(AppDriver app, String listIdName) {
        return ((androidx.recyclerview.widget.RecyclerView) app.view(listIdName)).getAdapter().getItemCount();
    }

    /** The user reads a dialog before answering it (a second of real time). */
    static void read() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The text field on the dialog that shows this hint (fields built in code carry no id). */
    static android.widget.EditText fieldWithHint(AppDriver app, String hint) {
        List<View> views = new ArrayList<>();
        views.add(app.dialog().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof android.widget.EditText && hint.equals(String.valueOf(((android.widget.EditText) view).getHint()))) {
                return (android.widget.EditText) view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no field " + hint + " on " + app.describe());
    }
}
