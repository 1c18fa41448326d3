package com.galvafen.teacher.arrange;

import com.galvafen.teacher.BackendHostedApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import standin.backend.BackendState;

/** What the server holds for the arrange tests: schools, classes, students and the content the pickers list. */
final class ArrangeSteps {
    private ArrangeSteps() {
    }

    static BackendState server() {
        return BackendHostedApp.backend.state();
    }

    /** An approved teacher at First School (senior high); role "2" is the super teacher. */
    static Map<String, Object> teacher(String phone, String password, String name, String role) {
        Map<String, Object> teacher = server().addTeacher(phone, password);
        server().setSchool(teacher, name, "501", "First School");
        teacher.put("roleType", role);
        teacher.put("section", "8");
        return teacher;
    }

    static Map<String, Object> school(String id, String name, String gradeId) {
        return server().insert("schools", record("id", id, "name", name, "provinceId", "11", "cityId", "1101",
                "districtId", "110101", "gradeId", gradeId, "yearSystem", "0"));
    }

    /** A class of the teacher's (gradeId "4" = 高一) as the server holds it. */
    static Map<String, Object> clazz(Object teacherId, Object schoolId, String name) {
        return server().insert("classes", record("name", name, "gradeId", "4", "year", "2026",
                "enrollmentYear", 2026, "sequence", "100300", "allowJoin", "1", "teacherId", teacherId,
                "schoolId", schoolId, "createAt", time()));
    }

    static Map<String, Object> student(Map<String, Object> clazz, String realName) {
        return server().insert("students", record("clazzId", clazz.get("id"), "realName", realName,
                "name", realName, "status", 1));
    }

    static Map<String, Object> record(Object... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }

    static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
