// Stand-in for the app's backend: online mock exams: the mock exams a timed exam arranges, the class and grade
// mock reports, a student's mock report, an exam's statistics and each student's answers in it.
package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Refusal;

/** Tables: mockExams (one store, seeded or arranged), homeworkResults, examAnswers, students, classes (see tables.md). */
final class MockExamEndpoints {
    private MockExamEndpoints() {
    }

    /** The mock exam that a timed exam arranged for one class becomes: the record the exam lists and reports read. */
    static void arranged(BackendState state, Map<String, Object> bag, Map<String, Object> clazz, Map<String, Object> item) {
        Map<String, Object> exam = new LinkedHashMap<>();
        exam.put("bagId", bag.get("id"));
        exam.put("itemId", item.get("id"));
        exam.put("classId", clazz.get("id"));
        exam.put("className", clazz.get("name"));
        exam.put("schoolId", clazz.get("schoolId"));
        Map<String, Object> school = state.byId("schools", clazz.get("schoolId"));
        exam.put("schoolName", school == null ? "" : school.get("name"));
        exam.put("gradeTypeId", String.valueOf(clazz.get("gradeId")));
        exam.put("gradeName", ExamEndpoints.GRADE_NAMES.getOrDefault(String.valueOf(clazz.get("gradeId")), ""));
        exam.put("name", bag.get("name"));
        exam.put("status", bag.get("status"));
        exam.put("statusName", "0".equals(bag.get("status")) ? "未开始" : "进行中");
        for (String key : new String[]{"dateStart", "dateEnd", "createAt", "toPublic", "publicTime"}) {
            exam.put(key, bag.get(key));
        }
        exam.put("flag", item.get("flag"));
        exam.put("examType", 1);
        exam.put("num", 0);
        exam.put("totalNum", state.where("students", "clazzId", clazz.get("id")).size());
        exam.put("score", "0");
        exam.put("totalScore", one(((Number) item.get("totalScore")).doubleValue()));
        exam.put("time", 0);
        state.insert("mockExams", exam);
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.secured("/apiv2/teacher/getExamInfo", (call, teacher) -> exam(state, call.get("examId")));

        // A class's mock report (type 1 listening and speaking, 2 written), or a grade's for the school's super teacher.
        server.secured("/apiv2/teacher/mockExam/getDataView", (call, teacher) -> {
            Map<String, Object> clazz = state.byId("classes", call.get("classId"));
            return dataView(state, exams(state, call, call.get("classId")), clazz == null ? "" : String.valueOf(clazz.get("name")));
        });
        server.secured("/apiv2/teacher/mockExam/super/getDataView", (call, teacher) -> dataView(state, exams(state, call, ""),
                ExamEndpoints.GRADE_NAMES.getOrDefault(call.get("gradeId"), call.get("gradeId"))));

        server.secured("/apiv2/teacher/mockExam/getStudentReport", (call, teacher) -> {
            List<Map<String, Object>> exams = exams(state, call, call.get("classId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> student : state.where("students", "clazzId", call.get("classId"))) {
                List<Double> rates = new ArrayList<>();
                for (Map<String, Object> exam : exams) {
                    Map<String, Object> result = result(state, exam, student.get("id"));
                    if (result != null) {
                        rates.add(num(result.get("scoreRate")));
                    }
                }
                if (!rates.isEmpty()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("studentId", student.get("id"));
                    row.put("classId", call.get("classId"));
                    row.put("name", student.get("realName"));
                    row.put("scoreRate", average(rates));
                    row.put("homeworkCount", String.valueOf(rates.size()));
                    row.put("finish", one(100.0 * rates.size() / exams.size()));
                    rows.add(row);
                }
            }
            return report(rows, "studentList");
        });
        server.secured("/apiv2/teacher/mockExam/super/getClassReport", (call, teacher) -> {
            Map<String, List<Double>> byClass = new LinkedHashMap<>();
            Map<String, Object> names = new LinkedHashMap<>();
            for (Map<String, Object> exam : exams(state, call, "")) {
                String classId = String.valueOf(exam.get("classId"));
                names.put(classId, exam.get("className"));
                for (Map<String, Object> result : results(state, exam)) {
                    byClass.computeIfAbsent(classId, id -> new ArrayList<>()).add(num(result.get("scoreRate")));
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, List<Double>> clazz : byClass.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("classId", clazz.getKey());
                row.put("clazzId", clazz.getKey());
                row.put("name", names.get(clazz.getKey()));
                row.put("scoreRate", average(clazz.getValue()));
                rows.add(row);
            }
            return report(rows, "classList");
        });

        // The mock exams of a class (or a grade), newest first, each with the average score rate.
        server.secured("/apiv2/teacher/mockExam/getExamList", (call, teacher) ->
                examList(state, exams(state, call, call.get("classId")), call, null));
        server.secured("/apiv2/teacher/mockExam/super/getExamList", (call, teacher) ->
                examList(state, exams(state, call, ""), call, null));

        // The mock exams a student sat, with the student's score rate, and the student's mock report.
        server.secured("/apiv2/teacher/mockExam/getPersonalExamList", (call, teacher) ->
                examList(state, exams(state, call, call.get("classId")), call, call.get("studentId")));
        server.secured("/apiv2/teacher/mockExam/getPersonalReport", (call, teacher) -> {
            Map<String, Object> student = state.byId("students", call.get("studentId"));
            if (student == null) {
                throw new Refusal(BackendServer.FAILED, "No such student");
            }
            List<Map<String, Object>> growth = new ArrayList<>();
            List<String> itemIds = new ArrayList<>();
            for (Map<String, Object> exam : exams(state, call, call.get("classId"))) {
                Map<String, Object> mine = result(state, exam, student.get("id"));
                if (mine != null) {
                    itemIds.add(String.valueOf(exam.get("itemId")));
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("examName", exam.get("name"));
                    info.put("myscoreRate", num(mine.get("scoreRate")));
                    info.put("allScoreRate", classRate(state, exam));
                    info.put("scoreRate", num(mine.get("scoreRate")));
                    growth.add(info);
                }
            }
            Map<String, Double> mine = typeRates(state, itemIds, student.get("id"));
            Map<String, Double> all = typeRates(state, itemIds, null);
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map.Entry<String, Double> type : all.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("questionTypeName", type.getKey());
                row.put("myScoreRate", mine.getOrDefault(type.getKey(), 0.0));
                row.put("allScoreRate", type.getValue());
                types.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("arrangeSum", String.valueOf(growth.size()));
            data.put("name", student.get("realName"));
            data.put("questionType", types);
            data.put("scoreGrowth", List.of(group("总分", "examInfo", growth)));
            return data;
        });

        statistics(server, state);
    }

    /** An exam's statistics (job 79) and each student's score and answers in it (job 80). */
    private static void statistics(BackendServer server, BackendState state) {
        server.secured("/superHomeworkExam/totalStatistics", (call, teacher) -> {
            Map<String, Object> exam = exam(state, call.get("examId"));
            Map<String, Object> row = classRow(state, exam, scores(state, exam, ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", row.get("count"));
            data.put("totalCount", row.get("totalCount"));
            data.put("avgScore", num(row.get("avgScore")));
            data.put("totalScore", num(exam.get("totalScore")));
            data.put("countList", new ArrayList<>(List.of(row)));
            return data;
        });

        // Each question type's figures in the class, in the order of getQuestionsType.
        server.secured("/superHomeworkExam/questionTypeStatistics", (call, teacher) -> {
            Map<String, Object> exam = exam(state, call.get("examId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> type : questionTypes(state, exam)) {
                Map<String, Object> row = classRow(state, exam, scores(state, exam, String.valueOf(type.get("id"))));
                row.put("clazzName", type.get("name"));
                rows.add(row);
            }
            return rows;
        });

        // The paper's question types, after the whole paper ("总分", id "").
        server.secured("/superHomeworkExam/getQuestionsType", (call, teacher) -> {
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(new LinkedHashMap<>(Map.of("id", "", "name", "总分")));
            types.addAll(questionTypes(state, exam(state, call.get("examId"))));
            return types;
        });

        // How many students scored in each tenth-of-the-score band, of the whole paper or of one question type.
        server.secured("/superHomeworkExam/scoreStatistics", (call, teacher) -> {
            Map<String, Object> exam = exam(state, call.get("examId"));
            List<Score> scores = scores(state, exam, call.get("questionsType"));
            List<Map<String, Object>> bands = new ArrayList<>();
            for (int low = 0; low < 100; low += low == 0 ? 60 : 10) {
                int high = low == 0 ? 60 : low + 10;
                List<String> names = new ArrayList<>();
                for (Score score : scores) {
                    double rate = 100 * score.score / score.full;
                    if (rate >= low && (rate < high || high == 100)) {
                        Map<String, Object> student = state.byId("students", score.studentId);
                        names.add(student == null ? String.valueOf(score.studentId) : String.valueOf(student.get("realName")));
                    }
                }
                Map<String, Object> band = new LinkedHashMap<>();
                band.put("range", low + "-" + high);
                band.put("count", names.size());
                band.put("studentRate", scores.isEmpty() ? 0.0 : Double.parseDouble(one(100.0 * names.size() / scores.size())));
                band.put("nameStr", String.join("、", names));
                bands.add(band);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("allClazz", bands);
            data.put("oneClazz", bands);
            return data;
        });

        // The words and phonetic symbols the exam's students got wrong.
        server.secured("/apiv2/common/statistics/falliblePoint/statResultByMockExamId", (call, teacher) ->
                falliblePoints(results(state, exam(state, call.get("id")))));

        // The exam's students, best score first, those who have not handed it in last.
        server.secured("/superHomeworkExam/getStudentScoreDetailForApp", (call, teacher) -> {
            Map<String, Object> exam = exam(state, call.get("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (call.get("classId").isEmpty() || call.get("classId").equals(String.valueOf(exam.get("classId")))) {
                for (Map<String, Object> student : state.where("students", "clazzId", exam.get("classId"))) {
                    Map<String, Object> result = result(state, exam, student.get("id"));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", student.get("id"));
                    row.put("realName", student.get("realName"));
                    row.put("className", exam.get("className"));
                    row.put("clazzId", exam.get("classId"));
                    row.put("itemId", exam.get("itemId"));
                    row.put("homeworkName", exam.get("name"));
                    row.put("expire", result == null ? "1" : "0");
                    row.put("finishRate", result == null ? 0.0 : num(result.get("finish")));
                    row.put("scoreRate", result == null ? 0.0
                            : Double.parseDouble(one(num(result.get("scoreRate")) * num(exam.get("totalScore")) / 100)));
                    row.put("totalScore", num(exam.get("totalScore")));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("expire")))
                    .thenComparing(row -> -num(row.get("scoreRate"))));
            Map<String, Object> data = ExamEndpoints.page(rows, ExamEndpoints.number(call.get("pageIndex"), 1),
                    ExamEndpoints.number(call.get("pageSize"), 10), "result");
            data.put("pageIndex", data.get("page"));
            return data;
        });

        // One student's score on each question of the item.
        server.secured("/homeworkExam/answerDetail", (call, teacher) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> answer : state.where("examAnswers", "itemId", call.get("itemId"))) {
                if (call.get("userId").equals(String.valueOf(answer.get("studentId")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", answer.get("questionId"));
                    row.put("name", answer.get("name"));
                    row.put("shortName", answer.get("name"));
                    row.put("questionsTypeId", answer.get("questionsTypeId"));
                    row.put("score", one(num(answer.get("score"))));
                    row.put("totalScore", one(num(answer.get("totalScore"))));
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    static Map<String, Object> exam(BackendState state, Object id) {
        Map<String, Object> exam = state.byId("mockExams", id);
        if (exam == null) {
            throw new Refusal(BackendServer.FAILED, "The exam no longer exists");
        }
        return exam;
    }

    /** The mock exams of a class, or of a school's grade (and study year), of the asked type, oldest first. */
    private static List<Map<String, Object>> exams(BackendState state, BackendServer.Call call, String classId) {
        List<Map<String, Object>> exams = new ArrayList<>();
        for (Map<String, Object> exam : state.table("mockExams")) {
            Map<String, Object> clazz = state.byId("classes", exam.get("classId"));
            boolean mine = classId.isEmpty()
                    ? call.get("schoolId").equals(String.valueOf(exam.get("schoolId")))
                    && call.get("gradeId").equals(String.valueOf(exam.get("gradeTypeId")))
                    && (call.get("year").isEmpty() || clazz != null && call.get("year").equals(String.valueOf(clazz.get("year"))))
                    : classId.equals(String.valueOf(exam.get("classId")));
            if (mine && (call.get("type").isEmpty() || call.get("type").equals(String.valueOf(exam.getOrDefault("examType", 1))))) {
                exams.add(exam);
            }
        }
        exams.sort(Comparator.comparing(exam -> String.valueOf(exam.get("dateStart"))));
        return exams;
    }

    /** The finished results handed in for the exam's item. */
    private static List<Map<String, Object>> results(BackendState state, Map<String, Object> exam) {
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> result : state.where("homeworkResults", "itemId", exam.get("itemId"))) {
            if (num(result.get("finish")) >= 100) {
                results.add(result);
            }
        }
        return results;
    }

    private static Map<String, Object> result(BackendState state, Map<String, Object> exam, Object studentId) {
        for (Map<String, Object> result : results(state, exam)) {
            if (String.valueOf(studentId).equals(String.valueOf(result.get("studentId")))) {
                return result;
            }
        }
        return null;
    }

    private static double classRate(BackendState state, Map<String, Object> exam) {
        List<Double> rates = new ArrayList<>();
        for (Map<String, Object> result : results(state, exam)) {
            rates.add(num(result.get("scoreRate")));
        }
        return average(rates);
    }

    /** The summary, score-rate bands and growth of a class's or grade's mock exams. */
    private static Map<String, Object> dataView(BackendState state, List<Map<String, Object>> exams, String title) {
        List<String> itemIds = new ArrayList<>();
        List<Map<String, Object>> growth = new ArrayList<>();
        Map<String, List<Double>> byStudent = new LinkedHashMap<>();
        for (Map<String, Object> exam : exams) {
            itemIds.add(String.valueOf(exam.get("itemId")));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("examName", exam.get("name"));
            info.put("scoreRate", classRate(state, exam));
            info.put("allScoreRate", classRate(state, exam));
            growth.add(info);
            for (Map<String, Object> result : results(state, exam)) {
                byStudent.computeIfAbsent(String.valueOf(result.get("studentId")), id -> new ArrayList<>())
                        .add(num(result.get("scoreRate")));
            }
        }
        List<Map<String, Object>> bands = new ArrayList<>();
        for (int[] band : new int[][]{{0, 60}, {60, 80}, {80, 100}}) {
            List<String> names = new ArrayList<>();
            for (Map.Entry<String, List<Double>> student : byStudent.entrySet()) {
                double rate = average(student.getValue());
                if (rate >= band[0] && (rate < band[1] || band[1] == 100)) {
                    Map<String, Object> record = state.byId("students", student.getKey());
                    names.add(record == null ? student.getKey() : String.valueOf(record.get("realName")));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("columns", band[0] + "-" + band[1] + "%");
            row.put("proportion", byStudent.isEmpty() ? 0.0 : Double.parseDouble(one(100.0 * names.size() / byStudent.size())));
            row.put("studentSum", names.size());
            row.put("studentList", names);
            bands.add(row);
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map.Entry<String, Double> type : typeRates(state, itemIds, null).entrySet()) {
            types.add(new LinkedHashMap<>(Map.of("questionTypeName", type.getKey(), "scoreRate", type.getValue())));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gradeName", title);
        data.put("arrangeSum", String.valueOf(exams.size()));
        data.put("questionType", types);
        data.put("scoringGroup", List.of(group("总分", "scoreRate", bands)));
        data.put("scoreGrowth", List.of(group("总分", "examInfo", growth)));
        return data;
    }

    private static Map<String, Object> group(String name, String listName, List<Map<String, Object>> list) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("questionTypeName", name);
        group.put(listName, list);
        return group;
    }

    /** The score rate of each question type over the items' answers (of one student when given). */
    private static Map<String, Double> typeRates(BackendState state, List<String> itemIds, Object studentId) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (String itemId : itemIds) {
            for (Map<String, Object> answer : state.where("examAnswers", "itemId", itemId)) {
                if (studentId == null || String.valueOf(studentId).equals(String.valueOf(answer.get("studentId")))) {
                    double[] sum = sums.computeIfAbsent(String.valueOf(answer.get("questionsTypeName")), type -> new double[2]);
                    sum[0] += num(answer.get("score"));
                    sum[1] += num(answer.get("totalScore"));
                }
            }
        }
        Map<String, Double> rates = new LinkedHashMap<>();
        sums.forEach((type, sum) -> rates.put(type, sum[1] == 0 ? 0.0 : Double.parseDouble(one(100 * sum[0] / sum[1]))));
        return rates;
    }

    /** The students (or classes) best first and ranked, with those at 80% and over and those under 60%. */
    private static Map<String, Object> report(List<Map<String, Object>> rows, String listName) {
        rows.sort(Comparator.comparing(row -> -num(row.get("scoreRate"))));
        List<Map<String, Object>> excellent = new ArrayList<>();
        List<Map<String, Object>> monitor = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
            double rate = num(rows.get(i).get("scoreRate"));
            if (rate >= 80) {
                excellent.add(rows.get(i));
            } else if (rate < 60) {
                monitor.add(rows.get(i));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(listName, rows);
        data.put("excellentList", excellent);
        data.put("monitorList", monitor);
        return data;
    }

    /** One page of the exams, newest first: the class's average score rate, or the student's for the exams sat. */
    private static Map<String, Object> examList(BackendState state, List<Map<String, Object>> exams, BackendServer.Call call,
                                                String studentId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> exam : exams) {
            Map<String, Object> mine = studentId == null ? null : result(state, exam, studentId);
            if (studentId == null || mine != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", exam.get("id"));
                row.put("examName", exam.get("name"));
                row.put("scoreRate", mine == null ? classRate(state, exam) : num(mine.get("scoreRate")));
                rows.add(0, row);
            }
        }
        return ExamEndpoints.page(rows, ExamEndpoints.number(call.get("page"), 1),
                ExamEndpoints.number(call.get("pageSize"), 10), "pageContents");
    }

    /** The question types of the exam's paper, as its answers name them. */
    private static List<Map<String, Object>> questionTypes(BackendState state, Map<String, Object> exam) {
        Map<String, Map<String, Object>> types = new LinkedHashMap<>();
        for (Map<String, Object> answer : state.where("examAnswers", "itemId", exam.get("itemId"))) {
            types.computeIfAbsent(String.valueOf(answer.get("questionsTypeId")), id ->
                    new LinkedHashMap<>(Map.of("id", id, "name", String.valueOf(answer.get("questionsTypeName")))));
        }
        return new ArrayList<>(types.values());
    }

    /** A student's score and the full score, on the paper or on one question type. */
    private static final class Score {
        final Object studentId;
        double score;
        double full;

        Score(Object studentId) {
            this.studentId = studentId;
        }
    }

    /** The score of each student who handed the exam in: on the paper, or on one question type. */
    private static List<Score> scores(BackendState state, Map<String, Object> exam, String questionsTypeId) {
        List<Score> scores = new ArrayList<>();
        for (Map<String, Object> result : results(state, exam)) {
            Score score = new Score(result.get("studentId"));
            if (questionsTypeId.isEmpty()) {
                score.full = num(exam.get("totalScore"));
                score.score = num(result.get("scoreRate")) * score.full / 100;
            }
            for (Map<String, Object> answer : state.where("examAnswers", "itemId", exam.get("itemId"))) {
                if (!questionsTypeId.isEmpty() && questionsTypeId.equals(String.valueOf(answer.get("questionsTypeId")))
                        && String.valueOf(score.studentId).equals(String.valueOf(answer.get("studentId")))) {
                    score.score += num(answer.get("score"));
                    score.full += num(answer.get("totalScore"));
                }
            }
            if (score.full > 0) {
                scores.add(score);
            }
        }
        return scores;
    }

    /** A class's figures over the scores: who sat it, average, best, worst, and the shares at 85% and over and under 60%. */
    private static Map<String, Object> classRow(BackendState state, Map<String, Object> exam, List<Score> scores) {
        double sum = 0;
        double max = 0;
        double min = scores.isEmpty() ? 0 : Double.MAX_VALUE;
        int excellent = 0;
        int bad = 0;
        for (Score score : scores) {
            sum += score.score;
            max = Math.max(max, score.score);
            min = Math.min(min, score.score);
            excellent += score.score >= 0.85 * score.full ? 1 : 0;
            bad += score.score < 0.6 * score.full ? 1 : 0;
        }
        int count = scores.size();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("clazzId", exam.get("classId"));
        row.put("clazzName", exam.get("className"));
        row.put("itemId", exam.get("itemId"));
        row.put("count", count);
        row.put("totalCount", state.where("students", "clazzId", exam.get("classId")).size());
        row.put("avgScore", one(count == 0 ? 0 : sum / count));
        row.put("maxScore", one(max));
        row.put("minScore", one(min));
        row.put("excellentRate", one(count == 0 ? 0 : 100.0 * excellent / count) + "%");
        row.put("badRate", one(count == 0 ? 0 : 100.0 * bad / count) + "%");
        return row;
    }

    /** How often each word and phonetic symbol was wrong in the results (wrongWords, wrongSoundmarks). */
    static Map<String, Object> falliblePoints(List<Map<String, Object>> results) {
        Map<String, Integer> words = new LinkedHashMap<>();
        Map<String, Integer> soundmarks = new LinkedHashMap<>();
        for (Map<String, Object> result : results) {
            count(words, result.get("wrongWords"));
            count(soundmarks, result.get("wrongSoundmarks"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wordsStat", words);
        data.put("soundmarksStat", soundmarks);
        return data;
    }

    private static void count(Map<String, Integer> counts, Object list) {
        for (String name : list == null ? new String[0] : String.valueOf(list).split(",")) {
            if (!name.trim().isEmpty()) {
                counts.merge(name.trim(), 1, Integer::sum);
            }
        }
    }

    static double average(List<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return values.isEmpty() ? 0.0 : Double.parseDouble(one(sum / values.size()));
    }

    /** A number to one decimal, without a trailing ".0" (90.0 gives "90"). */
    static String one(double value) {
        String text = String.format(java.util.Locale.ROOT, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    static double num(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : Double.parseDouble(String.valueOf(value));
    }
}
