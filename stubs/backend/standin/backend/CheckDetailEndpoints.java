// Stand-in for the app's backend: an item's content on the check screen and the students' answers to each part of it.
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Refusal;

/**
 * The content comes from the server's content tables (words, repeatAfters, funVoices, writeLibs, dubExercises,
 * listenReadMaterials); the answers from itemAnswers, one record a student handed in for one part of an item.
 */
final class CheckDetailEndpoints {
    private CheckDetailEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        registerStatistics(server);

        // Words: the item's paper question ids are the word ids.
        server.secured("/homework/wordList", (call, teacher) -> {
            List<Map<String, Object>> words = new ArrayList<>();
            for (String id : ids(ReportEndpoints.item(state, call.get("itemId")).get("paperQuestionIds"))) {
                Map<String, Object> word = state.byId("words", id);
                if (word != null) {
                    words.add(word);
                }
            }
            return words;
        });

        // The answers to one part of the item (a word in one practice type, a question, a writing paper ...).
        server.secured("/homework/userList", (call, teacher) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> answer : state.where("itemAnswers", "itemId", call.get("homeworkItemId"))) {
                if (matches(answer.get("questionsId"), call.get("questionsId"))
                        && matches(answer.get("questionsId"), call.get("groupId"))
                        && matches(answer.get("type"), call.get("type"))) {
                    rows.add(answerRow(state, answer));
                }
            }
            return rows;
        });

        // One student's answers to the item.
        server.secured("/homework/answerDetail", (call, teacher) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> answer : state.where("itemAnswers", "itemId", call.get("homeworkItemId"))) {
                if (String.valueOf(answer.get("userId")).equals(call.get("userId"))) {
                    rows.add(answerRow(state, answer));
                }
            }
            return rows;
        });

        // A writing item's paper, by kind; for a listening / reading material, the material's writing part.
        server.secured("/homework/getWriteDetailNew", (call, teacher) ->
                writing(state, content(ReportEndpoints.item(state, call.get("itemId")))));
        server.secured("/homework/getWrittenDetailByFlag30", (call, teacher) -> {
            ReportEndpoints.item(state, call.get("itemId"));
            return writing(state, call.get("groupId"));
        });

        // A reading text, with the reading types the item asks for.
        server.secured("/repeatAfterUnit/getDetail", (call, teacher) -> {
            Map<String, Object> item = ReportEndpoints.item(state, call.get("itemId"));
            Map<String, Object> reading = state.byId("repeatAfters", call.get("id").isEmpty() ? content(item) : call.get("id"));
            if (reading == null) {
                throw new Refusal(BackendServer.FAILED, "No such reading");
            }
            Map<String, Object> data = new LinkedHashMap<>(reading);
            List<Map<String, Object>> types = new ArrayList<>();
            for (String type : ids(item.get("typeList"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type", type);
                row.put("name", READING_TYPES.getOrDefault(type, type));
                types.add(row);
            }
            data.put("typeList", types);
            return data;
        });

        // Who read the text in one reading type, and how one student read it.
        server.secured("/repeatAfterUnit/userList", (call, teacher) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> answer : state.where("itemAnswers", "itemId", call.get("itemId"))) {
                if (matches(answer.get("type"), call.get("type"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", answer.get("userId"));
                    row.put("userName", name(state, answer.get("userId")));
                    row.put("score", answer.get("score"));
                    rows.add(row);
                }
            }
            return rows;
        });
        server.secured("/repeatAfterUnit/getAnswerDetail2", (call, teacher) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> answer : state.where("itemAnswers", "itemId", call.get("itemId"))) {
                if (String.valueOf(answer.get("userId")).equals(call.get("userId")) && matches(answer.get("type"), call.get("type"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("audioUrl", answer.get("audioUrl"));
                    row.put("score", answer.get("score"));
                    row.put("list", answer.get("list"));
                    rows.add(row);
                }
            }
            return rows;
        });

        // A dubbing video with its explanation and the class's students; one student's sentences.
        server.secured("/repeatAfterUnit/getFunVoiceDetail", (call, teacher) -> {
            Map<String, Object> item = ReportEndpoints.item(state, call.get("itemId"));
            Map<String, Object> video = state.byId("funVoices", content(item));
            if (video == null) {
                throw new Refusal(BackendServer.FAILED, "No such video");
            }
            Map<String, Object> data = new LinkedHashMap<>(video);
            data.putIfAbsent("explain", new LinkedHashMap<>());
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> student : ReportEndpoints.students(state, ReportEndpoints.bag(state, item.get("bagId")))) {
                Map<String, Object> result = ReportEndpoints.answer(state, item.get("id"), student.get("id"));
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", student.get("id"));
                user.put("name", student.get("name"));
                user.put("realName", student.get("realName"));
                user.put("finishRate", result == null ? "0" : String.valueOf(ReportEndpoints.num(result.get("finish"))));
                user.put("scoreRate", result == null ? "0" : String.valueOf(ReportEndpoints.num(result.get("scoreRate"))));
                users.add(user);
            }
            data.put("userList", users);
            return data;
        });
        server.secured("/repeatAfterUnit/getAnswerByUserIdItemId", (call, teacher) -> {
            BackendServer.Reply reply = new BackendServer.Reply(null);
            List<Object> sentences = new ArrayList<>();
            for (Map<String, Object> answer : state.where("itemAnswers", "itemId", call.get("itemId"))) {
                if (String.valueOf(answer.get("userId")).equals(call.get("userId"))) {
                    sentences.addAll((List<?>) answer.get("sentences"));
                    reply.fields.put("dubAudioUrl", answer.get("audioUrl"));
                }
            }
            reply.fields.put("sentences", sentences);
            return reply;
        });

        // A video practice: the video with its sentences, and the students' recorded answers (each a file to fetch).
        server.secured("/apiv2/teacher/dub/getBaseExerciseDetailForApp", (call, teacher) -> {
            Map<String, Object> exercise = state.byId("dubExercises", call.get("materialId"));
            if (exercise == null) {
                throw new Refusal(BackendServer.FAILED, "No such video practice");
            }
            return exercise;
        });
        server.secured("/apiv2/teacher/homework/listVideoAnswer", (call, teacher) -> {
            Map<String, Object> item = ReportEndpoints.item(state, call.get("itemId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> answer : state.where("itemAnswers", "itemId", item.get("id"))) {
                if (matches(answer.get("type"), call.get("videoPracticeType"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("itemId", item.get("id"));
                    row.put("userId", answer.get("userId"));
                    row.put("userName", name(state, answer.get("userId")));
                    row.put("score", answer.get("score"));
                    row.put("totalScore", String.valueOf(ReportEndpoints.num(item.get("totalScore"))));
                    row.put("videoId", content(item));
                    row.put("videoPracticeType", answer.get("type"));
                    row.put("infoUrl", server.url() + "/apiv2/teacher/homework/videoAnswerInfo?id=" + answer.get("id"));
                    rows.add(row);
                }
            }
            return rows;
        });
        // The recorded answer's file: the whole recording and each sentence's.
        server.open("/apiv2/teacher/homework/videoAnswerInfo", (call, teacher) -> {
            Map<String, Object> answer = state.byId("itemAnswers", call.get("id"));
            if (answer == null) {
                throw new Refusal(BackendServer.FAILED, "No such answer");
            }
            BackendServer.Reply reply = new BackendServer.Reply(null);
            reply.fields.put("audioURL", answer.get("audioUrl"));
            reply.fields.put("sentenceLibs", answer.get("sentences"));
            return reply;
        });

        // A listening / reading material practice and its parts.
        server.secured("/apiv2/common/material/getMaterialByItemId", (call, teacher) -> {
            Map<String, Object> material = state.byId("listenReadMaterials", content(ReportEndpoints.item(state, call.get("id"))));
            if (material == null) {
                throw new Refusal(BackendServer.FAILED, "No such material");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("listenReadMaterialPracticeData", material);
            return data;
        });
    }

    /** Score statistics of an item: how its students' scores spread, by question of its paper, by writing question. */
    static void registerStatistics(BackendServer server) {
        BackendState state = server.state;

        server.secured("/webAjax/getScoreToChart", (call, teacher) -> {
            Map<String, Object> item = ReportEndpoints.item(state, call.get("id"));
            int[] bounds = {0, 60, 70, 80, 90, 101};
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i + 1 < bounds.length; i++) {
                List<String> names = new ArrayList<>();
                for (Map<String, Object> student : ReportEndpoints.students(state, ReportEndpoints.bag(state, item.get("bagId")))) {
                    Map<String, Object> result = ReportEndpoints.answer(state, item.get("id"), student.get("id"));
                    double rate = result == null ? -1 : ReportEndpoints.rate(result, item);
                    if (ReportEndpoints.finished(result) && rate >= bounds[i] && rate < bounds[i + 1]) {
                        names.add(String.valueOf(student.get("realName")));
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("range", bounds[i] + "-" + Math.min(100, bounds[i + 1] - 1));
                row.put("count", names.size());
                row.put("nameStr", String.join(",", names));
                rows.add(row);
            }
            return rows;
        });

        server.secured("/webAjax/CountPaperQuestionScore", (call, teacher) -> {
            Map<String, Object> item = ReportEndpoints.item(state, call.get("itemId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> question : state.where("paperQuestions", "groupId", content(item))) {
                double total = ReportEndpoints.num(question.get("score"));
                List<Double> scores = scores(state, item, question.get("id"));
                double sum = scores.stream().mapToDouble(d -> d).sum();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", question.get("name"));
                row.put("totalScore", String.valueOf(total));
                row.put("avgScore", String.valueOf(scores.isEmpty() ? 0 : round(sum / scores.size())));
                row.put("scoreRate", String.valueOf(scores.isEmpty() || total == 0 ? 0 : round(100 * sum / scores.size() / total)));
                row.put("maxScore", String.valueOf(scores.stream().mapToDouble(d -> d).max().orElse(0)));
                row.put("minScore", String.valueOf(scores.stream().mapToDouble(d -> d).min().orElse(0)));
                rows.add(row);
            }
            return rows;
        });

        server.secured("/webAjax/CountWrittenQuestion", (call, teacher) -> {
            Map<String, Object> item = ReportEndpoints.item(state, call.get("itemId"));
            Map<String, Map<String, Object>> kinds = new LinkedHashMap<>();
            for (Map<String, Object> lib : state.where("writeLibs", "groupId", content(item))) {
                Map<String, Object> kind = kinds.computeIfAbsent(String.valueOf(lib.get("writeLibTypeName")), name -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("typeName", name);
                    row.put("list", new ArrayList<Map<String, Object>>());
                    return row;
                });
                double total = ReportEndpoints.num(lib.get("totalScore"));
                List<Double> scores = scores(state, item, lib.get("id"));
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("scoreRate", scores.isEmpty() || total == 0 ? 0
                        : round(100 * scores.stream().mapToDouble(d -> d).sum() / scores.size() / total));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) kind.get("list");
                list.add(entry);
            }
            return new ArrayList<>(kinds.values());
        });
    }

    /** The scores the students' answers to one part of the item got. */
    private static List<Double> scores(BackendState state, Map<String, Object> item, Object questionsId) {
        List<Double> scores = new ArrayList<>();
        for (Map<String, Object> answer : state.where("itemAnswers", "itemId", item.get("id"))) {
            if (String.valueOf(questionsId).equals(String.valueOf(answer.get("questionsId")))) {
                scores.add(ReportEndpoints.num(answer.get("score")));
            }
        }
        return scores;
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static final Map<String, String> READING_TYPES = new LinkedHashMap<>();

    static {
        READING_TYPES.put("2", "跟读");
        READING_TYPES.put("1", "朗读");
        READING_TYPES.put("5", "复述");
    }

    /** The content an item is made of: its paper group, else its small id. */
    private static String content(Map<String, Object> item) {
        Object id = item.get("paperGroupId");
        return id == null || String.valueOf(id).isEmpty() ? String.valueOf(item.get("questionSmallId")) : String.valueOf(id);
    }

    /** A writing paper's items, grouped by their kind, as the titles of the answer sheet. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> writing(BackendState state, String groupId) {
        Map<String, Map<String, Object>> kinds = new LinkedHashMap<>();
        for (Map<String, Object> lib : state.where("writeLibs", "groupId", groupId)) {
            Map<String, Object> kind = kinds.computeIfAbsent(String.valueOf(lib.get("writeLibType")), type -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", groupId + "-" + type);
                row.put("groupId", groupId);
                row.put("questionsTypeId", lib.get("questionsTypeId"));
                row.put("questionsTypeName", lib.get("writeLibTypeName"));
                row.put("writeLibType", type);
                row.put("writtenList", new ArrayList<Map<String, Object>>());
                return row;
            });
            ((List<Map<String, Object>>) kind.get("writtenList")).add(lib);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("titleList", new ArrayList<>(kinds.values()));
        return data;
    }

    private static Map<String, Object> answerRow(BackendState state, Map<String, Object> answer) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "itemId", "userId", "questionsId", "score", "totalScore", "wrongNum", "audioUrl", "info", "infoDetail",
                "createAt"}) {
            row.put(key, answer.get(key));
        }
        row.put("homeworkId", answer.get("itemId"));
        row.put("realName", name(state, answer.get("userId")));
        row.put("name", row.get("realName"));
        return row;
    }

    private static Object name(BackendState state, Object studentId) {
        Map<String, Object> student = state.byId("students", studentId);
        return student == null ? "" : student.get("realName");
    }

    private static List<String> ids(Object list) {
        return list == null || String.valueOf(list).isEmpty() ? new ArrayList<>()
                : Arrays.asList(String.valueOf(list).split(","));
    }

    /** A record's value matches a filter that is empty or equal to it. */
    private static boolean matches(Object value, String filter) {
        return filter.isEmpty() || filter.equals(String.valueOf(value));
    }
}
