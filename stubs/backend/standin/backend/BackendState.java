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
    /** Every other kind of record, by table name (classes, students, homework bags ...): see tables.md. */
    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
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

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** Stores a record, giving it an id when it has none; returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> record) {
        if (record.get("id") == null || "".equals(record.get("id"))) {
            record.put("id", newId());
        }
        table(table).add(record);
        return record;
    }

    public synchronized Map<String, Object> byId(String table, Object id) {
        for (Map<String, Object> record : table(table)) {
            if (String.valueOf(record.get("id")).equals(String.valueOf(id))) {
                return record;
            }
        }
        return null;
    }

    /** The records whose field holds the value (compared as text). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : table(table)) {
            if (String.valueOf(record.get(field)).equals(String.valueOf(value))) {
                found.add(record);
            }
        }
        return found;
    }

    public synchronized boolean remove(String table, Object id) {
        return table(table).remove(byId(table, id));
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
