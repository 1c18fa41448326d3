// Stand-in for the app's backend: checking homework and the reports on homework, students and classes.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Refusal;

final class ReportEndpoints {
    private ReportEndpoints() {
    }

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.secured("/apiv2/teacher/homework/bagDetail", (call, teacher) -> {
            Map<String, Object> bag = bag(state, call.get("bagId"));
            List<Map<String, Object>> items = state.where("homeworkItems", "bagId", bag.get("id"));
            List<Map<String, Object>> students = students(state, bag);
            List<Map<String, Object>> rows = new ArrayList<>();
            double operating = 0;
            double scoring = 0;
            for (Map<String, Object> item : items) {
                Map<String, Object> row = itemRow(state, item, bag, students);
                rows.add(row);
                operating += students.isEmpty() ? 0 : 100.0 * (int) row.get("operatingCount") / students.size();
                scoring += num(item.get("totalScore")) == 0 ? 0 : 100 * (double) row.get("score") / num(item.get("totalScore"));
            }
            List<Map<String, Object>> finished = new ArrayList<>();
            List<Map<String, Object>> unfinished = new ArrayList<>();
            List<Map<String, Object>> flunk = new ArrayList<>();
            for (Map<String, Object> student : students) {
                int done = 0;
                int failed = 0;
                for (Map<String, Object> item : items) {
                    Map<String, Object> answer = answer(state, item.get("id"), student.get("id"));
                    if (finished(answer)) {
                        done++;
                        if (rate(answer, item) < 60) {
                            failed++;
                        }
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", student.get("id"));
                row.put("realName", student.get("realName"));
                row.put("finishedCount", String.valueOf(done));
                row.put("unfinishedCount", String.valueOf(items.size() - done));
                row.put("flunkCount", String.valueOf(failed));
                row.put("paid", "1".equals(student.get("memberType")) ? 1 : 0);
                row.put("expired", "1".equals(student.get("expire")));
                (done == items.size() ? finished : unfinished).add(row);
                if (failed > 0) {
                    flunk.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", bag.get("id"));
            data.put("name", bag.get("name"));
            data.put("dateStart", bag.get("dateStart"));
            data.put("dateEnd", bag.get("dateEnd"));
            data.put("status", status(bag));
            data.put("holidayFlag", 0);
            data.put("scheduleType", 0);
            data.put("itemNum", items.size());
            data.put("count", finished.size());
            data.put("totalCount", students.size());
            data.put("operatingRate", items.isEmpty() ? 0 : operating / items.size());
            data.put("scoreRate", items.isEmpty() ? 0 : scoring / items.size());
            data.put("finishRate", String.valueOf(students.isEmpty() ? 0 : 100 * finished.size() / students.size()));
            data.put("homeworkItemList", rows);
            data.put("finishedStudents", finished);
            data.put("unfinishedStudents", unfinished);
            data.put("flunkStudents", flunk);
            return data;
        });

        server.secured("/apiv2/teacher/homework/itemDetail", (call, teacher) -> {
            Map<String, Object> item = item(state, call.get("itemId"));
            Map<String, Object> bag = bag(state, item.get("bagId"));
            List<Map<String, Object>> students = students(state, bag);
            Map<String, Object> data = itemRow(state, item, bag, students);
            data.put("id", item.get("id"));
            data.put("category", String.valueOf(item.get("category")));
            data.put("count", data.get("operatingCount"));
            data.put("answerTimes", setting(item, bag, "answerTimes"));
            data.put("expireRedo", setting(item, bag, "expireRedo"));
            data.put("minFinishRate", bag.get("minFinishRate"));
            data.put("toPublic", String.valueOf(item.get("toPublic")));
            data.put("publicTime", item.get("publicTime"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> student : students) {
                rows.add(studentRow(state, student, item));
            }
            // the app ranks the students by their place in this list: best score first
            rows.sort(java.util.Comparator.comparingDouble(row -> -num(row.get("scoreRate"))));
            data.put("homeworkItemStudentList", rows);
            return data;
        });

        // A listening / reading material item (flag 30) is reported the same way, over all its parts.
        BackendServer.Endpoint classReport = (call, teacher) -> {
            Map<String, Object> item = item(state, call.get("itemId"));
            List<Map<String, Object>> students = students(state, bag(state, item.get("bagId")));
            List<Double> scores = new ArrayList<>();
            int excellent = 0;
            int bad = 0;
            for (Map<String, Object> student : students) {
                Map<String, Object> answer = answer(state, item.get("id"), student.get("id"));
                if (finished(answer)) {
                    scores.add(score(answer, item));
                    excellent += rate(answer, item) >= 85 ? 1 : 0;
                    bad += rate(answer, item) < 60 ? 1 : 0;
                }
            }
            Map<String, Object> statistics = new LinkedHashMap<>();
            statistics.put("count", scores.size());
            statistics.put("totalCount", students.size());
            statistics.put("totalScore", num(item.get("totalScore")));
            statistics.put("avgScore", scores.isEmpty() ? 0 : round(scores.stream().mapToDouble(d -> d).average().getAsDouble()));
            statistics.put("maxScore", scores.isEmpty() ? 0 : scores.stream().mapToDouble(d -> d).max().getAsDouble());
            statistics.put("minScore", scores.isEmpty() ? 0 : scores.stream().mapToDouble(d -> d).min().getAsDouble());
            statistics.put("excellentRate", scores.isEmpty() ? 0 : round(100.0 * excellent / scores.size()));
            statistics.put("badRate", scores.isEmpty() ? 0 : round(100.0 * bad / scores.size()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("clazzStatistics", statistics);
            data.put("scoreStatisticsList", new ArrayList<>());
            data.put("questionTypeStatisticsList", new ArrayList<>());
            return data;
        };
        server.secured("/apiv2/teacher/homework/classReport", classReport);
        server.secured("/apiv2/teacher/homework/getTotalStatisticsByFlag30", classReport);

        // How often each word / sound mark was wrong in the item's handed-in answers.
        server.secured("/apiv2/common/statistics/falliblePoint/statResultByItemId", (call, teacher) -> {
            Map<String, Object> item = item(state, call.get("id"));
            Map<String, Integer> words = new LinkedHashMap<>();
            Map<String, Integer> soundmarks = new LinkedHashMap<>();
            for (Map<String, Object> answer : state.where("homeworkResults", "itemId", item.get("id"))) {
                count(words, answer.get("wrongWords"));
                count(soundmarks, answer.get("wrongSoundmarks"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wordsStat", words);
            data.put("soundmarksStat", soundmarks);
            return data;
        });

        server.secured("/homework/deleteItem", (call, teacher) -> {
            Map<String, Object> item = item(state, call.get("id"));
            state.remove("homeworkItems", item.get("id"));
            Map<String, Object> bag = state.byId("homeworkBags", item.get("bagId"));
            if (bag != null) {
                List<String> ids = new ArrayList<>(Arrays.asList(String.valueOf(bag.get("itemIds")).split(",")));
                ids.remove(String.valueOf(item.get("id")));
                bag.put("itemIds", String.join(",", ids));
                bag.put("itemNum", state.where("homeworkItems", "bagId", bag.get("id")).size());
            }
            return null;
        });

        server.secured("/homework/updateItem", (call, teacher) -> {
            Map<String, Object> item = item(state, call.get("itemId"));
            Map<String, Object> bag = bag(state, item.get("bagId"));
            if (time(call.get("dateEnd")) <= time(String.valueOf(item.get("dateStart")))) {
                throw new Refusal(BackendServer.FAILED, "The end time must be after the start time");
            }
            item.put("dateEnd", call.get("dateEnd"));
            item.put("answerTimes", call.get("answerTimes"));
            item.put("expireRedo", call.get("expireRedo"));
            item.put("toPublic", Integer.parseInt(call.get("toPublic").isEmpty() ? "0" : call.get("toPublic")));
            item.put("publicTime", call.get("publicTime"));
            item.put("updateAt", now());
            if (time(call.get("dateEnd")) > time(String.valueOf(bag.get("dateEnd")))) {
                bag.put("dateEnd", call.get("dateEnd"));
            }
            return null;
        });

        server.secured("/homework/updateBagName", (call, teacher) -> {
            Map<String, Object> bag = bag(state, call.get("bagId"));
            if (call.get("name").trim().isEmpty()) {
                throw new Refusal(BackendServer.FAILED, "The name must not be empty");
            }
            bag.put("name", call.get("name"));
            bag.put("updateAt", now());
            return null;
        });

        server.secured("/homework/updateBagItem", (call, teacher) -> {
            Map<String, Object> bag = bag(state, call.get("id"));
            if (time(call.get("dateEnd")) <= time(String.valueOf(bag.get("dateStart")))) {
                throw new Refusal(BackendServer.FAILED, "The end time must be after the start time");
            }
            bag.put("dateEnd", call.get("dateEnd"));
            bag.put("updateAt", now());
            List<Map<String, String>> list = new Gson().fromJson(call.get("itemList"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            for (Map<String, String> entry : list == null ? new ArrayList<Map<String, String>>() : list) {
                Map<String, Object> item = state.byId("homeworkItems", entry.get("itemId"));
                if (item != null && String.valueOf(bag.get("id")).equals(entry.get("bagId"))) {
                    item.put("dateEnd", call.get("dateEnd"));
                }
            }
            return null;
        });

        server.secured("/homework/deleteHomeBag", (call, teacher) -> {
            Map<String, Object> bag = bag(state, call.get("bagId"));
            for (Map<String, Object> item : state.where("homeworkItems", "bagId", bag.get("id"))) {
                state.remove("homeworkItems", item.get("id"));
            }
            state.remove("homeworkBags", bag.get("id"));
            return null;
        });

        BackendServer.Endpoint notice = (call, teacher) -> {
            List<String> ids = new Gson().fromJson(call.get("studentIds"), new TypeToken<List<String>>() { }.getType());
            if (ids == null || ids.isEmpty()) {
                throw new Refusal(BackendServer.FAILED, "No students to remind");
            }
            for (String id : ids) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("teacherId", teacher.get("id"));
                record.put("teacherName", call.get("teacherName"));
                record.put("studentId", id);
                record.put("bagId", call.get("bagId"));
                record.put("name", call.params.containsKey("itemName") ? call.get("itemName") : call.get("bagName"));
                record.put("remark", call.get("remark"));
                record.put("noticeCategory", call.get("noticeCategory"));
                record.put("createAt", now());
                state.insert("homeworkNotices", record);
            }
            return null;
        };
        server.secured("/apiv2/teacher/homework/sentHomeworkItemNotice", notice);
        server.secured("/apiv2/teacher/homework/sentHomeworkBagNotice", notice);

        server.secured("/homework/redo/batchRedo", (call, teacher) -> {
            Map<String, Object> item = item(state, call.get("itemId"));
            for (String userId : call.get("userIds").split(",")) {
                Map<String, Object> answer = answer(state, item.get("id"), userId);
                if (!finished(answer)) {
                    throw new Refusal(BackendServer.FAILED, "Only finished homework can be sent back");
                }
                answer.put("homeworkState", "1");
            }
            return null;
        });

        BackendServer.Endpoint review = (call, teacher) -> {
            Map<String, Object> item = item(state, call.get("itemId"));
            String ids = call.params.containsKey("userIds") ? call.get("userIds") : call.get("userId");
            String content = call.params.containsKey("voiceFile") ? "voice:" + call.get("voiceFile").length() : call.get("content");
            if (ids.isEmpty() || content.trim().isEmpty()) {
                throw new Refusal(BackendServer.FAILED, "Nothing to review");
            }
            for (String userId : ids.split(",")) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("itemId", item.get("id"));
                record.put("userId", userId);
                record.put("teacherId", teacher.get("id"));
                record.put("content", content);
                record.put("duration", call.params.containsKey("duration")
                        ? (int) Math.round(num(call.get("duration"))) : 0);
                record.put("createAt", now());
                state.insert("homeworkReviews", record);
            }
            return null;
        };
        server.secured("/homework/review/addReview", review);
        server.secured("/homework/review/batchReview", review);
        server.secured("/homework/review/batchVoiceReview", review);

        server.secured("/homework/review/list", (call, teacher) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> record : state.where("homeworkReviews", "itemId", call.get("itemId"))) {
                if (String.valueOf(record.get("userId")).equals(call.get("userId"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", record.get("id"));
                    row.put("content", record.get("content"));
                    row.put("duration", record.get("duration"));
                    row.put("createAtStr", record.get("createAt"));
                    rows.add(0, row);
                }
            }
            return page(rows, call.get("pageIndex"), call.get("pageSize"));
        });

        server.secured("/homework/review/deleteReview", (call, teacher) -> {
            if (!state.remove("homeworkReviews", call.get("id"))) {
                throw new Refusal(BackendServer.FAILED, "No such review");
            }
            return null;
        });

        // An export is made at once: a row of the teacher's download centre whose file the server serves.
        server.secured("/apiv2/teacher/homework/exportBagScope", (call, teacher) ->
                export(server, teacher, bag(state, call.get("bagId")).get("name") + " scores", bagRows(state, call.get("bagId"))));
        server.secured("/apiv2/teacher/homework/exportItemScope", (call, teacher) ->
                export(server, teacher, item(state, call.get("itemId")).get("name") + " scores", itemRows(state, call.get("itemId"))));

        server.secured("/apiv2/teacher/downloadCenter/getDownloadList", (call, teacher) -> {
            List<Map<String, Object>> rows = new ArrayList<>(state.where("downloads", "userId", teacher.get("id")));
            java.util.Collections.reverse(rows);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageContents", page(rows, call.get("page"), call.get("pageSize")));
            return data;
        });

        server.file("/apiv2/teacher/downloadCenter/file", (call, teacher) -> {
            Map<String, Object> download = state.byId("downloads", call.get("id"));
            if (download == null) {
                throw new Refusal(BackendServer.FAILED, "No such file");
            }
            return download.get("content");
        });

        server.secured("/apiv2/teacher/common/getDictInfo", (call, teacher) -> {
            for (Map<String, Object> dict : state.where("dictParams", "param", call.get("param"))) {
                if (String.valueOf(dict.get("name")).equals(call.get("name"))) {
                    return dict;
                }
            }
            throw new Refusal(BackendServer.FAILED, "No such setting");
        });
        registerHelper(server);
        registerMockExam(server);
    }

    private static void count(Map<String, Integer> counts, Object list) {
        for (String name : list == null ? new String[0] : String.valueOf(list).split(",")) {
            if (!name.trim().isEmpty()) {
                counts.merge(name.trim(), 1, Integer::sum);
            }
        }
    }

    /** The homework helper of a super teacher (role 2): schools with their homework, bags by creator or by classes. */
    @SuppressWarnings("unchecked")
    private static void registerHelper(BackendServer server) {
        BackendState state = server.state;

        server.secured("/homework/findHomeworkListBySuperId", (call, teacher) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> school : state.table("schools")) {
                if (!matches(school.get("id"), call.get("schoolId")) || !matches(school.get("provinceId"), call.get("province"))
                        || !matches(school.get("cityId"), call.get("city")) || !matches(school.get("districtId"), call.get("county"))
                        || !matches(school.get("gradeId"), ArrangeEndpoints.gradeOfSection(call.get("section")))) {
                    continue;
                }
                List<Map<String, Object>> classes = state.where("classes", "schoolId", school.get("id"));
                int bags = 0;
                java.util.Set<Object> teachers = new java.util.HashSet<>();
                for (Map<String, Object> clazz : classes) {
                    bags += state.where("homeworkBags", "clazzId", clazz.get("id")).size();
                    teachers.add(clazz.get("teacherId"));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("schoolId", school.get("id"));
                row.put("schoolName", school.get("name"));
                row.put("section", school.get("gradeId"));
                Map<String, Object> section = state.byId("gradeTypes", school.get("gradeId"));
                row.put("sectionName", section == null ? "" : section.get("name"));
                row.put("provinceId", school.get("provinceId"));
                row.put("provinceName", name(state, school.get("provinceId")));
                row.put("cityName", name(state, school.get("cityId")));
                row.put("areaName", name(state, school.get("districtId")));
                row.put("homeworkNum", String.valueOf(bags));
                row.put("teacherNum", String.valueOf(teachers.size()));
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", page(rows, call.get("pageIndex"), call.get("pageSize")));
            return data;
        });

        server.secured("/homework/findClassesBySchoolId", (call, teacher) -> {
            Map<String, Map<String, Object>> grades = new LinkedHashMap<>();
            for (Map<String, Object> clazz : state.where("classes", "schoolId", call.get("schoolId"))) {
                String gradeId = String.valueOf(clazz.get("gradeId"));
                Map<String, Object> grade = grades.computeIfAbsent(gradeId, id -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    Map<String, Object> type = state.byId("gradeTypes", id);
                    row.put("gradeTypeId", id);
                    row.put("gradeName", type == null ? id : type.get("name"));
                    row.put("classDetails", new ArrayList<Map<String, Object>>());
                    return row;
                });
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("classId", clazz.get("id"));
                detail.put("className", clazz.get("name"));
                detail.put("year", clazz.get("year"));
                ((List<Map<String, Object>>) grade.get("classDetails")).add(detail);
            }
            return new ArrayList<>(grades.values());
        });

        server.secured("/apiv2/teacher/homework/findBagPageByCreator", (call, teacher) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageContents", page(bagRows(state, creatorBags(state, call)), call.get("page"), call.get("pageSize")));
            return data;
        });
        server.secured("/apiv2/teacher/homework/statBagByCreator", (call, teacher) -> bagStat(state, creatorBags(state, call)));
        server.secured("/apiv2/teacher/homework/findBagPageBySchool", (call, teacher) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageContents", page(bagRows(state, classBags(state, call)), call.get("page"), call.get("pageSize")));
            return data;
        });
        server.secured("/apiv2/teacher/homework/statBagBySchool", (call, teacher) -> bagStat(state, classBags(state, call)));

        // Teacher mode: one teacher's bags (found by phone), narrowed by status and class, and deleted in batches.
        server.secured("/teacher/selectByPhone", (call, teacher) -> {
            Map<String, Object> found = state.teacherByPhone(call.get("phone"));
            if (found == null) {
                throw new Refusal(BackendServer.FAILED, "No teacher with this phone number");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"id", "name", "phone", "schoolId", "schoolName", "headPortrait"}) {
                data.put(key, found.get(key));
            }
            return data;
        });
        server.secured("/apiv2/teacher/homework/findBagPageByTeacher", (call, teacher) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageContents", page(bagRows(state, teacherBags(state, call)), call.get("page"), call.get("pageSize")));
            return data;
        });
        server.secured("/apiv2/teacher/homework/statBagByTeacher", (call, teacher) -> bagStat(state, teacherBags(state, call)));
        server.secured("/apiv2/teacher/homework/batchDeleteHomeworkBag", (call, teacher) -> {
            List<String> ids = new Gson().fromJson(call.get("homeworkBagIds"), new TypeToken<List<String>>() { }.getType());
            if (ids == null || ids.isEmpty()) {
                throw new Refusal(BackendServer.FAILED, "No homework to delete");
            }
            for (String id : ids) {
                Map<String, Object> bag = bag(state, id);
                for (Map<String, Object> item : state.where("homeworkItems", "bagId", bag.get("id"))) {
                    state.remove("homeworkItems", item.get("id"));
                }
                state.remove("homeworkBags", bag.get("id"));
            }
            return null;
        });
    }

    private static List<Map<String, Object>> teacherBags(BackendState state, BackendServer.Call call) {
        List<Map<String, Object>> bags = new ArrayList<>();
        for (Map<String, Object> bag : state.where("homeworkBags", "teacherId", call.get("teacherId"))) {
            if (matches(status(bag), call.get("status")) && matches(bag.get("clazzId"), call.get("clazzId"))) {
                bags.add(bag);
            }
        }
        return inRange(bags, call);
    }

    /** A mock exam as a super teacher checks it: its figures, its classes, its settings and who has not sat it. */
    private static void registerMockExam(BackendServer server) {
        BackendState state = server.state;

        server.secured("/superHomeworkExam/getStatistics", (call, teacher) -> examFigures(exam(state, call.get("examId"))));
        // The same figures, found by the exam's item.
        server.secured("/superHomeworkExam/getStatisticsByItemId", (call, teacher) -> {
            for (Map<String, Object> exam : state.table("mockExams")) {
                if (call.get("itemId").equals(String.valueOf(exam.get("itemId")))) {
                    return examFigures(exam);
                }
            }
            throw new Refusal(BackendServer.FAILED, "The exam no longer exists");
        });

        server.secured("/superHomeworkExam/getExamConditionByIdForApp", (call, teacher) -> {
            Map<String, Object> exam = exam(state, call.get("id"));
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("groupId", exam.get("itemId"));
            group.put("groupName", exam.get("name"));
            Map<String, Object> clazz = new LinkedHashMap<>();
            clazz.put("classId", exam.get("classId"));
            clazz.put("className", exam.get("className"));
            clazz.put("itemId", exam.get("itemId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("examInfoList", new ArrayList<>(Arrays.asList(group)));
            data.put("classInfoList", new ArrayList<>(Arrays.asList(clazz)));
            return data;
        });

        server.secured("/superHomeworkExam/updateExamInfoForApp", (call, teacher) -> {
            Map<String, Object> exam = exam(state, call.get("id"));
            if (time(call.get("dateEndStr")) <= time(call.get("dateStartStr"))) {
                throw new Refusal(BackendServer.FAILED, "The end time must be after the start time");
            }
            exam.put("name", call.get("name"));
            exam.put("dateStart", call.get("dateStartStr"));
            exam.put("dateEnd", call.get("dateEndStr"));
            exam.put("toPublic", call.get("toPublic"));
            exam.put("publicTime", call.get("publicTime"));
            exam.put("status", status(exam));
            return null;
        });

        server.secured("/superHomeworkExam/findUnfinishedStudentListForApp", (call, teacher) -> {
            Map<String, Object> exam = exam(state, call.get("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> student : state.where("students", "clazzId", exam.get("classId"))) {
                if (!finished(answer(state, exam.get("itemId"), student.get("id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", student.get("id"));
                    row.put("studentName", student.get("realName"));
                    row.put("className", exam.get("className"));
                    rows.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", exam.get("name"));
            data.put("dateEnd", exam.get("dateEnd"));
            data.put("unfinishedStudentList", rows);
            return data;
        });
    }

    private static Map<String, Object> examFigures(Map<String, Object> exam) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"name", "status", "dateStart", "dateEnd", "toPublic", "publicTime", "num",
                "totalNum", "score", "totalScore"}) {
            data.put(key, exam.get(key));
        }
        return data;
    }

    static Map<String, Object> exam(BackendState state, Object id) {
        Map<String, Object> exam = state.byId("mockExams", id);
        if (exam == null) {
            throw new Refusal(BackendServer.FAILED, "The exam no longer exists");
        }
        return exam;
    }

    /** A record's value matches a filter that is empty or equal to it. */
    private static boolean matches(Object value, String filter) {
        return filter.isEmpty() || filter.equals(String.valueOf(value));
    }

    private static Object name(BackendState state, Object areaId) {
        Map<String, Object> area = state.byId("areas", areaId);
        return area == null ? "" : area.get("name");
    }

    /** The bags made between startTime and endTime, newest first. */
    private static List<Map<String, Object>> inRange(List<Map<String, Object>> bags, BackendServer.Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> bag : bags) {
            long made = time(String.valueOf(bag.get("createAt")));
            if (made >= time(call.get("startTime")) && made <= time(call.get("endTime"))) {
                found.add(0, bag);
            }
        }
        return found;
    }

    static List<Map<String, Object>> creatorBags(BackendState state, BackendServer.Call call) {
        return inRange(state.where("homeworkBags", "teacherId", call.get("teacherId")), call);
    }

    static List<Map<String, Object>> classBags(BackendState state, BackendServer.Call call) {
        List<String> ids = new Gson().fromJson(call.get("clazzIds"), new TypeToken<List<String>>() { }.getType());
        List<Map<String, Object>> bags = new ArrayList<>();
        for (Map<String, Object> bag : state.table("homeworkBags")) {
            if (ids != null && ids.contains(String.valueOf(bag.get("clazzId")))) {
                bags.add(bag);
            }
        }
        return inRange(bags, call);
    }

    private static List<Map<String, Object>> bagRows(BackendState state, List<Map<String, Object>> bags) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> bag : bags) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "clazzId", "clazzName", "createAt", "dateEnd", "dateStart", "itemIds",
                    "name", "teacherId"}) {
                row.put(key, bag.get(key));
            }
            row.put("category", (int) num(bag.get("category")));
            row.put("status", status(bag));
            row.put("itemNum", state.where("homeworkItems", "bagId", bag.get("id")).size());
            row.put("taskType", bag.get("taskType") == null ? 1 : (int) num(bag.get("taskType")));
            Map<String, Object> clazz = state.byId("classes", bag.get("clazzId"));
            Map<String, Object> school = clazz == null ? null : state.byId("schools", clazz.get("schoolId"));
            row.put("schoolName", school == null ? "" : school.get("name"));
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> bagStat(BackendState state, List<Map<String, Object>> bags) {
        int items = 0;
        for (Map<String, Object> bag : bags) {
            items += state.where("homeworkItems", "bagId", bag.get("id")).size();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bagNums", bags.size());
        data.put("itemNums", items);
        return data;
    }

    /** Stores a finished export of the rows (CSV text) in the teacher's download centre; answers its id. */
    static String export(BackendServer server, Map<String, Object> teacher, String name, List<String> rows) {
        Map<String, Object> download = new LinkedHashMap<>();
        download.put("userId", teacher.get("id"));
        download.put("name", name);
        download.put("suffix", "csv");
        download.put("downloadStatus", 2);
        download.put("content", String.join("\n", rows));
        download.put("createAt", now());
        server.state.insert("downloads", download);
        download.put("downloadUrl", server.url() + "/apiv2/teacher/downloadCenter/file?id=" + download.get("id"));
        return String.valueOf(download.get("id"));
    }

    static List<String> itemRows(BackendState state, String itemId) {
        Map<String, Object> item = item(state, itemId);
        List<String> rows = new ArrayList<>();
        rows.add("student,finish,score");
        for (Map<String, Object> student : students(state, bag(state, item.get("bagId")))) {
            Map<String, Object> answer = answer(state, item.get("id"), student.get("id"));
            rows.add(student.get("realName") + "," + (answer == null ? 0 : num(answer.get("finish")))
                    + "," + (finished(answer) ? score(answer, item) : ""));
        }
        return rows;
    }

    static List<String> bagRows(BackendState state, String bagId) {
        List<String> rows = new ArrayList<>();
        for (Map<String, Object> item : state.where("homeworkItems", "bagId", bag(state, bagId).get("id"))) {
            List<String> itemRows = itemRows(state, String.valueOf(item.get("id")));
            rows.add(String.valueOf(item.get("name")));
            rows.addAll(itemRows);
        }
        return rows;
    }

    static Map<String, Object> bag(BackendState state, Object id) {
        Map<String, Object> bag = state.byId("homeworkBags", id);
        if (bag == null) {
            throw new Refusal(BackendServer.FAILED, "The homework no longer exists");
        }
        return bag;
    }

    static Map<String, Object> item(BackendState state, Object id) {
        Map<String, Object> item = state.byId("homeworkItems", id);
        if (item == null) {
            throw new Refusal(BackendServer.FAILED, "The homework no longer exists");
        }
        return item;
    }

    /** The students a bag is for: those it names, else the whole class. */
    static List<Map<String, Object>> students(BackendState state, Map<String, Object> bag) {
        String ids = bag.get("studentIds") == null ? "" : String.valueOf(bag.get("studentIds"));
        if (ids.isEmpty()) {
            return state.where("students", "clazzId", bag.get("clazzId"));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> student = state.byId("students", id);
            if (student != null) {
                found.add(student);
            }
        }
        return found;
    }

    static Map<String, Object> answer(BackendState state, Object itemId, Object userId) {
        for (Map<String, Object> answer : state.where("homeworkResults", "itemId", itemId)) {
            if (String.valueOf(answer.get("studentId")).equals(String.valueOf(userId))) {
                return answer;
            }
        }
        return null;
    }

    static boolean finished(Map<String, Object> answer) {
        return answer != null && num(answer.get("finish")) >= 100;
    }

    /** The answer's score as a percentage of the item's full score. */
    static double rate(Map<String, Object> answer, Map<String, Object> item) {
        return num(answer.get("scoreRate"));
    }

    static double score(Map<String, Object> answer, Map<String, Object> item) {
        return round(num(answer.get("scoreRate")) * num(item.get("totalScore")) / 100);
    }

    private static Map<String, Object> itemRow(BackendState state, Map<String, Object> item, Map<String, Object> bag,
                                               List<Map<String, Object>> students) {
        int done = 0;
        double sum = 0;
        for (Map<String, Object> student : students) {
            Map<String, Object> answer = answer(state, item.get("id"), student.get("id"));
            if (finished(answer)) {
                done++;
                sum += score(answer, item);
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"itemId", "bagId", "name", "type", "flag", "typeList", "passageType",
                "paperGroupId", "paperQuestionIds", "clazzId", "clazzName", "dateStart", "dateEnd", "teacherId",
                "createAt", "updateAt", "category", "toPublic"}) {
            row.put(key, item.get(key));
        }
        row.put("status", status(item));
        row.put("totalScore", num(item.get("totalScore")));
        row.put("score", done == 0 ? 0.0 : round(sum / done));
        row.put("operatingCount", done);
        row.put("studentCount", students.size());
        row.put("badNum", students.size() - done);
        return row;
    }

    private static Map<String, Object> studentRow(BackendState state, Map<String, Object> student, Map<String, Object> item) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "clazzId", "realName", "name", "loginAccount", "head", "expire",
                "expireAt", "memberType"}) {
            row.put(key, student.get(key));
        }
        row.put("paid", "1".equals(student.get("memberType")) ? 1 : 0);
        Map<String, Object> answer = answer(state, item.get("id"), student.get("id"));
        double active = answer == null ? 0 : num(answer.get("finish"));
        row.put("activeRate", active);
        row.put("finishRate", active);
        row.put("scoreRate", answer == null ? 0.0 : score(answer, item));
        row.put("indexScoreRate", answer == null ? 0.0 : round(rate(answer, item)));
        row.put("finishTime", answer == null ? null : answer.get("submitAt"));
        row.put("wasteTime", answer == null ? 0 : (int) num(answer.get("wasteTime")));
        row.put("homeworkState", answer == null || answer.get("homeworkState") == null ? "0" : answer.get("homeworkState"));
        return row;
    }

    /** An item's or bag's own setting where it has one, else the bag's. */
    private static Object setting(Map<String, Object> item, Map<String, Object> bag, String key) {
        return item.get(key) != null ? item.get(key) : bag.get(key);
    }

    /** "0" not started, "1" running, "2" ended, from the record's start and end times. */
    static String status(Map<String, Object> record) {
        long now = System.currentTimeMillis();
        if (now < time(String.valueOf(record.get("dateStart")))) {
            return "0";
        }
        return now > time(String.valueOf(record.get("dateEnd"))) ? "2" : "1";
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String index, String size) {
        int from = 0;
        int count = rows.size();
        if (!index.isEmpty() && !size.isEmpty()) {
            count = Integer.parseInt(size);
            from = Math.max(0, Integer.parseInt(index) - 1) * count;
        }
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size())));
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static long time(String text) {
        try {
            return new SimpleDateFormat(TIME).parse(text.replace("T", " ")).getTime();
        } catch (ParseException | RuntimeException e) {
            throw new Refusal(BackendServer.FAILED, "Not a time: " + text);
        }
    }

    static double num(Object value) {
        if (value == null || String.valueOf(value).isEmpty()) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
