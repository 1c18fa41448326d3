// Stand-in for the app's backend: classes, students and groups.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.backend.BackendServer.Refusal;

/** Tables: classes, students, examinees, userGroups, userGroupMembers, msgCodes (see tables.md). */
final class ClassEndpoints {
    private static final Random RANDOM = new Random();
    /** The grade codes the app uses (GradeUtil). */
    private static final Map<String, String> GRADE_NAMES = Map.of("0", "六年级", "1", "七年级", "2", "八年级", "3", "九年级",
            "4", "高一", "5", "高二", "6", "高三");

    private ClassEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // Both the class list (ClassBean) and the class-with-students list (GradeClassGroupBean) read this.
        server.secured("/gradeClass/list", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> clazz : state.where("classes", "teacherId", teacher.get("id"))) {
                Map<String, Object> row = new LinkedHashMap<>(clazz);
                List<Map<String, Object>> students = state.where("students", "clazzId", clazz.get("id"));
                row.put("count", students.size());
                row.put("examineeCount", state.where("examinees", "clazzId", clazz.get("id")).size());
                List<Map<String, Object>> users = new ArrayList<>();
                for (Map<String, Object> student : students) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("id", student.get("id"));
                    user.put("realName", student.get("realName"));
                    users.add(user);
                }
                row.put("userList", users);
                row.put("userGroupList", groups(state, clazz.get("id")));
                answer.add(row);
            }
            return answer;
        });

        // The grades (with the study year) that a school's classes are in, one row per grade and year.
        server.secured("/gradeClass/getGradeBySchoolId", (call, teacher) -> {
            Map<String, Map<String, Object>> grades = new LinkedHashMap<>();
            for (Map<String, Object> clazz : state.where("classes", "schoolId", call.get("schoolId"))) {
                String gradeId = String.valueOf(clazz.get("gradeId"));
                grades.computeIfAbsent(gradeId + "/" + clazz.get("year"), key -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("gradeTypeId", gradeId);
                    row.put("gradeName", GRADE_NAMES.getOrDefault(gradeId, gradeId));
                    row.put("year", String.valueOf(clazz.get("year")));
                    return row;
                });
            }
            return new ArrayList<>(grades.values());
        });

        server.secured("/gradeClass/saveList", (call, teacher) -> {
            StringBuilder note = new StringBuilder();
            for (JsonElement element : JsonParser.parseString(call.get("clazzListInfo")).getAsJsonArray()) {
                Map<String, Object> clazz = new LinkedHashMap<>();
                clazz.put("name", text(element, "name"));
                clazz.put("gradeId", text(element, "gradeId"));
                clazz.put("year", text(element, "year"));
                String enrollment = text(element, "enrollmentYear");
                clazz.put("enrollmentYear", enrollment.isEmpty() ? 0 : Integer.parseInt(enrollment));
                clazz.put("sequence", String.valueOf(100000 + RANDOM.nextInt(900000)));
                clazz.put("allowJoin", "1");
                clazz.put("teacherId", teacher.get("id"));
                clazz.put("schoolId", teacher.get("schoolId"));
                clazz.put("createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                state.insert("classes", clazz);
                note.append(note.length() == 0 ? "" : "<br>").append(clazz.get("name"))
                        .append(" ID:").append(clazz.get("sequence"));
            }
            return note.toString();
        });

        server.secured("/apiv2/teacher/clazz/getGradeClassDetail", (call, teacher) -> {
            Map<String, Object> clazz = ownClass(state, teacher, call.get("clazzId"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("userList", "EXAMINEE".equals(call.get("type")) ? new ArrayList<>()
                    : state.where("students", "clazzId", clazz.get("id")));
            answer.put("examineeList", "STUDENT".equals(call.get("type")) ? new ArrayList<>()
                    : state.where("examinees", "clazzId", clazz.get("id")));
            return answer;
        });

        server.secured("/apiv2/teacher/clazz/updateById", (call, teacher) -> {
            Map<String, Object> clazz = ownClass(state, teacher, call.get("id"));
            putIfGiven(clazz, "name", call.get("className"));
            putIfGiven(clazz, "allowJoin", call.get("allowJoin"));
            putIfGiven(clazz, "gradeId", call.get("gradeId"));
            putIfGiven(clazz, "year", call.get("studyYear"));
            if (!call.get("enrollmentYear").isEmpty()) {
                clazz.put("enrollmentYear", Integer.parseInt(call.get("enrollmentYear")));
            }
            return null;
        });

        server.secured("/gradeClass/remove", (call, teacher) -> {
            Map<String, Object> clazz = ownClass(state, teacher, call.get("id"));
            state.remove("classes", clazz.get("id"));
            for (Map<String, Object> student : state.where("students", "clazzId", clazz.get("id"))) {
                student.put("clazzId", "");
            }
            return null;
        });

        server.secured("/teacher/findListBySchoolId", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> other : state.teachers.values()) {
                if (other != teacher && call.get("schoolId").equals(String.valueOf(other.get("schoolId")))) {
                    Map<String, Object> row = new LinkedHashMap<>(other);
                    row.remove("authToken");
                    answer.add(row);
                }
            }
            return answer;
        });

        server.secured("/gradeClass/getMsgCode", (call, teacher) -> {
            if (!call.get("phone").equals(teacher.get("phone"))) {
                throw new Refusal(BackendServer.FAILED, "The code goes to your own phone only");
            }
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("phone", call.get("phone"));
            code.put("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
            state.insert("msgCodes", code);
            return null;
        });

        server.secured("/gradeClass/transfer", (call, teacher) -> {
            Map<String, Object> clazz = ownClass(state, teacher, call.get("clazzId"));
            List<Map<String, Object>> codes = state.where("msgCodes", "phone", teacher.get("phone"));
            Map<String, Object> last = codes.isEmpty() ? null : codes.get(codes.size() - 1);
            if (last == null || !last.get("code").equals(call.get("code"))) {
                throw new Refusal(BackendServer.FAILED, "Wrong verification code");
            }
            Map<String, Object> receiver = state.teachers.get(call.get("transferTeacherId"));
            if (receiver == null || !String.valueOf(receiver.get("schoolId")).equals(teacher.get("schoolId"))) {
                throw new Refusal(BackendServer.FAILED, "No such teacher in your school");
            }
            state.remove("msgCodes", last.get("id"));
            clazz.put("teacherId", receiver.get("id"));
            return null;
        });

        server.secured("/userGroup/findList", (call, teacher) -> {
            ownClass(state, teacher, call.get("classId"));
            return groups(state, call.get("classId"));
        });

        server.secured("/userGroup/getUsersByClassId", (call, teacher) ->
                state.where("students", "clazzId", ownClass(state, teacher, call.get("clazzId")).get("id")));

        server.secured("/userGroupRelation/studentList", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> member : state.where("userGroupMembers", "userGroupId", call.get("userGroupId"))) {
                Map<String, Object> student = state.byId("students", member.get("userId"));
                if (student != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", student.get("id"));
                    row.put("name", student.get("name"));
                    row.put("realName", student.get("realName"));
                    answer.add(row);
                }
            }
            return answer;
        });

        server.secured("/userGroup/save", (call, teacher) -> {
            Map<String, Object> group;
            if (call.get("id").isEmpty()) {
                ownClass(state, teacher, call.get("classId"));
                group = new LinkedHashMap<>();
                group.put("classId", call.get("classId"));
                group.put("name", call.get("name"));
                state.insert("userGroups", group);
            } else {
                group = ownGroup(state, teacher, call.get("id"));
                putIfGiven(group, "name", call.get("name"));
            }
            for (Map<String, Object> member : state.where("userGroupMembers", "userGroupId", group.get("id"))) {
                state.remove("userGroupMembers", member.get("id"));
            }
            for (String userId : call.get("studentIds").split(",")) {
                if (!userId.trim().isEmpty()) {
                    addMember(state, group.get("id"), userId.trim());
                }
            }
            return null;
        });

        server.secured("/userGroup/delete", (call, teacher) -> {
            Map<String, Object> group = ownGroup(state, teacher, call.get("id"));
            for (Map<String, Object> member : state.where("userGroupMembers", "userGroupId", group.get("id"))) {
                state.remove("userGroupMembers", member.get("id"));
            }
            state.remove("userGroups", group.get("id"));
            return null;
        });

        // A student's groups: the ones given (comma-separated) replace the ones held.
        server.secured("/userGroupRelation/studentGroup", (call, teacher) -> {
            Map<String, Object> student = ownStudent(state, teacher, call.get("userId"));
            for (Map<String, Object> member : state.where("userGroupMembers", "userId", student.get("id"))) {
                state.remove("userGroupMembers", member.get("id"));
            }
            for (String groupId : call.get("userGroupId").split(",")) {
                if (!groupId.trim().isEmpty()) {
                    addMember(state, ownGroup(state, teacher, groupId.trim()).get("id"), student.get("id"));
                }
            }
            return null;
        });

        server.secured("/user/get", (call, teacher) -> {
            Map<String, Object> student = ownStudent(state, teacher, call.get("id"));
            Map<String, Object> answer = new LinkedHashMap<>(student);
            answer.remove("password");
            answer.put("className", state.byId("classes", student.get("clazzId")).get("name"));
            // the student's groups ride beside data, where the app reads them
            List<Map<String, Object>> groupList = new ArrayList<>();
            for (Map<String, Object> member : state.where("userGroupMembers", "userId", student.get("id"))) {
                Map<String, Object> group = state.byId("userGroups", member.get("userGroupId"));
                if (group != null) {
                    groupList.add(group);
                }
            }
            BackendServer.Reply reply = new BackendServer.Reply(answer);
            reply.fields.put("groupList", groupList);
            return reply;
        });

        server.secured("/user/remove", (call, teacher) -> {
            Map<String, Object> student = ownStudent(state, teacher, call.get("id"));
            for (Map<String, Object> member : state.where("userGroupMembers", "userId", student.get("id"))) {
                state.remove("userGroupMembers", member.get("id"));
            }
            // Leaving the personal class also leaves the exam-side class of the same student.
            for (Map<String, Object> examinee : state.where("examinees", "userId", student.get("id"))) {
                if (String.valueOf(examinee.get("clazzId")).equals(student.get("clazzId"))) {
                    examinee.put("clazzId", "");
                }
            }
            student.put("clazzId", "");
            return null;
        });

        server.secured("/user/updateRealName", (call, teacher) -> {
            ownStudent(state, teacher, call.get("userId")).put("realName", call.get("realName"));
            return null;
        });

        server.secured("/apiv2/teacher/resetStudentPwd", (call, teacher) -> {
            Map<String, Object> student = ownStudent(state, teacher, call.get("studentId"));
            String password = String.valueOf(100000 + RANDOM.nextInt(900000));
            student.put("password", password);
            return password;
        });

        server.secured("/apiv2/teacher/examinee/leaveClass", (call, teacher) -> {
            for (JsonElement id : JsonParser.parseString(call.get("examineeIds")).getAsJsonArray()) {
                Map<String, Object> examinee = state.byId("examinees", id.getAsString());
                if (examinee == null) {
                    throw new Refusal(BackendServer.FAILED, "No such examinee");
                }
                ownClass(state, teacher, examinee.get("clazzId"));
                // the student account of the class that was bound to this examinee number is unbound
                Map<String, Object> student = state.byId("students", examinee.get("userId"));
                if (student != null && String.valueOf(student.get("clazzId")).equals(examinee.get("clazzId"))) {
                    student.put("examineeNum", "");
                }
                examinee.put("clazzId", "");
            }
            return null;
        });
    }

    private static List<Map<String, Object>> groups(BackendState state, Object classId) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> group : state.where("userGroups", "classId", classId)) {
            Map<String, Object> row = new LinkedHashMap<>(group);
            row.put("studentCount", String.valueOf(state.where("userGroupMembers", "userGroupId", group.get("id")).size()));
            answer.add(row);
        }
        return answer;
    }

    private static void addMember(BackendState state, Object groupId, Object userId) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("userGroupId", String.valueOf(groupId));
        member.put("userId", String.valueOf(userId));
        state.insert("userGroupMembers", member);
    }

    /** The class, when it is the teacher's. */
    static Map<String, Object> ownClass(BackendState state, Map<String, Object> teacher, Object classId) {
        Map<String, Object> clazz = state.byId("classes", classId);
        if (clazz == null || !String.valueOf(clazz.get("teacherId")).equals(teacher.get("id"))) {
            throw new Refusal(BackendServer.FAILED, "No such class");
        }
        return clazz;
    }

    private static Map<String, Object> ownStudent(BackendState state, Map<String, Object> teacher, Object id) {
        Map<String, Object> student = state.byId("students", id);
        if (student == null) {
            throw new Refusal(BackendServer.FAILED, "No such student");
        }
        ownClass(state, teacher, student.get("clazzId"));
        return student;
    }

    private static Map<String, Object> ownGroup(BackendState state, Map<String, Object> teacher, Object id) {
        Map<String, Object> group = state.byId("userGroups", id);
        if (group == null) {
            throw new Refusal(BackendServer.FAILED, "No such group");
        }
        ownClass(state, teacher, group.get("classId"));
        return group;
    }

    private static void putIfGiven(Map<String, Object> record, String field, String value) {
        if (!value.isEmpty()) {
            record.put(field, value);
        }
    }

    private static String text(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
