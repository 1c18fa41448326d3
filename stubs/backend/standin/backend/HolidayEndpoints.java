// Stand-in for the app's backend: holiday homework templates (made by the super teacher) and their batch arranging.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.backend.BackendServer.Refusal;

/**
 * Tables (see tables.md): holidayTemplates, holidayTemplateItems (written here); homeworkBags, homeworkItems
 * (written by the batch arrange); entranceModules, classes, students, userGroupMembers (read).
 */
final class HolidayEndpoints {
    private static final String[] ITEM_FIELDS = {"homeworkName", "flag", "type", "paperGroupId", "paperQuestionIds",
            "typeList", "totalScore", "expectedTime", "answerTimes", "expireRedo", "toPublic", "publicTime"};

    private HolidayEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // The templates of a grade in an area (city "-1": the province's own), one page.
        server.secured("/apiv2/teacher/holidayHomework/findTemplateList", (call, teacher) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> template : state.table("holidayTemplates")) {
                if (same(call.get("gradeId"), template.get("gradeId")) && same(call.get("provinceId"), template.get("provinceId"))
                        && same(call.get("cityId"), template.get("cityId"))
                        && same(call.get("holidayType"), template.get("holidayType"))) {
                    found.add(template);
                }
            }
            int size = call.get("pageSize").isEmpty() ? 10 : Integer.parseInt(call.get("pageSize"));
            int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("page", page);
            answer.put("pageSize", size);
            answer.put("total", found.size());
            answer.put("pageContents", new ArrayList<>(found.subList(Math.min((page - 1) * size, found.size()),
                    Math.min(page * size, found.size()))));
            return answer;
        });

        server.secured("/apiv2/teacher/holidayHomework/getTemplateDetails", (call, teacher) -> {
            Map<String, Object> answer = new LinkedHashMap<>(template(state, call.get("id")));
            answer.put("holidayHomeworkItemList", state.where("holidayTemplateItems", "templateId", call.get("id")));
            return answer;
        });

        // A new template (no id) or a template's new content, its tasks replaced by those sent.
        server.secured("/apiv2/teacher/holidayHomework/save", (call, teacher) -> {
            Map<String, Object> template = call.get("id").isEmpty()
                    ? state.insert("holidayTemplates", new LinkedHashMap<>()) : template(state, call.get("id"));
            for (String field : new String[]{"holidayHomeworkName", "holidayType", "gradeId", "provinceId", "cityId",
                    "startTime", "endTime", "expectedTime", "teacherId", "teacherName"}) {
                template.put(field, call.get(field));
            }
            state.table("holidayTemplateItems").removeAll(state.where("holidayTemplateItems", "templateId", template.get("id")));
            JsonArray items = JsonParser.parseString(call.get("holidayHomeworkItemList")).getAsJsonArray();
            for (JsonElement element : items) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("templateId", template.get("id"));
                for (String field : ITEM_FIELDS) {
                    item.put(field, text(element.getAsJsonObject(), field));
                }
                state.insert("holidayTemplateItems", item).put("holidayHomeworkItemId", item.get("id"));
            }
            template.put("itemNum", String.valueOf(items.size()));
            return null;
        });

        server.secured("/apiv2/teacher/holidayHomework/remove", (call, teacher) -> {
            state.remove("holidayTemplates", template(state, call.get("id")).get("id"));
            state.table("holidayTemplateItems").removeAll(state.where("holidayTemplateItems", "templateId", call.get("id")));
            return null;
        });

        // The index modules of a section (gradeTypeId "7" junior, "8" senior) that tasks are arranged from.
        server.secured("/entrance/getOnlyIndexModule", (call, teacher) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> module : state.where("entranceModules", "pid", "0")) {
                if (same(call.get("gradeTypeId"), module.get("section"))) {
                    found.add(module);
                }
            }
            return found;
        });

        // Each template becomes a bag of each class (category 1), or of the picked groups' and students' part of it (3).
        server.secured("/homework/holidayHomeworkBatchSave", (call, teacher) -> {
            Map<String, Set<String>> targets = new LinkedHashMap<>();
            for (String clazzId : call.get("clazzIds").split(",")) {
                if (!clazzId.trim().isEmpty()) {
                    targets.put(clazzId.trim(), new LinkedHashSet<>());
                }
            }
            for (String groupId : call.get("userGroupIds").split(",")) {
                for (Map<String, Object> member : state.where("userGroupMembers", "userGroupId", groupId)) {
                    Map<String, Object> student = state.byId("students", member.get("userId"));
                    if (student != null && targets.containsKey(String.valueOf(student.get("clazzId")))) {
                        targets.get(String.valueOf(student.get("clazzId"))).add(String.valueOf(student.get("id")));
                    }
                }
            }
            if (!call.get("virtualGroups").isEmpty()) {
                for (JsonElement group : JsonParser.parseString(call.get("virtualGroups")).getAsJsonArray()) {
                    Set<String> students = targets.get(text(group.getAsJsonObject(), "clazzId"));
                    for (JsonElement id : group.getAsJsonObject().getAsJsonArray("studentIds")) {
                        students.add(id.getAsString());
                    }
                }
            }
            if (targets.isEmpty()) {
                throw new Refusal(BackendServer.FAILED, "Please pick the classes or students");
            }
            JsonArray templateIds = JsonParser.parseString(call.get("templateList")).getAsJsonArray();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (JsonElement templateId : templateIds) {
                Map<String, Object> template = template(state, templateId.getAsString());
                for (Map.Entry<String, Set<String>> target : targets.entrySet()) {
                    Map<String, Object> clazz = state.byId("classes", target.getKey());
                    if (clazz == null) {
                        throw new Refusal(BackendServer.FAILED, "No such class");
                    }
                    arrange(state, teacher, template, clazz, target.getValue(), call.get("category"), now);
                }
            }
            return "Arranged " + templateIds.size() + " holiday homework to " + targets.size() + " classes";
        });
    }

    private static void arrange(BackendState state, Map<String, Object> teacher, Map<String, Object> template,
                                Map<String, Object> clazz, Set<String> students, String category, String now) {
        Map<String, Object> bag = new LinkedHashMap<>();
        bag.put("teacherId", teacher.get("id"));
        bag.put("clazzId", clazz.get("id"));
        bag.put("clazzName", clazz.get("name"));
        bag.put("name", template.get("holidayHomeworkName"));
        bag.put("category", category);
        bag.put("templateId", template.get("id"));
        bag.put("dateStart", seconds(template.get("startTime")));
        bag.put("dateEnd", seconds(template.get("endTime")));
        bag.put("status", "1");
        bag.put("studentIds", String.join(",", students));
        bag.put("createAt", now);
        bag.put("updateAt", now);
        state.insert("homeworkBags", bag);
        List<String> itemIds = new ArrayList<>();
        for (Map<String, Object> task : state.where("holidayTemplateItems", "templateId", template.get("id"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bagId", bag.get("id"));
            item.put("clazzId", clazz.get("id"));
            item.put("clazzName", clazz.get("name"));
            item.put("teacherId", teacher.get("id"));
            item.put("name", task.get("homeworkName"));
            for (String field : new String[]{"type", "flag", "paperGroupId", "paperQuestionIds", "typeList"}) {
                item.put(field, task.get(field));
            }
            item.put("dateStart", bag.get("dateStart"));
            item.put("dateEnd", bag.get("dateEnd"));
            item.put("category", Integer.parseInt(category));
            item.put("status", "1");
            item.put("createAt", now);
            state.insert("homeworkItems", item).put("itemId", item.get("id"));
            itemIds.add(String.valueOf(item.get("id")));
        }
        bag.put("itemIds", String.join(",", itemIds));
        bag.put("itemNum", itemIds.size());
    }

    /** A template's time as a bag holds it: to the second (the app saves templates to the minute). */
    private static String seconds(Object time) {
        return String.valueOf(time).length() == 16 ? time + ":00" : String.valueOf(time);
    }

    private static Map<String, Object> template(BackendState state, String id) {
        Map<String, Object> template = state.byId("holidayTemplates", id);
        if (template == null) {
            throw new Refusal(BackendServer.FAILED, "No such holiday homework");
        }
        return template;
    }

    /** Whether a record's value is the one asked for; nothing asked takes every value. */
    private static boolean same(String asked, Object value) {
        return asked.isEmpty() || asked.equals(String.valueOf(value));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
