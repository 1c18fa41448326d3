// Stand-in for the app's backend: settings, feedback, app version and the plugins' calls.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Refusal;

final class SettingsEndpoints {
    private SettingsEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // where the app's files go: the object-storage stand-in and its token service
        ObjectStorage storage = ObjectStorage.start(state);
        state.oss.put("endpoint", "http://" + storage.host()); // plain http: the storage SDK takes an IP only so
        state.oss.put("ossRefreshUrl", "http://" + storage.host() + "/sts");

        // the profile's counts: the teacher's homework bags and exams
        server.secured("/apiv2/teacher/homework/getHomeworkAmount", (call, teacher) -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("homeworkCount", state.where("homeworkBags", "teacherId", teacher.get("id")).size());
            return answer;
        });
        server.secured("/apiv2/teacher/exam/getExamAmount", (call, teacher) -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("examCount", state.where("exams", "teacherId", teacher.get("id")).size());
            return answer;
        });

        server.secured("/apiv2/teacher/common/feedback", (call, teacher) -> {
            if (call.get("content").isEmpty()) {
                throw new Refusal(BackendServer.FAILED, "Please write your feedback");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("userId", teacher.get("id"));
            feedback.put("content", call.get("content"));
            feedback.put("photos", call.get("photos"));
            feedback.put("logFile", call.get("logFile"));
            feedback.put("mac", call.get("mac"));
            feedback.put("createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            feedback.put("replyContent", "");
            feedback.put("replyTime", "");
            state.insert("feedbacks", feedback);
            return null;
        });

        // newest first, a page at a time
        server.secured("/apiv2/teacher/common/feedback/search", (call, teacher) -> {
            List<Map<String, Object>> mine = new ArrayList<>(state.where("feedbacks", "userId", teacher.get("id")));
            java.util.Collections.reverse(mine);
            int size = Math.max(1, parse(call.get("pageSize"), 10));
            int from = Math.max(0, parse(call.get("page"), 1) - 1) * size;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("pageContents", from >= mine.size() ? new ArrayList<>()
                    : new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
            return answer;
        });

        server.secured("/apiv2/teacher/common/feedback/remove", (call, teacher) -> {
            Map<String, Object> feedback = state.byId("feedbacks", call.get("feedbackId"));
            if (feedback == null || !String.valueOf(teacher.get("id")).equals(String.valueOf(feedback.get("userId")))) {
                throw new Refusal(BackendServer.FAILED, "No such feedback");
            }
            state.remove("feedbacks", feedback.get("id"));
            return null;
        });

        // "11" means the app is up to date; a newer release is told with another state
        server.open("/user/getVersion", (call, teacher) -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> release : state.where("appReleases", "belong", call.get("belong"))) {
                latest = release;
            }
            if (latest == null || String.valueOf(latest.get("versionName")).equals(call.get("appVersion"))) {
                return null;
            }
            Refusal update = new Refusal(BackendServer.FAILED, String.valueOf(latest.get("note")));
            update.fields.put("url", latest.get("url"));
            update.fields.put("update", latest.get("update"));
            update.fields.put("lastVersion", latest.get("versionName"));
            throw update;
        });
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
