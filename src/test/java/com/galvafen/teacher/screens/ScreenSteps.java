package com.galvafen.teacher.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.BackendState;

/**
 * What the server holds for the screens nothing in the app starts: a junior-school teacher in Shanghai with a class
 * of students, and the way Android opens such a screen (an intent naming it, with the extras its code reads).
 */
final class ScreenSteps {
    final Map<String, Object> teacher;
    final Map<String, Object> clazz;
    final Map<String, Object> ann;
    final Map<String, Object> ben;

    ScreenSteps(String phone) {
        teacher = server().addTeacher(phone, "secret");
        server().setSchool(teacher, "Ms Screen", "501", "First School");
        teacher.put("section", "7");
        teacher.put("provinceId", "310000");
        teacher.put("cityId", "310100");
        area("310000", "0", "Shanghai", "S");
        area("310100", "310000", "Shanghai City", "S");
        area("320000", "0", "Jiangsu", "J");
        area("320100", "320000", "Nanjing", "N");
        clazz = server().insert("classes", record("name", "Class One", "gradeId", "7", "year", "2026",
                "enrollmentYear", 2026, "sequence", "100200", "allowJoin", "1", "teacherId", teacher.get("id"),
                "schoolId", "501", "createAt", "2026-09-01 08:00:00"));
        ann = student("Ann");
        ben = student("Ben");
    }

    Map<String, Object> student(String name) {
        return server().insert("students", record("clazzId", clazz.get("id"), "realName", name, "name", name,
                "status", 1, "memberType", "1", "expire", "0"));
    }

    private void area(String id, String pid, String name, String letter) {
        server().insert("areas", record("id", id, "pid", pid, "name", name, "letter", letter));
    }

    /** Logs in as the user does, then opens the screen as Android does from an intent naming it. */
    <T extends Activity> T open(AppDriver app, Class<T> screen, Bundle extras) {
        app.logIn(String.valueOf(teacher.get("phone")), "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return app.startWith(intent);
    }

    static BackendState server() {
        return BackendHostedApp.backend.state();
    }

    static Map<String, Object> record(Object... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
