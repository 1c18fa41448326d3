// Stand-in for the app's backend: arranging homework: the pickers' content and the submit.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.backend.BackendServer.Refusal;

/**
 * Tables (see tables.md): homeworkBags, homeworkItems, pointRecords (written here); the seeded content
 * entranceModules, wordUnits, words, paperGroups, paperQuestions, repeatAfterClassifies, repeatAfters,
 * pronClassifies, prons, funVoiceLabels, funVoices, funVoiceAlbums, pointRules, moduleContents, writeLibs,
 * pronAlphabets; and schools, classes, students,
 * userGroupMembers (read).
 */
final class ArrangeEndpoints {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private ArrangeEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // The mock-exam papers of a module, for one grade or (no grade) all of them.
        server.secured("/apiv2/teacher/exam/listPaperGroup", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> paper : state.where("paperGroups", "moduleId", call.get("moduleId"))) {
                if (call.get("gradeTypeId").isEmpty() || call.get("gradeTypeId").equals(paper.get("gradeTypeId"))) {
                    Map<String, Object> row = new LinkedHashMap<>(paper);
                    row.put("teacherAssignCount", state.where("homeworkItems", "paperGroupId", paper.get("id")).size());
                    answer.add(row);
                }
            }
            return answer;
        });

        // The papers of a textbook module, one page.
        server.secured("/exam/list", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> paper : state.where("paperGroups", "moduleId", call.get("moduleId"))) {
                Map<String, Object> row = new LinkedHashMap<>(paper);
                row.put("teacherAssignCount", state.where("homeworkItems", "paperGroupId", paper.get("id")).size());
                row.put("questionsList", state.where("paperQuestions", "groupId", paper.get("id")));
                answer.add(row);
            }
            return page(answer, call.get("pageIndex"), call.get("pageSize"));
        });

        server.secured("/apiv2/teacher/paperGroup/getSimplePaperQuestions", (call, teacher) -> {
            if (state.byId("paperGroups", call.get("groupId")) == null) {
                throw new Refusal(BackendServer.FAILED, "No such paper");
            }
            return state.where("paperQuestions", "groupId", call.get("groupId"));
        });

        // The modules under a module (e.g. the textbook versions of a subject), each with its own children
        // (the books of that version).
        server.secured("/entrance/getModulesByPid", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> module : state.where("entranceModules", "pid", call.get("pid"))) {
                Map<String, Object> row = new LinkedHashMap<>(module);
                row.put("paperModuleList", state.where("entranceModules", "pid", module.get("id")));
                answer.add(row);
            }
            return answer;
        });

        // The units of a word book, one page.
        server.secured("/word/unit/getUnitsByModuleId", (call, teacher) ->
                page(state.where("wordUnits", "moduleId", call.get("moduleId")), call.get("pageIndex"), call.get("pageSize")));

        // The words of a textbook unit.
        server.secured("/word/unit/getWordsByUnitId", (call, teacher) -> state.where("words", "unitId", call.get("id")));

        // The kinds of repeat-after (expand) reading.
        server.secured("/repeatAfter/getClassifyList", (call, teacher) -> state.table("repeatAfterClassifies"));

        // Repeat-after (expand) readings of a module, of one kind or all, one page.
        server.secured("/repeatAfter/findList", (call, teacher) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> reading : state.table("repeatAfters")) {
                if ((call.get("moduleId").isEmpty() || call.get("moduleId").equals(reading.get("moduleId")))
                        && (call.get("classifyId").isEmpty() || call.get("classifyId").equals(reading.get("classifyId")))) {
                    found.add(reading);
                }
            }
            return page(found, call.get("pageIndex"), call.get("pageSize"));
        });

        // The kinds of phonetic symbols, and the symbols of one kind (or all), one page.
        server.secured("/word/pron/getClassifyList", (call, teacher) -> state.table("pronClassifies"));

        server.secured("/word/pron/pronList", (call, teacher) -> page(call.get("classifyId").isEmpty()
                ? state.table("prons") : state.where("prons", "classifyId", call.get("classifyId")),
                call.get("pageIndex"), call.get("pageSize")));

        // Dubbing (fun voice) videos: the filter labels, the videos of a module (by classify, difficulty and
        // theme when given), the albums, and one video.
        server.secured("/funVoice/findLabelList", (call, teacher) -> state.table("funVoiceLabels"));

        server.secured("/funVoice/findFunVoiceList", (call, teacher) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> video : state.where("funVoices", "moduleId", call.get("moduleId"))) {
                if (matches(call.get("classifyIds"), video.get("classify")) && matches(call.get("difficultIds"), video.get("difficult"))
                        && matches(call.get("themeIds"), video.get("theme"))) {
                    found.add(withAssignCount(state, teacher, video));
                }
            }
            return page(found, call.get("pageIndex"), call.get("pageSize"));
        });

        server.secured("/funVoice/findAlbumList", (call, teacher) -> {
            List<Map<String, Object>> albums = new ArrayList<>();
            for (Map<String, Object> album : state.where("funVoiceAlbums", "moduleId", call.get("moduleId"))) {
                Map<String, Object> row = new LinkedHashMap<>(album);
                List<Map<String, Object>> videos = new ArrayList<>();
                for (Map<String, Object> video : state.where("funVoices", "albumId", album.get("id"))) {
                    videos.add(withAssignCount(state, teacher, video));
                }
                row.put("repeatAfterList", videos);
                albums.add(row);
            }
            return page(albums, call.get("pageIndex"), call.get("pageSize"));
        });

        server.secured("/funVoice/getRepeatAfterById", (call, teacher) -> {
            Map<String, Object> video = state.byId("funVoices", call.get("id"));
            if (video == null) {
                throw new Refusal(BackendServer.FAILED, "No such video");
            }
            return video;
        });

        // The schools a super teacher may arrange to; section 1 is junior high, 2 senior high.
        server.secured("/gradeClass/getSchoolList", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> school : state.table("schools")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("schoolId", school.get("id"));
                row.put("schoolName", school.get("name"));
                row.put("provinceId", school.get("provinceId"));
                row.put("cityId", school.get("cityId"));
                row.put("section", "7".equals(school.get("gradeId")) ? 1 : 2);
                row.put("yearSystem", school.get("yearSystem"));
                answer.add(row);
            }
            return answer;
        });

        // The classes of a school in the given grades (comma list), with their students' ids.
        server.secured("/gradeClass/getOtherClasses", (call, teacher) -> {
            List<String> grades = Arrays.asList(call.get("gradeList").split(","));
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> clazz : state.where("classes", "schoolId", call.get("schoolId"))) {
                if (call.get("gradeList").isEmpty() || grades.contains(String.valueOf(clazz.get("gradeId")))) {
                    List<String> users = new ArrayList<>();
                    for (Map<String, Object> student : state.where("students", "clazzId", clazz.get("id"))) {
                        users.add(String.valueOf(student.get("id")));
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("classId", clazz.get("id"));
                    row.put("className", clazz.get("name"));
                    row.put("name", clazz.get("name"));
                    row.put("studentCount", users.size());
                    row.put("userList", users);
                    answer.add(row);
                }
            }
            return answer;
        });

        // Homework to whole classes (category 1), or to groups and single students (category 3).
        server.secured("/superHomeworkExam/examSaveForApp", (call, teacher) -> {
            JsonObject info = JsonParser.parseString(call.get("homeworkInfo")).getAsJsonObject();
            Map<String, Set<String>> targets = new LinkedHashMap<>();
            for (String clazzId : text(info, "clazzId").split(",")) {
                if (!clazzId.trim().isEmpty()) {
                    targets.put(clazzId.trim(), new LinkedHashSet<>());
                }
            }
            if (!text(info, "userGroupIds").isEmpty() || info.has("virtualGroups")) {
                for (String groupId : text(info, "userGroupIds").split(",")) {
                    for (Map<String, Object> member : state.where("userGroupMembers", "userGroupId", groupId)) {
                        Map<String, Object> student = state.byId("students", member.get("userId"));
                        if (student != null && targets.containsKey(String.valueOf(student.get("clazzId")))) {
                            targets.get(String.valueOf(student.get("clazzId"))).add(String.valueOf(student.get("id")));
                        }
                    }
                }
                if (info.has("virtualGroups")) {
                    for (JsonElement group : info.getAsJsonArray("virtualGroups")) {
                        Set<String> students = targets.get(text(group.getAsJsonObject(), "clazzId"));
                        for (JsonElement id : group.getAsJsonObject().getAsJsonArray("studentIds")) {
                            students.add(id.getAsString());
                        }
                    }
                }
            }
            return arrange(state, teacher, info, info.getAsJsonArray("itemList"), targets, text(info, "category"));
        });

        // Homework to picked students of classes (category 2).
        server.secured("/homework/appSave", (call, teacher) -> {
            JsonObject info = JsonParser.parseString(call.get("homeworkInfo")).getAsJsonObject();
            Map<String, Set<String>> targets = new LinkedHashMap<>();
            for (JsonElement users : info.getAsJsonArray("userList")) {
                targets.put(text(users.getAsJsonObject(), "clazzId"),
                        new LinkedHashSet<>(Arrays.asList(text(users.getAsJsonObject(), "userIds").split(","))));
            }
            return arrange(state, teacher, info, info.getAsJsonArray("itemList"), targets, "2");
        });

        // A timed exam to the picked classes (any school).
        server.secured("/superHomeworkExam/saveSuperExamByClazz", (call, teacher) -> {
            JsonObject info = new JsonObject();
            info.addProperty("name", call.get("name"));
            info.addProperty("dateStart", call.get("dateStart"));
            info.addProperty("dateEnd", call.get("dateEnd"));
            Map<String, Set<String>> targets = new LinkedHashMap<>();
            for (String clazzId : call.get("clazzIds").split(",")) {
                if (!clazzId.trim().isEmpty()) {
                    targets.put(clazzId.trim(), new LinkedHashSet<>());
                }
            }
            return arrange(state, teacher, info, JsonParser.parseString(call.get("itemList")).getAsJsonArray(),
                    targets, "5");
        });

        // The modules of one kind (category, e.g. "14" summer line) or type, shown as tabs.
        server.secured("/entrance/getIndexModule", (call, teacher) -> call.get("category").isEmpty()
                ? state.where("entranceModules", "type", call.get("type"))
                : state.where("entranceModules", "category", call.get("category")));

        // The contents of a module (a week of a summer line), one page.
        server.secured("/contentModule/getContentListByModuleId", (call, teacher) ->
                page(state.where("moduleContents", "moduleId", call.get("moduleId")), call.get("page"), call.get("pageSize")));

        // A paper's questions, in the shape its caller reads: a writing paper's items by kind (no flag),
        // a phonetic symbol's letters and words (flag 2), else the paper's question list.
        server.secured("/paperquestions/detail", (call, teacher) -> {
            Map<String, Object> paper = state.byId("paperGroups", call.get("id"));
            if ("2".equals(call.get("flag"))) {
                Map<String, Object> pron = state.byId("prons", call.get("id"));
                if (pron == null) {
                    throw new Refusal(BackendServer.FAILED, "No such phonetic symbol");
                }
                Map<String, Object> row = new LinkedHashMap<>(pron);
                row.put("alphabetList", state.where("pronAlphabets", "pronId", pron.get("id")));
                return new ArrayList<>(Arrays.asList(row));
            }
            if (paper == null) {
                throw new Refusal(BackendServer.FAILED, "No such paper");
            }
            if (!"2".equals(paper.get("groupType")) || !call.get("flag").isEmpty()) {
                return state.where("paperQuestions", "groupId", paper.get("id"));
            }
            Map<String, Map<String, Object>> kinds = new LinkedHashMap<>();
            for (Map<String, Object> item : state.where("writeLibs", "groupId", paper.get("id"))) {
                Map<String, Object> kind = kinds.computeIfAbsent(String.valueOf(item.get("writeLibType")), type -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", paper.get("id") + "-" + type);
                    row.put("name", paper.get("name"));
                    row.put("questionsTypeId", item.get("questionsTypeId"));
                    row.put("questionsTypeName", item.get("writeLibTypeName"));
                    row.put("writeLibType", type);
                    row.put("writtenList", new ArrayList<Map<String, Object>>());
                    return row;
                });
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> written = (List<Map<String, Object>>) kind.get("writtenList");
                Map<String, Object> counted = new LinkedHashMap<>(item);
                counted.put("frequency", arrangedCount(state, teacher, item.get("id"), paper.get("id")));
                written.add(counted);
            }
            return new ArrayList<>(kinds.values());
        });

        // The books of a grade (a section, 7 or 8, takes all of its grades) for the teacher's region, one tab
        // per textbook version (the books' parent module).
        server.secured("/entrance/moduleByGradeAndBanner", (call, teacher) -> {
            List<String> grades = "7".equals(call.get("gradeTypeId")) ? Arrays.asList("0", "1", "2", "3")
                    : "8".equals(call.get("gradeTypeId")) ? Arrays.asList("4", "5", "6") : Arrays.asList(call.get("gradeTypeId"));
            Map<String, Map<String, Object>> tabs = new LinkedHashMap<>();
            for (Map<String, Object> book : state.table("entranceModules")) {
                Object province = book.get("provinceId");
                if (grades.contains(String.valueOf(book.get("gradeTypeId")))
                        && (province == null || "0".equals(String.valueOf(province)) || call.get("provinceId").equals(String.valueOf(province)))) {
                    Map<String, Object> version = state.byId("entranceModules", book.get("pid"));
                    Map<String, Object> tab = tabs.computeIfAbsent(String.valueOf(book.get("pid")), pid -> {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("name", version == null ? "" : version.get("name"));
                        row.put("module", new ArrayList<Map<String, Object>>());
                        return row;
                    });
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> books = (List<Map<String, Object>>) tab.get("module");
                    books.add(book);
                }
            }
            return new ArrayList<>(tabs.values());
        });

        // The reading units of a book, one page; the texts of a unit; one text.
        server.secured("/repeatAfterUnit/findList", (call, teacher) ->
                page(state.where("readingUnits", "moduleId", call.get("moduleId")), call.get("pageIndex"), call.get("pageSize")));

        server.secured("/repeatAfterUnit/findListByUnitId", (call, teacher) -> state.where("repeatAfters", "unitId", call.get("unitId")));

        server.secured("/repeatAfter/selectById", (call, teacher) -> {
            Map<String, Object> reading = state.byId("repeatAfters", call.get("id"));
            if (reading == null) {
                throw new Refusal(BackendServer.FAILED, "No such text");
            }
            return reading;
        });

        // The exam papers of one kind (selectType "0" common, "1" special) for one grade, one page.
        server.secured("/exam/examList", (call, teacher) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> paper : state.where("paperGroups", "selectType", call.get("selectType"))) {
                if (call.get("gradeTypeId").equals(paper.get("gradeTypeId"))) {
                    Map<String, Object> row = new LinkedHashMap<>(paper);
                    row.put("teacherAssignCount", state.where("homeworkItems", "paperGroupId", paper.get("id")).size());
                    answer.add(row);
                }
            }
            return page(answer, call.get("pageIndex"), call.get("pageSize"));
        });

        // A phonetic symbol with its letters and their example words.
        server.secured("/word/pron/getWordPronunciationById", (call, teacher) -> {
            Map<String, Object> pron = state.byId("prons", call.get("id"));
            if (pron == null) {
                throw new Refusal(BackendServer.FAILED, "No such phonetic symbol");
            }
            Map<String, Object> answer = new LinkedHashMap<>(pron);
            answer.put("alphabetList", state.where("pronAlphabets", "pronId", pron.get("id")));
            return answer;
        });
    }

    /** Stores one bag per target class with one item per task; answers the reward the teacher earned. */
    private static Map<String, Object> arrange(BackendState state, Map<String, Object> teacher, JsonObject info,
                                               JsonArray items, Map<String, Set<String>> targets, String category) {
        if (targets.isEmpty()) {
            throw new Refusal(BackendServer.FAILED, "Please pick the classes or students");
        }
        if (items == null || items.size() == 0) {
            throw new Refusal(BackendServer.FAILED, "The homework has no task");
        }
        String dateStart = text(info, "dateStart");
        String dateEnd = text(info, "dateEnd");
        if (!parse(dateStart).before(parse(dateEnd))) {
            throw new Refusal(BackendServer.FAILED, "The end must come after the start");
        }
        String now = new SimpleDateFormat(TIME).format(new Date());
        for (Map.Entry<String, Set<String>> target : targets.entrySet()) {
            Map<String, Object> clazz = state.byId("classes", target.getKey());
            if (clazz == null) {
                throw new Refusal(BackendServer.FAILED, "No such class");
            }
            Map<String, Object> bag = new LinkedHashMap<>();
            bag.put("teacherId", teacher.get("id"));
            bag.put("clazzId", clazz.get("id"));
            bag.put("clazzName", clazz.get("name"));
            bag.put("name", text(info, "name"));
            bag.put("category", category);
            bag.put("dateStart", dateStart);
            bag.put("dateEnd", dateEnd);
            bag.put("status", parse(dateStart).after(new Date()) ? "0" : "1");
            for (String field : new String[]{"minFinishRate", "answerTimes", "expireRedo", "toPublic", "publicTime",
                    "teacherNotifyMsg", "teacherNotifyMsgOfStudent", "userGroupIds"}) {
                bag.put(field, text(info, field));
            }
            bag.put("studentIds", String.join(",", target.getValue()));
            bag.put("createAt", now);
            bag.put("updateAt", now);
            state.insert("homeworkBags", bag);
            List<String> itemIds = new ArrayList<>();
            for (JsonElement element : items) {
                JsonObject task = element.getAsJsonObject();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bagId", bag.get("id"));
                item.put("clazzId", clazz.get("id"));
                item.put("clazzName", clazz.get("name"));
                item.put("teacherId", teacher.get("id"));
                for (String field : new String[]{"name", "type", "flag", "moduleId", "paperGroupId", "paperQuestionIds",
                        "typeList", "publicTime"}) {
                    item.put(field, text(task, field));
                }
                item.put("dateStart", text(task, "dateStart").isEmpty() ? dateStart : text(task, "dateStart"));
                item.put("dateEnd", text(task, "dateEnd").isEmpty() ? dateEnd : text(task, "dateEnd"));
                String toPublic = text(task, "toPublic").isEmpty() ? text(info, "toPublic") : text(task, "toPublic");
                item.put("toPublic", toPublic.isEmpty() ? 0 : Integer.parseInt(toPublic));
                item.put("totalScore", text(task, "totalScore").isEmpty() ? 0.0 : Double.parseDouble(text(task, "totalScore")));
                item.put("category", Integer.parseInt(category));
                item.put("status", bag.get("status"));
                item.put("createAt", now);
                item.put("updateAt", now);
                state.insert("homeworkItems", item);
                item.put("itemId", item.get("id"));
                itemIds.add(String.valueOf(item.get("id")));
            }
            bag.put("itemIds", String.join(",", itemIds));
            bag.put("itemNum", itemIds.size());
            if ("5".equals(category)) { // a timed exam is a mock exam of the class: one store for its lists and reports
                MockExamEndpoints.arranged(state, bag, clazz, state.byId("homeworkItems", itemIds.get(0)));
            }
        }
        return reward(state, teacher, now);
    }

    /** The points a seeded rule gives for arranging, at most once a day. */
    private static Map<String, Object> reward(BackendState state, Map<String, Object> teacher, String now) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rewardPoints", 0);
        answer.put("rewardPointsAddSuccess", false);
        for (Map<String, Object> rule : state.where("pointRules", "action", "arrange")) {
            for (Map<String, Object> record : state.where("pointRecords", "teacherId", teacher.get("id"))) {
                if (rule.get("id").equals(record.get("ruleId"))
                        && String.valueOf(record.get("createAt")).startsWith(now.substring(0, 10))) {
                    return answer;
                }
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("teacherId", teacher.get("id"));
            record.put("ruleId", rule.get("id"));
            record.put("points", rule.get("points"));
            record.put("createAt", now);
            state.insert("pointRecords", record);
            answer.put("rewardPoints", rule.get("points"));
            answer.put("rewardPointsMsg", rule.get("note"));
            answer.put("rewardPointsAddSuccess", true);
        }
        return answer;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String pageIndex, String pageSize) {
        int size = pageSize.isEmpty() ? rows.size() : Integer.parseInt(pageSize);
        int from = pageIndex.isEmpty() ? 0 : (Integer.parseInt(pageIndex) - 1) * size;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** The school grade ("7" junior, "8" senior) of a level filter's section ("1", "2"); empty stays empty. */
    static String gradeOfSection(String section) {
        return "1".equals(section) ? "7" : "2".equals(section) ? "8" : section;
    }

    /** A video as the dubbing pickers list it: with the times the teacher arranged it. */
    private static Map<String, Object> withAssignCount(BackendState state, Map<String, Object> teacher,
            Map<String, Object> video) {
        Map<String, Object> row = new LinkedHashMap<>(video);
        row.put("teacherAssignCount", arrangedCount(state, teacher, video.get("id")));
        return row;
    }

    /**
     * How many of the teacher's homework items hold one of these contents: as the item's paper group, among its
     * question ids (a timed exam's), or in one of its writing lists (a JSON array of lists with their libList).
     */
    private static int arrangedCount(BackendState state, Map<String, Object> teacher, Object... contentIds) {
        int count = 0;
        for (Map<String, Object> item : state.where("homeworkItems", "teacherId", teacher.get("id"))) {
            String questions = String.valueOf(item.get("paperQuestionIds"));
            Set<String> held = new LinkedHashSet<>(Arrays.asList(questions.split(",")));
            held.add(String.valueOf(item.get("paperGroupId")));
            if (questions.startsWith("[")) {
                for (JsonElement list : JsonParser.parseString(questions).getAsJsonArray()) {
                    for (JsonElement lib : list.getAsJsonObject().getAsJsonArray("libList")) {
                        held.add(lib.getAsString());
                    }
                }
            }
            for (Object id : contentIds) {
                if (held.contains(String.valueOf(id))) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /** Whether a value is one of a comma list; an empty list takes every value. */
    private static boolean matches(String list, Object value) {
        return list.isEmpty() || Arrays.asList(list.split(",")).contains(String.valueOf(value));
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time);
        } catch (ParseException e) {
            throw new Refusal(BackendServer.FAILED, "Bad time: " + time);
        }
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
