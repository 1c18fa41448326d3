// Stand-in for the app's backend: what it holds, in memory, for as long as it runs.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The accounts, sessions and records the stand-in keeps. Callers hold the lock (the state object). */
public class BackendState {
    final Map<String, Map<String, Object>> teachers = new LinkedHashMap<>();
    final Map<String, String> passwords = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();
    final List<Map<String, Object>> splashes = new ArrayList<>();
    final Map<String, Object> oss = new LinkedHashMap<>();
    private int nextId = 1000;

    BackendState() {
        oss.put("endpoint", "");
        oss.put("ossRefreshUrl", "");
        oss.put("mainBucketName", "teacher-main");
        oss.put("answerInfoBucketName", "teacher-answer-info");
        oss.put("answerMediaBucketName", "teacher-answer-media");
        Map<String, Object> dirs = new LinkedHashMap<>();
        for (String dir : new String[]{"bugTraceLog", "feedbackLog", "feedbackImage", "headPhoto", "dubWorks",
                "dubWorksMedia", "dubHomeworkInfo", "dubHomeworkMedia"}) {
            dirs.put(dir, "teacher/" + dir);
        }
        oss.put("mainBucketDirs", dirs);
    }

    /** The object-storage settings the app uploads with; the endpoint is set where storage runs. */
    Map<String, Object> ossParams() {
        return new LinkedHashMap<>(oss);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    /** An account as the register job leaves it: no school yet, approved. */
    public synchronized Map<String, Object> addTeacher(String phone, String password) {
        Map<String, Object> teacher = new LinkedHashMap<>();
        teacher.put("id", newId());
        teacher.put("phone", phone);
        teacher.put("name", "");
        teacher.put("schoolId", "");
        teacher.put("schoolName", "");
        teacher.put("approvalStatus", "2");
        teacher.put("roleType", "1");
        teacher.put("headPortrait", "");
        teacher.put("email", "");
        teacher.put("teacherQq", "");
        teacher.put("classNum", 0);
        teacher.put("studentCount", 0);
        teachers.put((String) teacher.get("id"), teacher);
        passwords.put((String) teacher.get("id"), password);
        return teacher;
    }

    /** Completes an account's profile, as the supplement job does. */
    public synchronized void setSchool(Map<String, Object> teacher, String name, String schoolId, String schoolName) {
        teacher.put("name", name);
        teacher.put("schoolId", schoolId);
        teacher.put("schoolName", schoolName);
    }

    Map<String, Object> teacherByPhone(String phone) {
        for (Map<String, Object> teacher : teachers.values()) {
            if (phone.equals(teacher.get("phone"))) {
                return teacher;
            }
        }
        return null;
    }

    Map<String, Object> teacherBySession(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String id = sessions.get(token);
        return id == null ? null : teachers.get(id);
    }

    String openSession(Map<String, Object> teacher) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, (String) teacher.get("id"));
        teacher.put("authToken", token);
        return token;
    }

    void closeSession(String token) {
        sessions.remove(token);
    }
}
