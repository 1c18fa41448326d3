// Stand-in for the app's backend: the workpaper reports (a class's or a school grade's homework over a period,
// one student's), answered from the same records as the period reports of the home screen.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.backend.BackendServer.Call;
import standin.backend.BackendServer.Endpoint;
import standin.backend.BackendServer.Refusal;

/**
 * Tables (see tables.md): classes, students, homeworkItems, homeworkResults, schools (read). A period is dateType 1
 * (the last week), 2 (the last month) or 0 (startTime to endTime, yyyy-MM-dd).
 */
final class WorkpaperEndpoints {
    private static final long DAY = 24L * 3600 * 1000;

    private WorkpaperEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        Endpoint dataView = server.endpoint("/apiv2/teacher/getDataViewV2");
        Endpoint homeworkList = server.endpoint("/apiv2/teacher/getPersonalHomeworkListV2");
        Endpoint personalReport = server.endpoint("/apiv2/teacher/getPersonalReportV2");

        server.secured("/apiv2/teacher/workpaper/getDataView", (call, teacher) -> {
            Map<String, Object> view = view(dataView, call, teacher, call.get("classId"));
            view.put("arrangeSum", view.get("homeworkCount"));
            return view;
        });

        // The class's students, the best (finish x score rate of 60% or more) and those to watch (under 40%).
        server.secured("/apiv2/teacher/workpaper/getStudentReport", (call, teacher) ->
                report(rows(view(dataView, call, teacher, call.get("classId"))), "studentList"));

        server.secured("/apiv2/teacher/workpaper/getPersonalHomeworkList", (call, teacher) ->
                homeworkList.answer(period(call, call.get("classId")), teacher));

        server.secured("/apiv2/teacher/workpaper/getPersonalReport", (call, teacher) ->
                personalReport.answer(period(call, call.get("classId")), teacher));

        // A school grade's classes over the period (the super teacher's view), each class as its teacher sees it.
        server.secured("/apiv2/teacher/workpaper/super/getDataView", (call, teacher) -> {
            List<Map<String, Object>> classes = classRows(state, dataView, call);
            Map<String, Object> answer = new LinkedHashMap<>();
            int arranged = 0;
            for (Map<String, Object> row : classes) {
                arranged += Integer.parseInt(String.valueOf(row.get("homeworkCount")));
            }
            answer.put("gradeName", call.get("gradeId").isEmpty() ? "" : call.get("gradeId") + "年级");
            answer.put("arrangeSum", String.valueOf(arranged));
            answer.put("finish", average(classes, "finish"));
            answer.put("scoreRate", average(classes, "scoreRate"));
            answer.put("finishGroup", new ArrayList<>());
            answer.put("scoringGroup", new ArrayList<>());
            return answer;
        });

        server.secured("/apiv2/teacher/workpaper/super/getClassReport", (call, teacher) ->
                report(classRows(state, dataView, call), "classList"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> view(Endpoint dataView, Call call, Map<String, Object> teacher, String classId) {
        return (Map<String, Object>) dataView.answer(period(call, classId), teacher);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> view) {
        return (List<Map<String, Object>>) view.get("studentList");
    }

    private static List<Map<String, Object>> classRows(BackendState state, Endpoint dataView, Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> clazz : state.where("classes", "schoolId", call.get("schoolId"))) {
            if ((call.get("gradeId").isEmpty() || call.get("gradeId").equals(String.valueOf(clazz.get("gradeId"))))
                    && (call.get("year").isEmpty() || call.get("year").equals(String.valueOf(clazz.get("year"))))) {
                Map<String, Object> view = view(dataView, call, state.teachers.get(String.valueOf(clazz.get("teacherId"))),
                        String.valueOf(clazz.get("id")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("clazzId", clazz.get("id"));
                row.put("classId", clazz.get("id"));
                row.put("name", clazz.get("name"));
                row.put("homeworkCount", view.get("homeworkCount"));
                row.put("finish", Double.parseDouble(String.valueOf(view.get("finish"))));
                row.put("scoreRate", Double.parseDouble(String.valueOf(view.get("scoreRate"))));
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> report(List<Map<String, Object>> rows, String allName) {
        rows.sort(Comparator.comparingDouble(row -> -product(row)));
        List<Map<String, Object>> excellent = new ArrayList<>();
        List<Map<String, Object>> monitor = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
            if (product(rows.get(i)) >= 0.6) {
                excellent.add(rows.get(i));
            } else if (product(rows.get(i)) < 0.4) {
                monitor.add(rows.get(i));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("excellentList", excellent);
        answer.put("monitorList", monitor);
        answer.put(allName, rows);
        return answer;
    }

    private static double product(Map<String, Object> row) {
        return (double) row.get("finish") / 100 * (double) row.get("scoreRate") / 100;
    }

    private static double average(List<Map<String, Object>> rows, String field) {
        double sum = 0;
        for (Map<String, Object> row : rows) {
            sum += (double) row.get(field);
        }
        return rows.isEmpty() ? 0 : Math.round(sum / rows.size() * 10) / 10.0;
    }

    /** The call as the period reports take it: the class and the days of the period. */
    private static Call period(Call call, String classId) {
        Map<String, String> params = new LinkedHashMap<>(call.params);
        params.put("classId", classId);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String type = call.get("dateType");
        if ("1".equals(type) || "2".equals(type)) {
            params.put("startTime", day.format(new Date(System.currentTimeMillis() - ("1".equals(type) ? 7 : 30) * DAY)));
            params.put("endTime", day.format(new Date()));
        } else if (call.get("startTime").isEmpty() || call.get("endTime").isEmpty()) {
            throw new Refusal(BackendServer.FAILED, "Please pick the days of the report");
        }
        return new Call(call.path, params, call.token);
    }
}
