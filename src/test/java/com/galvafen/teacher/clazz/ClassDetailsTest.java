/*
 * Checks the class details screen against students and examinees placed straight into the backend
 * state. The student maps returned by ClassSteps.joinStudent and the examinee map are the stored
 * records themselves. Edits made through the app therefore show in them directly, and the
 * assertions read those maps after the removal.
 */
package com.galvafen.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.clazz.ClassDetailsNewActivity;
import com.galvafen.teacher.core.activity.user.ExamineeInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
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
        // Setting examineeNum after the insert marks Li Lei as bound to an examinee number; Han
        // Meimei keeps the empty value.
        Map<String, Object> li = ClassSteps.joinStudent(clazz, "Li Lei", "s-li");
        li.put("examineeNum", "E001");
        ClassSteps.joinStudent(clazz, "Han Meimei", "s-han");
        Map<String, Object> examinee = new LinkedHashMap<>();
        // The examinee links to Li Lei by userId and to the class by clazzId.
        examinee.put("userId", li.get("id"));
        examinee.put("clazzId", clazz.get("id"));
        examinee.put("examineeName", "李雷");
        examinee.put("examineeNum", "E001");
        examinee.put("examCount", 3);
        examinee.put("examScoreRate", 81.5);
        BackendHostedApp.backend.state().insert("examinees", examinee);

        // A pull to refresh reloads the class list so the two joined students count; creating the
        // class alone does not show them.
        app.pullToRefresh("srl_grade");
        app.waitFor("the students in the class list", () -> app.texts().contains("个人端  2  人"));
        ClassSteps.openClass(app, "1班");
        app.waitFor("the students", () -> ClassSteps.rows(app, "recycler_view") == 2);
        // Each row reads name, card and expiry, then the examinee number, or "未绑定" when the number
        // is empty.
        assertEquals(Arrays.asList("Li Lei", "正式卡/2027.08.31", "E001"), app.rowTexts("recycler_view", 0));
        assertEquals(Arrays.asList("Han Meimei", "正式卡/2027.08.31", "未绑定"), app.rowTexts("recycler_view", 1));
        assertTrue(ClassSteps.tabTitles(app).contains("个人端（2）"));

        ClassSteps.tapTab(app, "考试端（1）");
        app.waitFor("the examinees", () -> app.texts().contains("李雷"));
        app.tapText("李雷");
        app.waitForScreen(ExamineeInfoActivity.class);
        app.tap("tv_remove");
        app.tap("confirm");
        app.waitForScreen(ClassDetailsNewActivity.class);
        assertEquals("移除考生成功", app.lastToast());
        // Removing the examinee empties clazzId on the examinee record and examineeNum on the
        // student record, rather than deleting either record.
        assertEquals("", examinee.get("clazzId"));
        assertEquals("", li.get("examineeNum"));
        app.waitFor("the new count on the tab", () -> ClassSteps.tabTitles(app).contains("考试端（0）"));
        // Li Lei, row 0, now shows "未绑定" since his examinee number was cleared.
        assertEquals("未绑定", app.rowTexts("recycler_view", 0).get(2));
    }
}
