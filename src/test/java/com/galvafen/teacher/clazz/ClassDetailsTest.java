package com.galvafen.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.clazz.ClassDetailsNewActivity;
import com.galvafen.teacher.core.activity.user.ExamineeInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClassDetailsTest {
    private final AppDriver app = new AppDriver();

    /** Jobs 67 and 72: a class's students and examinees, then an examinee is removed from the class. */
    @Test
    public void detailsListStudentsAndExamineesAndAnExamineeLeaves() {
        app.startLoggedIn("13800000013", "secret1", "Ms Lin");
        Map<String, Object> clazz = ClassSteps.createClass(app, 0);
        Map<String, Object> li = ClassSteps.joinStudent(clazz, "Li Lei", "s-li");
        li.put("examineeNum", "E001");
        ClassSteps.joinStudent(clazz, "Han Meimei", "s-han");
        Map<String, Object> examinee = new LinkedHashMap<>();
        examinee.put("userId", li.get("id"));
        examinee.put("clazzId", clazz.get("id"));
        examinee.put("examineeName", "李雷");
        examinee.put("examineeNum", "E001");
        examinee.put("examCount", 3);
        examinee.put("examScoreRate", 81.5);
        BackendHostedApp.backend.state().insert("examinees", examinee);

        app.pullToRefresh("srl_grade");
        ClassSteps.openClass(app, "1班");
        try { Thread.sleep(2000);
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(BackendHostedApp.backend.url() + "/apiv2/teacher/clazz/getGradeClassDetail").openConnection();
            c.setDoOutput(true); c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("authToken", String.valueOf(BackendHostedApp.backend.state().where("students", "clazzId", clazz.get("id")).size() >= 0 ? com.galvafen.teacher.core.model.dao.task.UserDataHelper.getUserData().getAuthToken() : ""));
            c.getOutputStream().write(("{\"clazzId\":\"" + clazz.get("id") + "\",\"type\":\"STUDENT\",\"complexData\":false}").getBytes());
            System.out.println("J5DEBUG answer " + new String(c.getInputStream().readAllBytes()));
        } catch (Exception e) { e.printStackTrace(); }
        app.settle();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            System.out.println("J5DEBUG frag " + f + " state=" + f.getLifecycle().getCurrentState() + " view=" + f.getView());
        }
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) app.view("recycler_view");
        System.out.println("J5DEBUG toast=" + app.lastToast() + " count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " w=" + rv.getWidth() + " h=" + rv.getHeight() + " row0=" + (rv.getAdapter().getItemCount() > 0 ? app.rowTexts("recycler_view", 0) : null));
        app.waitFor("the students", () -> app.texts().contains("Han Meimei"));
        assertTrue(app.texts().contains("Li Lei"));
        assertTrue(app.texts().contains("E001"));
        assertTrue(app.texts().contains("个人端（2）"));

        app.tapText("考试端（1）");
        app.waitFor("the examinees", () -> app.texts().contains("李雷"));
        app.tapText("李雷");
        app.waitForScreen(ExamineeInfoActivity.class);
        app.tap("tv_remove");
        app.tap("confirm");
        app.waitForScreen(ClassDetailsNewActivity.class);
        assertEquals("移除考生成功", app.lastToast());
        assertEquals("", examinee.get("clazzId"));
        assertEquals("", li.get("examineeNum"));
        assertTrue(app.texts().contains("考试端（0）"));
        assertFalse(app.texts().contains("李雷"));
        assertFalse(app.texts().contains("E001"));
    }
}
