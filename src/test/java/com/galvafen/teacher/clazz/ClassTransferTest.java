/*
 * Drives the class transfer flow end to end. A colleague at school 501 is seeded on the server,
 * and the logged-in teacher creates a class in the app. The teacher then walks both transfer
 * screens and confirms with the SMS code read straight from the server's msgCodes table. Finally
 * the test checks the server record and the main list.
 */
package com.galvafen.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.clazz.ClassTransferActivity;
import com.galvafen.teacher.core.activity.clazz.ClassTransferTeacherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClassTransferTest {
    private final AppDriver app = new AppDriver();

    /** Job 69: "+" > transfer: pick the class and a colleague, confirm with the code sent to the own phone. */
    @Test
    public void classGoesToAColleagueAfterTheSmsCode() {
        // The colleague has to exist before the app starts so the teacher list on the second
        // transfer screen can offer them, labelled as "Mr Wang(13800000099)".
        Map<String, Object> colleague = BackendHostedApp.backend.state().addTeacher("13800000099", "secret9");
        BackendHostedApp.backend.state().setSchool(colleague, "Mr Wang", "501", "First School");
        app.startLoggedIn("13800000016", "secret1", "Ms Lin");
        Map<String, Object> clazz = ClassSteps.createClass(app, 0);

        app.tap("iv_add");
        app.tapText("转让班级");
        app.waitForScreen(ClassTransferActivity.class);
        app.tapItem("rv_class", 0, null);
        app.tap("tv_save");
        app.waitForScreen(ClassTransferTeacherActivity.class);
        app.waitFor("the colleagues", () -> app.texts().contains("Mr Wang(13800000099)"));
        app.tapText("Mr Wang(13800000099)");
        app.tap("tv_save_click");
        app.tapText("获取验证码");
        app.waitFor("the code sent", () -> "验证码发送成功".equals(app.lastToast()));
        // Only codes sent to the teacher's own phone count, and earlier codes for that phone may
        // already be stored, so size() - 1 picks the newest one.
        List<Map<String, Object>> sms = BackendHostedApp.backend.state().where("msgCodes", "phone", "13800000016");
        ClassSteps.fieldWithHint(app, "请输入验证码").setText(String.valueOf(sms.get(sms.size() - 1).get("code")));
        app.tapText("确定转让");

        app.waitForScreen(MainActivity.class);
        assertEquals("转让班级成功", app.lastToast());
        // teacherId is read from the map createClass returned, so this check expects that map to
        // be the server's own record, updated by the transfer.
        assertEquals(colleague.get("id"), clazz.get("teacherId"));
        assertFalse(app.texts().contains("1班"));
    }
}
