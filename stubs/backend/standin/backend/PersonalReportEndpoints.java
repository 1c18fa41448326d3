// Stand-in for the app's backend: one student's report on one sub-homework (figures and the teacher's reviews),
// sending it back to redo, and urging a student.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.backend.BackendServer.Refusal;

/**
 * Tables (see tables.md): homeworkItems, homeworkResults, homeworkReviews (read); homeworkResults' homeworkState
 * and homeworkUrges (written).
 */
final class PersonalReportEndpoints {
    private PersonalReportEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // The student's place among the item's results, the score, and the class's average beside the student's.
        server.secured("/homework/getPersionalStatsReport", (call, teacher) -> {
            Map<String, Object> item = state.byId("homeworkItems", call.get("homeworkId"));
            Map<String, Object> mine = result(state, call.get("homeworkId"), call.get("userId"));
            if (item == null || mine == null) {
                throw new Refusal(BackendServer.FAILED, "The student has not handed this homework in");
            }
            List<Map<String, Object>> results = state.where("homeworkResults", "itemId", item.get("id"));
            int rank = 1;
            double sum = 0;
            for (Map<String, Object> result : results) {
                rank += number(result.get("scoreRate")) > number(mine.get("scoreRate")) ? 1 : 0;
                sum += number(result.get("scoreRate"));
            }
            double total = number(item.get("totalScore"));
            Map<String, Object> persional = new LinkedHashMap<>();
            persional.put("index", String.valueOf(rank));
            persional.put("score", text(number(mine.get("scoreRate")) * total / 100));
            persional.put("totalScore", text(total));
            persional.put("accuracyRate", text(number(mine.get("scoreRate"))) + "%");
            Map<String, Object> average = new LinkedHashMap<>();
            average.put("questionsName", "全部");
            average.put("questionAccuracy", text(sum / results.size()) + "%");
            Map<String, Object> own = new LinkedHashMap<>();
            own.put("questionName", "全部");
            own.put("questionAccuracy", persional.get("accuracyRate"));
            own.put("questionScore", number(mine.get("scoreRate")) * total / 100);
            List<Map<String, Object>> averages = new ArrayList<>();
            averages.add(average);
            List<Map<String, Object>> questions = new ArrayList<>();
            questions.add(own);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("persional", persional);
            answer.put("avgAccuracyList", averages);
            answer.put("questions", questions);
            return answer;
        });

        // The teacher's reviews of the student's homework, newest first.
        server.secured("/homework/getPersionalReviews", (call, teacher) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> review : state.where("homeworkReviews", "itemId", call.get("homeworkId"))) {
                if (String.valueOf(review.get("userId")).equals(call.get("userId"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("title", "老师点评");
                    row.put("expression", review.get("createAt"));
                    row.put("showText", review.get("content"));
                    rows.add(0, row);
                }
            }
            return rows;
        });

        server.secured("/homework/redo", (call, teacher) -> {
            Map<String, Object> result = result(state, call.get("itemId"), call.get("userId"));
            if (result == null || number(result.get("finish")) < 100) {
                throw new Refusal(BackendServer.FAILED, "Only finished homework can be sent back");
            }
            result.put("homeworkState", "1");
            return null;
        });

        server.secured("/homework/urge", (call, teacher) -> {
            if (state.byId("students", call.get("userId")) == null) {
                throw new Refusal(BackendServer.FAILED, "No such student");
            }
            Map<String, Object> urge = new LinkedHashMap<>();
            urge.put("userId", call.get("userId"));
            urge.put("category", call.get("category"));
            urge.put("teacherId", teacher.get("id"));
            urge.put("createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            state.insert("homeworkUrges", urge);
            return null;
        });
    }

    private static Map<String, Object> result(BackendState state, String itemId, String userId) {
        for (Map<String, Object> result : state.where("homeworkResults", "itemId", itemId)) {
            if (String.valueOf(result.get("studentId")).equals(userId)) {
                return result;
            }
        }
        return null;
    }

    private static double number(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : Double.parseDouble(String.valueOf(value));
    }

    private static String text(double value) {
        double rounded = Math.round(value * 10) / 10.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}
