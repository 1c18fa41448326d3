// Stand-in for the app's backend: exams: exam rooms, online mock exams and their reports.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Refusal;

/** Tables: roomExams, roomExamResults, examAnswers, mockExams, classes, schools, areas (read; see tables.md). */
final class ExamEndpoints {
    private ExamEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // A teacher's computer-room exams: of one class, or of all the teacher's classes.
        server.secured("/apiv2/teacher/exam/findExamListByClazz", (call, teacher) -> {
            List<Map<String, Object>> exams = new ArrayList<>();
            for (Map<String, Object> exam : state.table("roomExams")) {
                Map<String, Object> clazz = state.byId("classes", exam.get("clazzId"));
                boolean own = clazz != null && String.valueOf(clazz.get("teacherId")).equals(teacher.get("id"));
                if (own && (call.get("clazzId").isEmpty() || call.get("clazzId").equals(exam.get("clazzId")))) {
                    exams.add(exam);
                }
            }
            return page(exams, number(call.get("page"), 1), number(call.get("pageSize"), 10), "pageContents");
        });

        // A school's computer-room exams, for its super teacher: by grade and class when given.
        server.secured("/apiv2/teacher/exam/findExamListBySchool", (call, teacher) -> {
            List<Map<String, Object>> exams = new ArrayList<>();
            for (Map<String, Object> exam : state.where("roomExams", "schoolId", call.get("schoolId"))) {
                if (matches(exam, "gradeId", call.get("gradeId")) && matches(exam, "clazzId", call.get("clazzId"))) {
                    exams.add(exam);
                }
            }
            return page(exams, number(call.get("page"), 1), number(call.get("pageSize"), 10), "pageContents");
        });

        // The online mock exams of the teacher's classes (of one class when given).
        server.secured("/superHomeworkExam/findExamListByTeacherIdForApp", (call, teacher) -> {
            List<Map<String, Object>> exams = new ArrayList<>();
            for (Map<String, Object> exam : state.table("mockExams")) {
                Map<String, Object> clazz = state.byId("classes", exam.get("classId"));
                boolean own = clazz != null && String.valueOf(clazz.get("teacherId")).equals(teacher.get("id"));
                if (own && matches(exam, "classId", call.get("classId")) && matches(exam, "status", call.get("status"))
                        && matches(exam, "gradeTypeId", call.get("gradeTypeId"))) {
                    exams.add(exam);
                }
            }
            return page(exams, number(call.get("pageIndex"), 1), number(call.get("pageSize"), 10), "result");
        });

        // A school's online mock exams, for its super teacher.
        server.secured("/superHomeworkExam/findExamListBySchoolIdForApp", (call, teacher) -> {
            List<Map<String, Object>> exams = new ArrayList<>();
            for (Map<String, Object> exam : state.where("mockExams", "schoolId", call.get("schoolId"))) {
                if (matches(exam, "classId", call.get("classId")) && matches(exam, "status", call.get("status"))
                        && matches(exam, "gradeTypeId", call.get("gradeTypeId"))) {
                    exams.add(exam);
                }
            }
            return page(exams, number(call.get("pageIndex"), 1), number(call.get("pageSize"), 10), "result");
        });

        // The papers (groups) sat in one exam batch.
        server.secured("/apiv2/teacher/exam/getGroupListByBatchNum", (call, teacher) -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> exam : state.where("roomExams", "batchNum", call.get("batchNum"))) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("groupId", exam.get("groupId"));
                group.put("paperGroupName", exam.get("paperGroupName"));
                groups.putIfAbsent(String.valueOf(exam.get("groupId")), group);
            }
            return new ArrayList<>(groups.values());
        });

        // The examinees of a class in one batch (of one paper when given), best score first, with the
        // names of the absent and of those under 60% of the full score.
        server.secured("/apiv2/teacher/exam/getStudentList", (call, teacher) -> {
            List<Map<String, Object>> students = new ArrayList<>();
            List<String> absent = new ArrayList<>();
            List<String> flunk = new ArrayList<>();
            for (Map<String, Object> result : state.where("roomExamResults", "batchNum", call.get("batchNum"))) {
                if (matches(result, "clazzId", call.get("clazzId")) && matches(result, "groupId", call.get("groupId"))) {
                    students.add(result);
                    double full = ((Number) result.get("totalScore")).doubleValue();
                    if (((Number) result.get("absent")).intValue() == 1) {
                        absent.add(String.valueOf(result.get("examineeName")));
                    } else if (((Number) result.get("score")).doubleValue() < full * 0.6) {
                        flunk.add(String.valueOf(result.get("examineeName")));
                    }
                }
            }
            students.sort((a, b) -> Double.compare(((Number) b.get("score")).doubleValue(), ((Number) a.get("score")).doubleValue()));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("studentList", students);
            answer.put("absentStudentList", absent);
            answer.put("flunkStudentList", flunk);
            return answer;
        });

        superEndpoints(server, state);
        superRoomEndpoints(server, state);
        roomReportEndpoints(server, state);
    }

    /** A class's report on a computer-room exam batch, and one examinee's report. */
    private static void roomReportEndpoints(BackendServer server, BackendState state) {
        // The class's figures, the score bands of the paper and of each question type, each type's figures.
        server.secured("/apiv2/teacher/exam/getTotalStatistics", (call, teacher) -> {
            List<Map<String, Object>> results = roomResults(state, call.get("batchNum"), call.get("clazzId"));
            List<Map<String, Object>> sat = new ArrayList<>();
            for (Map<String, Object> result : results) {
                if (((Number) result.get("absent")).intValue() != 1) {
                    sat.add(result);
                }
            }
            Map<String, Object> clazz = figures(sat, "score", "totalScore");
            clazz.put("count", sat.size());
            clazz.put("totalCount", results.size());
            clazz.put("totalScore", sat.isEmpty() ? 0.0 : sat.get(0).get("totalScore"));
            List<Map<String, Object>> bands = new ArrayList<>();
            bands.add(bands("总分", sat, "score", "totalScore"));
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> type : typeScores(state, sat).entrySet()) {
                bands.add(bands(type.getKey(), type.getValue(), "score", "totalScore"));
                Map<String, Object> row = figures(type.getValue(), "score", "totalScore");
                row.put("questionsTypeName", type.getKey());
                for (String key : new String[]{"avgScore", "maxScore", "minScore"}) {
                    row.put(key, MockExamEndpoints.one((Double) row.get(key)));
                }
                row.put("scoreRate", MockExamEndpoints.one((Double) row.remove("avgRate")));
                row.put("excellentRate", MockExamEndpoints.one((Double) row.get("excellentRate")));
                row.put("badRate", MockExamEndpoints.one((Double) row.get("badRate")));
                types.add(row);
            }
            clazz.remove("avgRate");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("clazzStatistics", clazz);
            data.put("scoreStatisticsList", bands);
            data.put("questionTypeStatisticsList", types);
            return data;
        });

        // The words and phonetic symbols the class's examinees got wrong in the batch.
        server.secured("/apiv2/common/statistics/falliblePoint/getFalliblePointByExam", (call, teacher) ->
                MockExamEndpoints.falliblePoints(roomResults(state, call.get("batchNum"), call.get("clazzId"))));

        // One examinee's score, place in the class and accuracy on each question, beside the class's.
        server.secured("/apiv2/teacher/exam/personalReport", (call, teacher) -> {
            List<Map<String, Object>> results = roomResults(state, call.get("batchNum"), call.get("clazzId"));
            results.sort((a, b) -> Double.compare(((Number) b.get("score")).doubleValue(), ((Number) a.get("score")).doubleValue()));
            Map<String, Object> persional = null;
            for (int i = 0; i < results.size(); i++) {
                if (call.get("examineeId").equals(String.valueOf(results.get(i).get("examineeId")))) {
                    persional = new LinkedHashMap<>();
                    persional.put("accuracyRate", results.get(i).get("accuracyRate"));
                    persional.put("index", i + 1);
                    persional.put("score", results.get(i).get("score"));
                    persional.put("totalScore", results.get(i).get("totalScore"));
                }
            }
            if (persional == null) {
                throw new Refusal(BackendServer.FAILED, "No such examinee in the exam");
            }
            List<Map<String, Object>> questions = new ArrayList<>();
            List<Map<String, Object>> averages = new ArrayList<>();
            Map<String, double[]> all = new LinkedHashMap<>();
            for (Map<String, Object> answer : state.where("examAnswers", "batchNum", call.get("batchNum"))) {
                double[] sum = all.computeIfAbsent(String.valueOf(answer.get("name")), name -> new double[2]);
                sum[0] += MockExamEndpoints.num(answer.get("score"));
                sum[1] += MockExamEndpoints.num(answer.get("totalScore"));
                if (call.get("examineeId").equals(String.valueOf(answer.get("studentId")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("questionName", answer.get("name"));
                    row.put("questionScore", MockExamEndpoints.num(answer.get("score")));
                    row.put("questionAccuracy", MockExamEndpoints.one(100 * MockExamEndpoints.num(answer.get("score"))
                            / MockExamEndpoints.num(answer.get("totalScore"))));
                    questions.add(row);
                }
            }
            all.forEach((name, sum) -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("questionName", name);
                row.put("questionAccuracy", Double.parseDouble(MockExamEndpoints.one(100 * sum[0] / sum[1])));
                averages.add(row);
            });
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("persional", persional);
            data.put("questions", questions);
            data.put("avgAccuracyList", averages);
            return data;
        });

        // The grades the app knows, by code.
        server.secured("/gradeClass/gradeList", (call, teacher) -> {
            List<Map<String, Object>> grades = new ArrayList<>();
            new java.util.TreeMap<>(GRADE_NAMES).forEach((id, name) -> grades.add(new LinkedHashMap<>(Map.of("id", id, "name", name))));
            return grades;
        });
    }

    private static List<Map<String, Object>> roomResults(BackendState state, String batchNum, String clazzId) {
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> result : state.where("roomExamResults", "batchNum", batchNum)) {
            if (matches(result, "clazzId", clazzId)) {
                results.add(result);
            }
        }
        return results;
    }

    /** Each question type's scores of the examinees who sat: one record {score, totalScore} per examinee and type. */
    private static Map<String, List<Map<String, Object>>> typeScores(BackendState state, List<Map<String, Object>> sat) {
        Map<String, List<Map<String, Object>>> types = new LinkedHashMap<>();
        for (Map<String, Object> result : sat) {
            Map<String, Map<String, Object>> mine = new LinkedHashMap<>();
            for (Map<String, Object> answer : state.where("examAnswers", "batchNum", result.get("batchNum"))) {
                if (String.valueOf(result.get("examineeId")).equals(String.valueOf(answer.get("studentId")))) {
                    Map<String, Object> score = mine.computeIfAbsent(String.valueOf(answer.get("questionsTypeName")), type -> {
                        Map<String, Object> row = new LinkedHashMap<>(Map.of("score", 0.0, "totalScore", 0.0));
                        row.put("examineeName", result.get("examineeName"));
                        types.computeIfAbsent(type, key -> new ArrayList<>()).add(row);
                        return row;
                    });
                    score.put("score", (Double) score.get("score") + MockExamEndpoints.num(answer.get("score")));
                    score.put("totalScore", (Double) score.get("totalScore") + MockExamEndpoints.num(answer.get("totalScore")));
                }
            }
        }
        return types;
    }

    /** Average, best and worst score, average rate, and the shares (%) at 85% of the full score and over and under 60%. */
    private static Map<String, Object> figures(List<Map<String, Object>> scores, String scoreField, String fullField) {
        double sum = 0;
        double rates = 0;
        double max = 0;
        double min = scores.isEmpty() ? 0 : Double.MAX_VALUE;
        int excellent = 0;
        int bad = 0;
        for (Map<String, Object> row : scores) {
            double score = ((Number) row.get(scoreField)).doubleValue();
            double full = ((Number) row.get(fullField)).doubleValue();
            sum += score;
            rates += 100 * score / full;
            max = Math.max(max, score);
            min = Math.min(min, score);
            excellent += score >= 0.85 * full ? 1 : 0;
            bad += score < 0.6 * full ? 1 : 0;
        }
        int count = Math.max(1, scores.size());
        Map<String, Object> figures = new LinkedHashMap<>();
        figures.put("avgScore", sum / count);
        figures.put("avgRate", rates / count);
        figures.put("maxScore", max);
        figures.put("minScore", min);
        figures.put("excellentRate", 100.0 * excellent / count);
        figures.put("badRate", 100.0 * bad / count);
        return figures;
    }

    /** How many examinees scored in each band of the full score (under 60%, then tenths), with their names. */
    private static Map<String, Object> bands(String typeName, List<Map<String, Object>> scores, String scoreField, String fullField) {
        List<Map<String, Object>> chart = new ArrayList<>();
        for (int low = 0; low < 100; low += low == 0 ? 60 : 10) {
            int high = low == 0 ? 60 : low + 10;
            List<String> names = new ArrayList<>();
            for (Map<String, Object> row : scores) {
                double rate = 100 * ((Number) row.get(scoreField)).doubleValue() / ((Number) row.get(fullField)).doubleValue();
                if (rate >= low && (rate < high || high == 100)) {
                    names.add(String.valueOf(row.get("examineeName")));
                }
            }
            Map<String, Object> band = new LinkedHashMap<>();
            band.put("scoreRange", low + "-" + high + "%");
            band.put("count", names.size());
            band.put("countRate", scores.isEmpty() ? 0.0 : Double.parseDouble(MockExamEndpoints.one(100.0 * names.size() / scores.size())));
            band.put("examineeName", String.join("、", names));
            chart.add(band);
        }
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("questionsTypeName", typeName);
        type.put("scoreChartList", chart);
        return type;
    }

    private static void superEndpoints(BackendServer server, BackendState state) {
        // The schools with online mock exams, for a super teacher: one school, or by area and section.
        server.secured("/superHomeworkExam/findSchoolListByTeacherIdForApp", (call, teacher) -> {
            List<Map<String, Object>> schools = new ArrayList<>();
            for (Map<String, Object> school : state.table("schools")) {
                List<Map<String, Object>> exams = state.where("mockExams", "schoolId", school.get("id"));
                if (!exams.isEmpty() && matches(school, "id", call.get("schoolId"))
                        && matches(school, "provinceId", call.get("province")) && matches(school, "cityId", call.get("city"))
                        && matches(school, "districtId", call.get("county"))
                        && matches(school, "gradeId", ArrangeEndpoints.gradeOfSection(call.get("section")))) {
                    schools.add(schoolRow(state, school, exams));
                }
            }
            return page(schools, number(call.get("pageIndex"), 1), number(call.get("pageSize"), 10), "result");
        });

        // The grades of a school that have online mock exams.
        server.secured("/superHomeworkExam/getGradeTypeByIdForApp", (call, teacher) -> {
            Map<String, Map<String, Object>> grades = new LinkedHashMap<>();
            for (Map<String, Object> exam : state.where("mockExams", "schoolId", call.get("schoolId"))) {
                Map<String, Object> grade = new LinkedHashMap<>();
                grade.put("gradeId", exam.get("gradeTypeId"));
                grade.put("gradeName", exam.get("gradeName"));
                grades.putIfAbsent(String.valueOf(exam.get("gradeTypeId")), grade);
            }
            return new ArrayList<>(grades.values());
        });
    }

    private static void superRoomEndpoints(BackendServer server, BackendState state) {
        // The schools with computer-room exams, for a super teacher: one school, or by area and section.
        server.secured("/apiv2/teacher/exam/getSchool", (call, teacher) -> {
            List<Map<String, Object>> schools = new ArrayList<>();
            for (Map<String, Object> school : state.table("schools")) {
                List<Map<String, Object>> exams = state.where("roomExams", "schoolId", school.get("id"));
                if (!exams.isEmpty() && matches(school, "id", call.get("schoolId"))
                        && matches(school, "provinceId", call.get("provinceId")) && matches(school, "cityId", call.get("cityId"))
                        && matches(school, "districtId", call.get("countyId"))
                        && matches(school, "gradeId", ArrangeEndpoints.gradeOfSection(call.get("section")))) {
                    Map<String, Object> row = schoolRow(state, school, exams);
                    row.put("section", number(String.valueOf(school.get("gradeId")), 0));
                    row.put("lastTime", row.remove("recentlyExamDate"));
                    schools.add(row);
                }
            }
            return page(schools, number(call.get("page"), 1), number(call.get("pageSize"), 10), "pageContents");
        });

        // A school's classes by grade, for choosing which room exams to see.
        server.secured("/apiv2/teacher/clazz/findClazzGroupByGrade", (call, teacher) -> {
            Map<String, Map<String, Object>> grades = new LinkedHashMap<>();
            for (Map<String, Object> clazz : state.where("classes", "schoolId", call.get("schoolId"))) {
                Map<String, Object> grade = grades.computeIfAbsent(String.valueOf(clazz.get("gradeId")), id -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("gradeId", id);
                    row.put("gradeName", GRADE_NAMES.getOrDefault(id, id));
                    row.put("clazzList", new ArrayList<Map<String, Object>>());
                    return row;
                });
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("clazzId", clazz.get("id"));
                row.put("clazzName", clazz.get("name"));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) grade.get("clazzList");
                list.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("gradeList", new ArrayList<>(grades.values()));
            return answer;
        });
    }

    /** The grade codes the app uses (GradeUtil). */
    static final Map<String, String> GRADE_NAMES = Map.of("0", "六年级", "1", "七年级", "2", "八年级", "3", "九年级",
            "4", "高一", "5", "高二", "6", "高三");

    private static Map<String, Object> schoolRow(BackendState state, Map<String, Object> school, List<Map<String, Object>> exams) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("schoolId", school.get("id"));
        row.put("schoolName", school.get("name"));
        row.put("section", school.get("gradeId"));
        row.put("sectionName", "7".equals(school.get("gradeId")) ? "初中" : "高中");
        row.put("provinceId", school.get("provinceId"));
        row.put("provinceName", areaName(state, school.get("provinceId")));
        row.put("cityName", areaName(state, school.get("cityId")));
        row.put("countyName", areaName(state, school.get("districtId")));
        row.put("examNum", String.valueOf(exams.size()));
        String recent = "";
        for (Map<String, Object> exam : exams) {
            if (String.valueOf(exam.get("dateStart")).compareTo(recent) > 0) {
                recent = String.valueOf(exam.get("dateStart"));
            }
        }
        row.put("recentlyExamDate", recent);
        return row;
    }

    private static String areaName(BackendState state, Object id) {
        Map<String, Object> area = state.byId("areas", id);
        return area == null ? "" : String.valueOf(area.get("name"));
    }

    /** An empty filter value matches every record. */
    private static boolean matches(Map<String, Object> record, String field, String value) {
        return value.isEmpty() || value.equals(String.valueOf(record.get(field)));
    }

    static int number(String text, int otherwise) {
        return text.isEmpty() ? otherwise : Integer.parseInt(text);
    }

    /** One page (from 1) of the records, under the list name the bean reads, with the paging counters. */
    static Map<String, Object> page(List<Map<String, Object>> records, int page, int size, String listName) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("page", page);
        answer.put("pageSize", size);
        answer.put("total", records.size());
        int from = Math.min(records.size(), (page - 1) * size);
        answer.put(listName, new ArrayList<>(records.subList(from, Math.min(records.size(), from + size))));
        return answer;
    }
}
