// Stand-in for the app's backend: the exports the check screens, the homework helper and the exam-room screen
// ask for. Each is made at once from the records the server holds, as a file of the teacher's download centre
// (ReportEndpoints.export), which the app then downloads from its loopback URL.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Refusal;

/** Tables: homeworkItems, homeworkResults, homeworkBags, mockExams, roomExams, roomExamResults (read); downloads. */
final class ExportEndpoints {
    private ExportEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // A homework item's error points: how often each word / sound mark was wrong in its handed-in answers.
        server.secured("/apiv2/teacher/homework/exportFalliblePointByItem", (call, teacher) -> {
            Map<String, Object> item = ReportEndpoints.item(state, call.get("itemId"));
            return ReportEndpoints.export(server, teacher, item.get("name") + " error points",
                    errorPoints(state.where("homeworkResults", "itemId", item.get("id"))));
        });

        // A mock exam (id) is sat as its homework item: its error points and each student's score.
        server.secured("/apiv2/teacher/mockExam/exportFalliblePoint", (call, teacher) -> {
            Map<String, Object> exam = ReportEndpoints.exam(state, call.get("id"));
            return ReportEndpoints.export(server, teacher, exam.get("name") + " error points",
                    errorPoints(state.where("homeworkResults", "itemId", exam.get("itemId"))));
        });
        server.secured("/apiv2/teacher/mockExam/exportStudentScoreDetail", (call, teacher) -> {
            Map<String, Object> exam = ReportEndpoints.exam(state, call.get("id"));
            return ReportEndpoints.export(server, teacher, exam.get("name") + " scores",
                    ReportEndpoints.itemRows(state, String.valueOf(exam.get("itemId"))));
        });

        // The homework helper's batch exports: the bags a teacher made (of one class when given), or a school's
        // classes' bags, in the time range, each with its items' scores.
        server.secured("/apiv2/teacher/homework/exportBagByCreator", (call, teacher) ->
                ReportEndpoints.export(server, teacher, "My homework scores",
                        bagsRows(state, ReportEndpoints.creatorBags(state, call), "")));
        server.secured("/apiv2/teacher/homework/exportBagByTeacher", (call, teacher) ->
                ReportEndpoints.export(server, teacher, "Teacher homework scores",
                        bagsRows(state, ReportEndpoints.creatorBags(state, call), call.get("clazzId"))));
        server.secured("/apiv2/teacher/homework/exportBagBySchool", (call, teacher) ->
                ReportEndpoints.export(server, teacher, "School homework scores",
                        bagsRows(state, ReportEndpoints.classBags(state, call), "")));

        // A computer-room exam of a class: its grade table (best first) and its error points.
        server.secured("/apiv2/teacher/exam/exportGradeTable", (call, teacher) -> {
            Map<String, Object> exam = roomExam(state, call.get("examId"));
            List<Map<String, Object>> results = roomResults(state, exam, call.get("clazzId"));
            results.sort((a, b) -> Double.compare(ReportEndpoints.num(b.get("score")), ReportEndpoints.num(a.get("score"))));
            List<String> rows = new ArrayList<>();
            rows.add("examinee,number,score");
            for (Map<String, Object> result : results) {
                rows.add(result.get("examineeName") + "," + result.get("examineeNum") + ","
                        + (ReportEndpoints.num(result.get("absent")) == 1 ? "absent" : result.get("score")));
            }
            return ReportEndpoints.export(server, teacher, exam.get("testName") + " grade table", rows);
        });
        server.secured("/apiv2/teacher/exam/exportFalliblePointByExam", (call, teacher) -> {
            Map<String, Object> exam = roomExam(state, call.get("examId"));
            return ReportEndpoints.export(server, teacher, exam.get("testName") + " error points",
                    errorPoints(roomResults(state, exam, call.get("clazzId"))));
        });
    }

    /** "point,wrong" rows, most often wrong first, from the answers' wrongWords and wrongSoundmarks lists. */
    private static List<String> errorPoints(List<Map<String, Object>> answers) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> answer : answers) {
            for (String key : new String[]{"wrongWords", "wrongSoundmarks"}) {
                for (String point : answer.get(key) == null ? new String[0] : String.valueOf(answer.get(key)).split(",")) {
                    if (!point.trim().isEmpty()) {
                        counts.merge(point.trim(), 1, Integer::sum);
                    }
                }
            }
        }
        List<Map.Entry<String, Integer>> points = new ArrayList<>(counts.entrySet());
        points.sort((a, b) -> b.getValue() - a.getValue());
        List<String> rows = new ArrayList<>();
        rows.add("point,wrong");
        for (Map.Entry<String, Integer> point : points) {
            rows.add(point.getKey() + "," + point.getValue());
        }
        return rows;
    }

    private static List<String> bagsRows(BackendState state, List<Map<String, Object>> bags, String clazzId) {
        List<String> rows = new ArrayList<>();
        for (Map<String, Object> bag : bags) {
            if (clazzId.isEmpty() || clazzId.equals(String.valueOf(bag.get("clazzId")))) {
                rows.add(bag.get("name") + " (" + bag.get("clazzName") + ")");
                rows.addAll(ReportEndpoints.bagRows(state, String.valueOf(bag.get("id"))));
            }
        }
        return rows;
    }

    private static Map<String, Object> roomExam(BackendState state, String examId) {
        for (Map<String, Object> exam : state.table("roomExams")) {
            if (examId.equals(String.valueOf(exam.get("examId")))) {
                return exam;
            }
        }
        throw new Refusal(BackendServer.FAILED, "The exam no longer exists");
    }

    private static List<Map<String, Object>> roomResults(BackendState state, Map<String, Object> exam, String clazzId) {
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> result : state.where("roomExamResults", "batchNum", exam.get("batchNum"))) {
            if (clazzId.isEmpty() || clazzId.equals(String.valueOf(result.get("clazzId")))) {
                results.add(result);
            }
        }
        return results;
    }
}
