// Stand-in for the app's backend: the home tab, homework bags and web pages.
package standin.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.backend.BackendServer.Refusal;

final class HomeEndpoints {
    /** The state the app reads as an error it shows on the page, with the note as the reason. */
    static final String QR_CODE_ERROR = "530";
    /** The state the app reads as a teacher without rights to the classroom, with data.helperMsg whom to call. */
    static final String QR_CODE_NO_PERMISSION = "531";

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.secured("/apiv2/teacher/common/dict/findListByParam", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> param : state.where("dictParams", "param", call.get("param"))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("name", param.get("name"));
                entry.put("value", param.get("value"));
                answer.add(entry);
            }
            return answer;
        });

        // the first-level modules of a channel, for the teacher's school section (gradeId 0 = every section)
        server.secured("/apiv2/teacher/module/getFirstLevelModuleByChannel", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> module : state.where("homeModules", "channelKey", call.get("channelKey"))) {
                String gradeId = String.valueOf(module.get("gradeId"));
                if ("0".equals(gradeId) || "null".equals(gradeId) || gradeId.equals(call.get("gradeId"))) {
                    answer.add(module);
                }
            }
            answer.sort(Comparator.comparingInt(module -> number(module.get("seq"))));
            return answer;
        });

        // the teacher's bags, newest first, by class and status, one page
        server.secured("/homework/findBagList", (call, teacher) -> {
            List<Map<String, Object>> bags = new ArrayList<>();
            for (Map<String, Object> bag : state.where("homeworkBags", "teacherId", teacher.get("id"))) {
                Map<String, Object> answer = new LinkedHashMap<>(bag);
                answer.put("status", status(bag));
                if ((call.get("clazzId").isEmpty() || call.get("clazzId").equals(String.valueOf(bag.get("clazzId"))))
                        && (call.get("status").isEmpty() || call.get("status").equals(answer.get("status")))) {
                    bags.add(answer);
                }
            }
            bags.sort(Comparator.comparing((Map<String, Object> bag) -> String.valueOf(bag.get("createAt")))
                    .thenComparingInt(bag -> number(bag.get("id"))).reversed());
            return page(bags, call.get("pageIndex"), call.get("pageSize"));
        });

        // the activities the teacher's classes take part in
        server.secured("/apiv2/teacher/activity/searchClazzPage", (call, teacher) -> {
            List<Map<String, Object>> activities = new ArrayList<>();
            for (Map<String, Object> clazz : state.where("classes", "teacherId", teacher.get("id"))) {
                activities.addAll(state.where("activities", "clazzId", clazz.get("id")));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("pageContents", activities);
            return answer;
        });

        server.secured("/entrance/getSlideShowList", (call, teacher) ->
                state.where("slides", "location", call.get("location")));

        // a class's homework figures over a period: the sub-homework started in it and each student's results
        server.secured("/apiv2/teacher/getDataViewV2", (call, teacher) -> {
            Map<String, Object> clazz = ownClass(state, teacher, call.get("classId"));
            List<Map<String, Object>> items = items(state, clazz, call.get("startTime"), call.get("endTime"));
            List<Map<String, Object>> students = state.where("students", "clazzId", clazz.get("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            double operating = 0;
            for (Map<String, Object> item : items) {
                int done = 0;
                for (Map<String, Object> student : students) {
                    done += result(state, item, student) == null ? 0 : 1;
                }
                operating += students.isEmpty() ? 0 : 100.0 * done / students.size();
            }
            for (Map<String, Object> student : students) {
                Map<String, Object> row = summary(state, items, student);
                row.put("studentId", student.get("id"));
                row.put("name", student.get("realName"));
                row.put("clazzId", clazz.get("id"));
                row.put("classId", clazz.get("id"));
                row.put("homeworkCount", String.valueOf(items.size()));
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble(row -> -(double) row.get("scoreRate")));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("rank", i + 1);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("className", clazz.get("name"));
            answer.put("homeworkCount", String.valueOf(items.size()));
            answer.put("operatingRate", rate(items.isEmpty() ? 0 : operating / items.size()));
            answer.put("finish", rate(average(rows, "finish")));
            answer.put("scoreRate", rate(average(rows, "scoreRate")));
            answer.put("finishGroup", groups(rows, "finish"));
            answer.put("scoringGroup", groups(rows, "scoreRate"));
            answer.put("studentList", rows);
            return answer;
        });

        // one student's sub-homework in a period with the student's results, one page
        server.secured("/apiv2/teacher/getPersonalHomeworkListV2", (call, teacher) -> {
            Map<String, Object> clazz = ownClass(state, teacher, call.get("classId"));
            Map<String, Object> student = student(state, clazz, call.get("studentId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> item : items(state, clazz, call.get("startTime"), call.get("endTime"))) {
                Map<String, Object> result = result(state, item, student);
                Map<String, Object> bag = state.byId("homeworkBags", item.get("bagId"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", item.get("id"));
                row.put("bagId", item.get("bagId"));
                row.put("homeworkName", item.get("name"));
                row.put("flag", item.get("flag"));
                row.put("passageType", item.get("passageType"));
                row.put("taskType", bag == null || bag.get("taskType") == null ? 1 : number(bag.get("taskType")));
                row.put("finish", result == null ? 0.0 : decimal(result.get("finish")));
                row.put("scoreRate", result == null ? 0.0 : decimal(result.get("scoreRate")));
                rows.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("pageContents", page(rows, call.get("page"), call.get("pageSize")));
            return answer;
        });

        server.secured("/apiv2/teacher/getPersonalReportV2", (call, teacher) -> {
            Map<String, Object> clazz = ownClass(state, teacher, call.get("classId"));
            Map<String, Object> student = student(state, clazz, call.get("studentId"));
            List<Map<String, Object>> items = items(state, clazz, call.get("startTime"), call.get("endTime"));
            Map<String, Object> answer = summary(state, items, student);
            answer.put("arrangeSum", String.valueOf(items.size()));
            answer.put("studentName", student.get("realName"));
            return answer;
        });

        // a code a classroom screen shows: what it stands for, then the teacher's login on that screen
        server.secured("/apiv2/teacher/qrCode/decodeAiClassroomQr", (call, teacher) -> {
            Map<String, Object> code = liveCode(state, "qrCodeContent", call.get("qrCodeContent"));
            if (!String.valueOf(code.get("schoolId")).equals(String.valueOf(teacher.get("schoolId")))) {
                Map<String, Object> helperMsg = new LinkedHashMap<>();
                for (String field : new String[]{"assistantName", "assistantPhone", "serviceTel"}) {
                    helperMsg.put(field, code.get(field));
                }
                Refusal refusal = new Refusal(QR_CODE_NO_PERMISSION, "This classroom belongs to another school");
                refusal.fields.put("data", Map.of("helperMsg", helperMsg));
                throw refusal;
            }
            Map<String, Object> qrCodeMsg = new LinkedHashMap<>();
            qrCodeMsg.put("qrCodeKey", code.get("qrCodeKey"));
            qrCodeMsg.put("udid", code.get("udid"));
            qrCodeMsg.put("expiredTime", code.get("expiredTime"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("qrCodeMsg", qrCodeMsg);
            return answer;
        });

        server.secured("/apiv2/teacher/qrCode/loginAiClassroom", (call, teacher) -> {
            Map<String, Object> code = liveCode(state, "qrCodeKey", call.get("qrCodeKey"));
            if (!String.valueOf(code.get("udid")).equals(call.get("udid"))) {
                throw new Refusal(QR_CODE_ERROR, "The code does not belong to this classroom, please scan again");
            }
            code.put("loginTeacherId", teacher.get("id"));
            return null;
        });
    }

    private static Map<String, Object> liveCode(BackendState state, String field, String value) {
        List<Map<String, Object>> codes = state.where("aiClassroomQrCodes", field, value);
        if (codes.isEmpty() || time(String.valueOf(codes.get(0).get("expiredTime"))) < System.currentTimeMillis()) {
            throw new Refusal(QR_CODE_ERROR, "The code has expired, please scan again");
        }
        if (codes.get(0).get("loginTeacherId") != null) {
            throw new Refusal(QR_CODE_ERROR, "The code has been used, please scan again");
        }
        return codes.get(0);
    }

    private static Map<String, Object> ownClass(BackendState state, Map<String, Object> teacher, String classId) {
        Map<String, Object> clazz = state.byId("classes", classId);
        if (clazz == null || !String.valueOf(clazz.get("teacherId")).equals(String.valueOf(teacher.get("id")))) {
            throw new Refusal(BackendServer.FAILED, "No such class");
        }
        return clazz;
    }

    private static Map<String, Object> student(BackendState state, Map<String, Object> clazz, String studentId) {
        Map<String, Object> student = state.byId("students", studentId);
        if (student == null || !String.valueOf(student.get("clazzId")).equals(String.valueOf(clazz.get("id")))) {
            throw new Refusal(BackendServer.FAILED, "No such student in the class");
        }
        return student;
    }

    /** The class's sub-homework that started within the days from start to end (yyyy-MM-dd), up to now. */
    private static List<Map<String, Object>> items(BackendState state, Map<String, Object> clazz, String start,
                                                   String end) {
        long from = time(start + " 00:00:00");
        long to = Math.min(time(end + " 23:59:59"), System.currentTimeMillis());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : state.where("homeworkItems", "clazzId", clazz.get("id"))) {
            long begin = time(String.valueOf(item.get("dateStart")));
            if (begin >= from && begin <= to) {
                items.add(item);
            }
        }
        return items;
    }

    private static Map<String, Object> result(BackendState state, Map<String, Object> item,
                                              Map<String, Object> student) {
        for (Map<String, Object> result : state.where("homeworkResults", "itemId", item.get("id"))) {
            if (String.valueOf(result.get("studentId")).equals(String.valueOf(student.get("id")))) {
                return result;
            }
        }
        return null;
    }

    /** A student's finish and score rates over the items: the averages, counting a missing result as 0. */
    private static Map<String, Object> summary(BackendState state, List<Map<String, Object>> items,
                                               Map<String, Object> student) {
        double finish = 0;
        double score = 0;
        for (Map<String, Object> item : items) {
            Map<String, Object> result = result(state, item, student);
            if (result != null) {
                finish += decimal(result.get("finish"));
                score += decimal(result.get("scoreRate"));
            }
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("finish", items.isEmpty() ? 0.0 : round(finish / items.size()));
        summary.put("scoreRate", items.isEmpty() ? 0.0 : round(score / items.size()));
        return summary;
    }

    /** The students by bands of the rate: 0-59, 60-69, 70-79, 80-89, 90-100. */
    private static List<Map<String, Object>> groups(List<Map<String, Object>> rows, String field) {
        int[] lows = {0, 60, 70, 80, 90};
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int i = 0; i < lows.length; i++) {
            int high = i + 1 < lows.length ? lows[i + 1] : 101;
            List<String> names = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                double value = (double) row.get(field);
                if (value >= lows[i] && value < high) {
                    names.add(String.valueOf(row.get("name")));
                }
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("columns", lows[i] + "-" + Math.min(high - 1, 100));
            group.put("studentSum", names.size());
            group.put("studentList", names);
            group.put("proportion", rows.isEmpty() ? 0.0 : round(100.0 * names.size() / rows.size()));
            groups.add(group);
        }
        return groups;
    }

    private static double average(List<Map<String, Object>> rows, String field) {
        double sum = 0;
        for (Map<String, Object> row : rows) {
            sum += (double) row.get(field);
        }
        return rows.isEmpty() ? 0 : sum / rows.size();
    }

    /** Bag status by its dates: "0" not started, "1" running, "2" ended. */
    private static String status(Map<String, Object> bag) {
        long now = System.currentTimeMillis();
        if (time(String.valueOf(bag.get("dateEnd"))) < now) {
            return "2";
        }
        return time(String.valueOf(bag.get("dateStart"))) > now ? "0" : "1";
    }

    private static <T> List<T> page(List<T> all, String index, String size) {
        int pageSize = index.isEmpty() || size.isEmpty() ? all.size() : number(size);
        int from = Math.min(all.size(), (Math.max(1, number(index)) - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(text).getTime();
        } catch (ParseException e) {
            throw new Refusal(BackendServer.FAILED, "Not a time: " + text);
        }
    }

    private static String rate(double value) {
        return String.valueOf(round(value));
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(Object value) {
        return Double.parseDouble(String.valueOf(value));
    }
}
