/*
 * Helpers for building and scoring homework tasks and for showing written-question content. Task
 * records (TaskData) come from reading-mode selections (saveTaskSelection), from integer type
 * codes (addTaskByType) or from holiday homework items (buildTasksFromHolidayItems), and are
 * stored through TaskDataHelper. String type codes drive most decisions: mapTypeToFlag turns a
 * type into a flag, getModuleName and getSubTypeName turn codes into display text, and
 * getTaskScore dispatches on the type to pick a scoring rule, which sumTaskScores then totals. The
 * written-question helpers regroup, count and sum WriteDetailData lists and bind WrittenListBean
 * content into TextViews with image spans. All methods are static and the class holds no state;
 * the only side effects are database writes, EventHelper posts and changes to views or lists that
 * the caller passes in.
 */
package com.galvafen.teacher.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.core.adapter.check.CheckWriteUserAdapter;
import com.galvafen.teacher.core.model.bean.HomeworkInfo.WriteListBean;
import com.galvafen.teacher.core.model.bean.LabelStyle;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.TaskTypeData;
import com.galvafen.teacher.core.model.bean.WinterTaskListDetailsBean.Data.HolidayHomeworkItemList;
import com.galvafen.teacher.core.model.bean.WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean;
import com.galvafen.teacher.core.model.bean.WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean.LibListAnswerBean;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.widget.RemoteImageSpan;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HomeworkTaskUtils {
    /**
     * Creates, updates or deletes the stored task for one category, based on which ReadingTypeBean
     * entries are selected. Note how parameters land on the record: pathTitle becomes moduleId,
     * questionTypeId becomes categoryId and noTestId becomes testModuleId. Only the create path
     * can return true, and then only when TaskDataHelper.save reports success. The update and
     * delete paths both return false, whatever the save or delete does.
     */
    public static boolean saveTaskSelection(List<ReadingTypeBean> list, String taskType, String currentQuestionId, 
                                        String categoryId, String title, String modulePathCode, String pathTitle,
                                        String questionTypeId, String noTestId) {
        // Rows are loaded by question and question type. The category match happens below, so two
        // categories under the same question keep separate records.
        List<TaskData> dbList = TaskDataHelper.loadByQuestionCategory(currentQuestionId, questionTypeId);
        TaskData find = null;
        if (ListUtils.isNotEmpty(dbList)) {
            for (TaskData taskData : dbList) {
                // The call is made on categoryId, so it must not be null when matching rows exist.
                // The first match wins and any later duplicates are ignored.
                if ((categoryId).equals(taskData.getQuestionSmallId())) {
                    find = taskData;
                    break;
                }
            }
        }
        if (find != null) {
            List<TaskTypeData> taskTypeDataList = new ArrayList<>();
            for (ReadingTypeBean readingTypeBean : list) {
                if (readingTypeBean.isSelect()) {
                    TaskTypeData typeData = new TaskTypeData();
                    typeData.setExamType(readingTypeBean.getType());
                    typeData.setName(readingTypeBean.getName());
                    taskTypeDataList.add(typeData);
                }
            }
            // Replaces the whole type list rather than merging it, so a type that was deselected
            // drops out of the stored record.
            if (ListUtils.isNotEmpty(taskTypeDataList)) {
                find.setTypeList(taskTypeDataList);
                TaskDataHelper.save(find);
                EventHelper.post("add_or_remove_task", categoryId);
            } else {
                // When nothing is selected, the event is posted before the row is deleted, and the
                // record is removed entirely instead of being kept with an empty list.
                EventHelper.post("clear_task", categoryId);
                TaskDataHelper.delete(find);
            }
        } else {
            // No stored record exists yet, so a new one is built from the parameters. For example,
            // taskType "6" gets flag "3" from mapTypeToFlag and name "课文听读" from getModuleName.
            TaskData taskData = new TaskData();
            taskData.setType(taskType);
            taskData.setFlag(mapTypeToFlag(taskType));
            taskData.setModulePath(modulePathCode);
            taskData.setModuleId(pathTitle);
            taskData.setName(HomeworkTaskUtils.getModuleName(taskType));
            taskData.setQuestionId(currentQuestionId);
            taskData.setQuestionSmallId(categoryId);
            taskData.setQuestionName(title);
            taskData.setCategoryId(questionTypeId);
            taskData.setTestModuleId(noTestId);
            List<TaskTypeData> taskTypeDataList = new ArrayList<>();
            for (ReadingTypeBean readingTypeBean : list) {
                if (readingTypeBean.isSelect()) {
                    TaskTypeData typeData = new TaskTypeData();
                    typeData.setExamType(readingTypeBean.getType());
                    typeData.setName(readingTypeBean.getName());
                    taskTypeDataList.add(typeData);
                }
            }
            // Returns before anything is written, so a new record is never stored with an empty
            // type list and no "add_task" event is posted.
            if (!ListUtils.isNotEmpty(taskTypeDataList)) {
                return false;
            }
            taskData.setTypeList(taskTypeDataList);
            boolean save = TaskDataHelper.save(taskData);
            EventHelper.post("add_task", categoryId);
            return save;
        }
        // Reached only after the update or delete branch, so callers cannot use the result to tell
        // whether that branch saved.
        return false;
    }

    /**
     * Inflates one collapsible row and appends it to linearLayout at full width and wrapped
     * height. Tapping the title toggles the info area and swaps the arrow drawable between down
     * (open) and right (closed). The list inside is filled from the lib entries of datas whose id
     * equals id.
     */
    public static void addWriteAnswerItem(Context context,LinearLayout linearLayout, List<WrittenListAnswerBean> datas,String id) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_task_list, linearLayout, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ConstraintLayout clInfo = view.findViewById(R.id.cl_info);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        View lineView = view.findViewById(R.id.line);
        // A one-element array lets the click lambda change a flag that it captured. The flag makes
        // sure the adapter is built only on the first expand.
        final boolean[] isOpen = {false};
        tvTitle.setOnClickListener(v -> {
            if (clInfo.getVisibility() == View.GONE) {
                clInfo.setVisibility(View.VISIBLE);
                if (!isOpen[0]) {
                    isOpen[0] = true;
                    // Filtering runs at the first expand, not when the row is added. It reflects
                    // the contents of datas at that moment, and later expands reuse the same
                    // adapter.
                    List<WrittenListAnswerBean.LibListAnswerBean> filterId = filterLibListById(datas,id);
                    CheckWriteUserAdapter checkWriteUserAdapter = new CheckWriteUserAdapter(filterId);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(checkWriteUserAdapter);
                }
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.arrow_down),null);
            } else {
                clInfo.setVisibility(View.GONE);
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.arrow_right),null);
            }
        });
        // The divider is kept INVISIBLE rather than GONE, so it still takes up its layout space.
        lineView.setVisibility(View.INVISIBLE);
        linearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds and saves a task from an integer code without looking for an existing record and
     * without posting events. The name parameter becomes questionName, id becomes questionId, and
     * the questionId parameter lands in either questionSmallId or paperQuestionIds.
     */
    public static void addTaskByType(int taskType, String name, String modulePathCode, String pathTitle, String id, String questionId, String questionTypeId, String categoryId) {
        String type = mapIntToType(taskType);
        TaskData taskData = new TaskData();
        taskData.setType(type);
        taskData.setFlag(mapTypeToFlag(type));
        taskData.setModulePath(modulePathCode);
        taskData.setModuleId(pathTitle);
        taskData.setQuestionName(name);
        taskData.setQuestionId(id);
        taskData.setQuestionTypeId(questionTypeId);
        taskData.setCategoryId(categoryId);
        // mapTypeToFlag("9") is "3", so types "6", "8" and "9" (integer codes 3, 4 and 5) store
        // questionId as the small id. Every other type stores it as paper question ids. For
        // example, taskType 2 maps to type "4", then flag "7", then paperQuestionIds.
        if (HomeworkTaskUtils.mapTypeToFlag("9").equals(taskData.getFlag())) {
            taskData.setQuestionSmallId(questionId);
        } else {
            taskData.setPaperQuestionIds(questionId);
        }
        TaskDataHelper.save(taskData);
    }

    /**
     * Turns each holiday homework item into one TaskData, in the same order, with categoryId fixed
     * to "4". A null or empty input gives an empty list, never null.
     */
    public static List<TaskData> buildTasksFromHolidayItems(List<HolidayHomeworkItemList> list) {
        List<TaskData> tasks = new ArrayList<>();
        if (ListUtils.isNotEmpty(list)) {
            for (HolidayHomeworkItemList item : list) {
                TaskData taskData = new TaskData();
                taskData.setCategoryId("4");
                taskData.setFlag(item.getFlag());
                taskData.setType(item.getType());
                taskData.setTotalScore(item.getTotalScore());
                // The item's comma-separated type codes are expanded with the item's flag, so flag
                // "7" items get the word-practice sub-type names.
                taskData.setTypeList(buildTypeList(item.getTypeList(), item.getFlag()));
                taskData.setGroupId(item.getPaperGroupId());
                // The paper group id serves as both groupId and questionId. Flag "3" items also
                // use it as the small id.
                taskData.setQuestionId(item.getPaperGroupId());
                if ("3".equals(item.getFlag())) {
                    taskData.setQuestionSmallId(item.getPaperGroupId());
                }
                taskData.setPaperQuestionIds(item.getPaperQuestionIds());
                taskData.setName(item.getHomeworkName());
                taskData.setQuestionName(item.getHomeworkName());
                taskData.setModulePath(item.getType());
                // This must follow the assignment above: for flag "4" items that have a group id,
                // it overrides the paper question ids with null and marks the write type as "2".
                if ("4".equals(item.getFlag()) && !TextUtils.isEmpty(item.getPaperGroupId())) {
                    taskData.setWriteType("2");
                    taskData.setPaperQuestionIds(null);
                }
                String string;
                // Expected time is divided by 60.0, so 90 gives "1.5" and 120 gives "2.0" before
                // trailing zeros are stripped. Any exception here leaves the time as "0".
                try {
                    string = String.valueOf(item.getExpectedTime() / 60.0);
                } catch (Exception e) {
                    e.printStackTrace();
                    string = "0";
                }
                String s = NumberUtils.stripTrailingZeros(string);
                taskData.setTime(s);
                tasks.add(taskData);
            }
        }
        return tasks;
    }

    /**
     * Maps a module type to its flag: "0", "1", "11" and "100" give "5"; "4" gives "7"; "5" gives
     * "2"; "6", "8" and "9" give "3"; "7" gives "4". A switch on a null String throws
     * NullPointerException, so type must not be null.
     */
    public static String mapTypeToFlag(String type) {
        switch (type) {
            case "0":
            case "1":
            case "11":
            case "100":
                return "5";
            case "4":
                return "7";
            case "5":
                return "2";
            case "6":
            case "8":
            case "9":
                return "3";
            case "7":
                return "4";
            // Unlisted types such as "12" or "13" get an empty flag instead of an exception. In
            // addTaskByType that empty flag never equals "3", so the id goes to paperQuestionIds.
            default:
                return "";
        }
    }

    /**
     * Converts an integer task code to a type string: 1 to "5", 2 to "4", 3 to "6", 4 to "8", 5 to
     * "9" and 7 to "7". 6 and every other value fall back to "0", which mapTypeToFlag then maps to
     * flag "5".
     */
    public static String mapIntToType(int taskType) {
        switch (taskType) {
            case 1:
                return "5";
            case 2:
                return "4";
            case 3:
                return "6";
            case 4:
                return "8";
            case 5:
                return "9";
            case 7:
                return "7";
            default:
                return "0";
        }
    }

    /**
     * Flag "7" selects a six-entry table for codes "1" to "6". Any other flag, including null,
     * selects the three reading modes "2", "5" and "1", the same codes that createReadingTypes
     * uses. Unknown codes return null, and a null type throws, because the switch is on a String.
     */
    public static String getSubTypeName(String flag, String type) {
        if ("7".equals(flag)) {
            switch (type) {
                case "1":
                    return "朗读";
                case "2":
                    return "看词选义";
                case "3":
                    return "看义选词";
                case "4":
                    return "听音拼写";
                case "5":
                    return "识读音标";
                case "6":
                    return "听词选义";
            }
        } else {
            switch (type) {
                case "2":
                    return "跟读";
                case "5":
                    return "复述";
                case "1":
                    return "朗读";
            }
        }
        return null;
    }

    /**
     * Returns an empty string for types not listed, such as "2", "3" or "10", so callers get a
     * blank name rather than null. A null type throws NullPointerException.
     */
    public static String getModuleName(String type) {
        String moduleName = "";
        switch (type) {
            case "0":
                moduleName = "听说专区";
                break;
            case "1":
                moduleName = "微技能特训";
                break;
            case "4":
                moduleName = "智能单词";
                break;
            case "5":
                moduleName = "音标学习";
                break;
            case "6":
                moduleName = "课文听读";
                break;
            case "7":
                moduleName = "笔试专区";
                break;
            case "8":
                moduleName = "时文阅读";
                break;
            case "9":
                moduleName = "趣味配音";
                break;
            case "11":
                moduleName = "我的教辅";
                break;
            case "12":
                moduleName = "同步课时练";
                break;
            case "13":
                moduleName = "资源中心";
                break;
            case "100":
                moduleName = "模考";
                break;
        }
        return moduleName;
    }

    /**
     * Adds fixed points for each comma-separated question-type id; any id not listed counts 5. For
     * example, "47,8,999" gives 9 + 10 + 5 = 24.0. Ids are not trimmed, so " 8" falls to the
     * default. Duplicates count every time, and null input throws.
     */
    public static double calcScoreByTypeIds(String questionTypeIds) {
        // String.split drops trailing empty strings, so "," gives an empty array and scores 0. An
        // empty string gives one empty element, which scores the default 5.
        String[] ids = questionTypeIds.split(",");
        double score = 0;
        if (ids.length > 0) {
            for (String id : ids) {
                switch (id) {
                    case "47":
                        score += 9;
                        break;
                    case "37":
                    case "50":
                    case "58":
                    case "59":
                    case "78":
                    case "102":
                    case "103":
                    case "104":
                    case "116":
                    case "117":
                    case "137":
                    case "155":
                        score += 4;
                        break;
                    case "40":
                    case "35":
                    case "114":
                    case "126":
                    case "127":
                    case "158":
                    case "149":
                    case "131":
                    case "130":
                        score += 8;
                        break;
                    case "9":
                    case "61":
                    case "66":
                    case "75":
                        score += 7;
                        break;
                    case "38":
                    case "46":
                    case "41":
                    case "67":
                    case "138":
                    case "168":
                        score += 6;
                        break;
                    case "144":
                    case "147":
                    case "166":
                    case "8":
                        score += 10;
                        break;
                    case "128":
                    case "129":
                        score += 12;
                        break;
                    case "148":
                    case "154":
                    case "34":
                    case "77":
                    case "151":
                    case "153":
                    case "76":
                    case "156":
                    case "159":
                    case "162":
                    case "49":
                    case "101":
                    case "113":
                    case "125":
                    case "105":
                    case "139":
                    case "150":
                    case "79":
                    case "165":
                    case "69":
                    case "70":
                    case "48":
                        score += 3;
                        break;
                    case "43":
                    case "57":
                    case "65":
                    case "118":
                    case "142":
                    case "141":
                    case "140":
                    case "143":
                    case "135":
                        score += 2;
                        break;
                    case "112":
                    case "136":
                        score += 1;
                        break;
                    case "167":
                        score += 15;
                        break;
                    default:
                        score += 5;
                        break;

                }
            }
        }
        return score;
    }

    /**
     * Uses the same id-to-points table as calcScoreByTypeIds but adds into an int and returns an
     * integer string, for example "24". A null or empty questionTypeId returns "0" here, while
     * calcScoreByTypeIds gives 5 for an empty string.
     */
    private static String calcQuestionTypeScore(TaskData taskData) {
        int score = 0;
        String questionTypeId = taskData.getQuestionTypeId();
        if (!TextUtils.isEmpty(questionTypeId)) {
            String[] ids = questionTypeId.split(",");
            if (ids.length > 0) {
                for (String id : ids) {
                    switch (id) {
                        case "47":
                            score += 9;
                            break;
                        case "37":
                        case "50":
                        case "58":
                        case "59":
                        case "78":
                        case "102":
                        case "103":
                        case "104":
                        case "116":
                        case "117":
                        case "137":
                        case "155":
                            score += 4;
                            break;
                        case "40":
                        case "35":
                        case "114":
                        case "126":
                        case "127":
                        case "158":
                        case "149":
                        case "131":
                        case "130":
                            score += 8;
                            break;
                        case "9":
                        case "61":
                        case "66":
                        case "75":
                            score += 7;
                            break;
                        case "38":
                        case "46":
                        case "41":
                        case "67":
                        case "138":
                        case "168":
                            score += 6;
                            break;
                        case "144":
                        case "147":
                        case "166":
                        case "8":
                            score += 10;
                            break;
                        case "128":
                        case "129":
                            score += 12;
                            break;
                        case "148":
                        case "154":
                        case "34":
                        case "77":
                        case "151":
                        case "153":
                        case "76":
                        case "156":
                        case "159":
                        case "162":
                        case "49":
                        case "101":
                        case "113":
                        case "125":
                        case "105":
                        case "139":
                        case "150":
                        case "79":
                        case "165":
                        case "69":
                        case "70":
                        case "48":
                            score += 3;
                            break;
                        case "43":
                        case "57":
                        case "65":
                        case "118":
                        case "142":
                        case "141":
                        case "140":
                        case "143":
                        case "135":
                            score += 2;
                            break;
                        case "112":
                        case "136":
                            score += 1;
                            break;
                        case "167":
                            score += 15;
                            break;
                        default:
                            score += 5;
                            break;
                    }
                }
            }
        }
        return String.valueOf(score);
    }

    /**
     * Picks the scoring rule from the task type. A null or empty type gives "0". Types "0", "11",
     * "100" and any unlisted type such as "1" or "12" sum question-type points. "4" scores the
     * paper, "5" is a flat "1.5", "6" and "8" count sub-types, "7" returns the stored time and "9"
     * is a flat "2".
     */
    public static String getTaskScore(TaskData taskData) {
        String s = "0";
        String type = taskData.getType();
        if (TextUtils.isEmpty(type)) {
            return s;
        }
        switch (type) {
            case "0":
            case "11":
            case "100":
                return calcQuestionTypeScore(taskData);
            case "4":
                return calcPaperScore(taskData);
            case "5":
                return "1.5";
            case "6":
            case "8":
                return calcTypeListScore(taskData);
            case "7":
                // The stored time may be null or non-numeric. sumTaskScores catches the resulting
                // parse failure and skips that task.
                return taskData.getTime();
            case "9":
                return "2";
        }
        // Reached for any non-empty type that has no case above, so unknown modules still get a
        // question-type score.
        return calcQuestionTypeScore(taskData);
    }

    /**
     * Parses each task's score and sums them. A task whose score fails to parse is logged and
     * skipped, not counted as zero-and-stop. For example, tasks of type "5", type "9" and type "6"
     * with two sub-types give 1.5 + 2 + 10 = 13.5. A null or empty list gives "0".
     */
    public static String sumTaskScores(List<TaskData> taskDataList) {
        String s = "0";
        if (ListUtils.isNotEmpty(taskDataList)) {
            double sum = 0;
            for (TaskData taskData : taskDataList) {
                try {
                    double score = Double.parseDouble(getTaskScore(taskData));
                    sum += score;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            s = String.valueOf(NumberUtils.roundToOneDecimal(sum));
        }
        return s;
    }

    /**
     * Each sub-type counts 5, so three entries give "15". A null or empty list gives "0".
     */
    private static String calcTypeListScore(TaskData taskData) {
        List<TaskTypeData> typeList = taskData.getTypeList();
        if (ListUtils.isNotEmpty(typeList)) {
            return String.valueOf(typeList.size() * 5);
        } else {
            return "0";
        }
    }

    /**
     * Returns a new list on each call, so callers can toggle isSelect without affecting other
     * screens. The first mode ("2") starts selected and the other two start unselected.
     */
    public static List<ReadingTypeBean> createReadingTypes() {
        List<ReadingTypeBean> data = new ArrayList<>();
        data.add(new ReadingTypeBean("跟读", "2", "跟", true, "跟随系统录音单句朗读课文"));
        data.add(new ReadingTypeBean("朗读", "1", "朗", false, "朗读整篇课文"));
        data.add(new ReadingTypeBean("复述", "5", "复", false, "在看不到原文的情况下，听录音后单句复述课文"));
        return data;
    }

    /**
     * Splits a comma-separated code string into TaskTypeData entries in order and names each one
     * through getSubTypeName. For example, "1,3" with flag "7" gives "朗读" and "看义选词". Unknown
     * codes get a null name, and null or empty input gives an empty list.
     */
    public static List<TaskTypeData> buildTypeList(String typeList, String flag) {
        List<TaskTypeData> data = new ArrayList<>();
        if (!TextUtils.isEmpty(typeList)) {
            String[] split = typeList.split(",");
            if (split.length > 0) {
                for (String s : split) {
                    TaskTypeData taskTypeData = new TaskTypeData();
                    taskTypeData.setExamType(s);
                    taskTypeData.setName(HomeworkTaskUtils.getSubTypeName(flag, s));
                    data.add(taskTypeData);
                }
            }
        }
        return data;
    }

    /**
     * Flattens the lib entries of every answer into one list, keeping those whose id equals the
     * given id, in input order. An entry with a null id throws, because equals is called on it.
     */
    private static List<LibListAnswerBean> filterLibListById(List<WrittenListAnswerBean> data, String id) {
        List<LibListAnswerBean> filterList = new ArrayList<>();
        if (ListUtils.isNotEmpty(data)) {
            for (WrittenListAnswerBean bean : data) {
                List<LibListAnswerBean> libList = bean.getLibList();
                if (ListUtils.isNotEmpty(libList)) {
                    for (LibListAnswerBean libListAnswerBean : libList) {
                        if (libListAnswerBean.getId().equals(id)) {
                            filterList.add(libListAnswerBean);
                        }
                    }
                }
            }
        }
        return filterList;
    }

    /**
     * Reads only the first task in the list and counts its comma-separated paper question ids. For
     * example, "11,12,13" gives 3, and a trailing comma adds nothing because split drops trailing
     * empty strings. An empty list or missing ids gives 0.
     */
    public static int countPaperQuestions(List<TaskData> taskDataList) {
        int size = 0;
        if (ListUtils.isNotEmpty(taskDataList)) {
            TaskData taskData = taskDataList.get(0);
            String paperQuestionIds = taskData.getPaperQuestionIds();
            if (!TextUtils.isEmpty(paperQuestionIds)) {
                String[] split = paperQuestionIds.split(",");
                size = split.length;
            }
        }
        return size;
    }

    /**
     * Scores a paper task as 0.1 per question id per sub-type. Missing ids or an empty type list
     * gives "0".
     */
    private static String calcPaperScore(TaskData taskData) {
        String s = "0";
        String paperQuestionIds = taskData.getPaperQuestionIds();
        List<TaskTypeData> typeList = taskData.getTypeList();
        if (TextUtils.isEmpty(paperQuestionIds)) {
            return s;
        }
        if (ListUtils.isNotEmpty(typeList)) {
            String[] ids = paperQuestionIds.split(",");
            int oldSize = typeList.size();
            // For example, 12 ids and 2 sub-types give 24 × 0.1. In double arithmetic that product
            // is 2.4000000000000004, so it goes through roundToTwoDecimals and then trailing-zero
            // stripping before it is returned.
            double v = NumberUtils.roundToTwoDecimals((ids.length * oldSize) * 0.1);
            String score = String.valueOf(v);
            String noZeroScore = NumberUtils.stripTrailingZeros(score);
            return noZeroScore;
        } else {
            return s;
        }
    }

    /**
     * Counts written entries in all groups whose pid equals the given pid. The call is made on
     * pid, so it must not be null when any entry exists.
     */
    public static int countWrittenByPid(List<WriteDetailData> groupList, String pid) {
        int count = 0;
        if (ListUtils.isNotEmpty(groupList)) {
            for (WriteDetailData writeDetailData : groupList) {
                List<WrittenListBean> writtenList = writeDetailData.getWrittenList();
                if (ListUtils.isNotEmpty(writtenList)) {
                    for (WrittenListBean writtenListBean : writtenList) {
                        if (pid.equals(writtenListBean.getPid())) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * For each group with a non-empty written list, appends one new WriteListBean to the caller's
     * writeList and returns the grand total as a string. Groups with no entries add nothing. For
     * example, a group with totals 5 and 3.5 becomes a bean with score "8.5", and with a second
     * group totalling 10 the method returns "18.5".
     */
    public static String buildWriteListAndSum(List<WriteListBean> writeList, List<WriteDetailData> groupList) {
        double writeScore = 0;
        if (ListUtils.isNotEmpty(groupList)) {
            for (WriteDetailData writeDetailData : groupList) {
                WriteListBean writeBean = new WriteListBean();
                List<WrittenListBean> writtenList = writeDetailData.getWrittenList();
                double groupScore = 0;
                if (ListUtils.isNotEmpty(writtenList)) {
                    for (WrittenListBean writtenListBean : writtenList) {
                        // These setters run for every entry, so the bean ends up with the type and
                        // writeLibType of the last entry in its group.
                        writeBean.setType(writtenListBean.getType());
                        writeBean.setWriteLibType(writtenListBean.getWriteLibType());
                        List<String> libList = writeBean.getLibList();
                        // A fresh bean has no lib list at first, so the first entry creates it and
                        // later entries append to the same list.
                        if (ListUtils.isEmpty(libList)) {
                            libList = new ArrayList<>();
                        }
                        libList.add(writtenListBean.getId());
                        writeBean.setLibList(libList);
                        groupScore += writtenListBean.getTotalScore();
                    }
                    writeBean.setScore(String.valueOf(groupScore));
                    // Each bean gets a new random UUID with the dashes removed and letters
                    // upper-cased, so ids differ on every call even for identical input.
                    String uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    writeBean.setId(uuid);
                    writeScore += groupScore;
                    writeList.add(writeBean);
                }
            }
        }
        String valueOf = String.valueOf(writeScore);
        return NumberUtils.stripTrailingZeros(valueOf);
    }

    /**
     * Adds a score for each selected written entry, by type. Type "1" counts 0.5 per lib entry,
     * "2" counts 1 per entry, "8" counts 2 per entry, "6" is a flat 1, and "3", "4", "5" and "7"
     * are a flat 10. Other types add nothing. For example, a type "1" entry with 3 libs and a type
     * "8" entry with 2 libs give 1.5 + 4 = "5.5". A null type throws, and so does a null lib list
     * for the per-entry types.
     */
    public static String calcWriteScore(List<WriteDetailData> groupList) {
        double score = 0;
        if (ListUtils.isNotEmpty(groupList)) {
            for (WriteDetailData writeDetailData : groupList) {
                List<WrittenListBean> writtenList = writeDetailData.getWrittenList();
                if (ListUtils.isNotEmpty(writtenList)) {
                    for (WrittenListBean writtenListBean : writtenList) {
                        if (writtenListBean.isSelect()) {
                            String type = writtenListBean.getType();
                            switch (type) {
                                case "1":
                                    score = score + writtenListBean.getLibList().size() * 0.5;
                                    break;
                                case "2":
                                    score += writtenListBean.getLibList().size();
                                    break;
                                case "3":
                                case "4":
                                case "5":
                                case "7":
                                    score += 10;
                                    break;
                                case "6":
                                    score += 1;
                                    break;
                                case "8":
                                    score += writtenListBean.getLibList().size() * 2;
                                    break;
                            }
                        }
                    }
                }
            }
        }
        String s = String.valueOf(score);
        String s1 = NumberUtils.stripTrailingZeros(s);
        return s1;
    }

    /**
     * Writes the selected mode names, joined with commas, into etTypeValue, and an estimated time
     * into etTimeValue. A null or empty data list returns without touching either view. When
     * nothing is selected, the time text is cleared.
     */
    public static void showSelectedTypesAndTime(List<ReadingTypeBean> data, int type, TextView etTypeValue, TextView etTimeValue) {
        if (ListUtils.isEmpty(data)) {
            return;
        }
        int num = 0;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            ReadingTypeBean readingTypeBean = data.get(i);
            if (readingTypeBean.isSelect()) {
                num++;
                String name = readingTypeBean.getName();
                builder.append(name).append(",");
            }
        }
        // Removes the comma left after the last name, so "跟读,朗读," becomes "跟读,朗读".
        StringUtils.deleteLastChar(builder);
        String message = builder.toString();
        etTypeValue.setText(message);
        if (num == 0) {
            etTimeValue.setText("");
        } else {
            double v = 0;
            // When type is 0, each selected mode counts 5 minutes, so 2 selected gives "10分钟".
            // Otherwise the time is selected × type × 0.1, so 2 selected with type 15 gives 3.0,
            // shown as "3分钟" after stripping.
            if (type == 0) {
                int totalCount = num * 5;
                v = NumberUtils.roundToTwoDecimals(totalCount);
            } else {
                v = NumberUtils.roundToTwoDecimals(num * type * (0.1));
            }
            String s1 = String.valueOf(v);
            s1 = NumberUtils.stripTrailingZeros(s1);
            etTimeValue.setText(MessageFormat.format("{0}分钟", s1));
        }
    }

    /**
     * Binds the same way as bindWrittenItemDetail, but never shows the colored type prefix and
     * never passes the type name on to the lib views.
     */
    public static void bindWrittenItem(Context context, TextView tvSubtitle, LinearLayout llBody, WrittenListBean data,boolean isOpen) {
        bindWrittenItemDetail(context, tvSubtitle, llBody, data, false, isOpen);
    }

    /**
     * If the cleaned content is empty, the subtitle is hidden and the body is shown. Otherwise the
     * subtitle shows the formatted content and the body is hidden. In both cases, types "1", "6",
     * "7" and "8" then append one question view per lib entry into llBody. A null type with a
     * non-empty lib list throws at the switch.
     */
    public static void bindWrittenItemDetail(Context context, TextView tvSubtitle, LinearLayout llBody, WrittenListBean data, boolean showType,boolean isOpen) {
        String resumeType = data.getType();
        String content = data.getContent();
        String title = StringUtils.cleanText(content);
        if (TextUtils.isEmpty(title)) {
            tvSubtitle.setVisibility(View.GONE);
            llBody.setVisibility(View.VISIBLE);
        } else {
            tvSubtitle.setVisibility(View.VISIBLE);
            llBody.setVisibility(View.GONE);
            content = StringUtils.formatHtml(title);
            // Turns each <t> tag into an underline with two spaces of padding on each side, so the
            // blank shows as an underlined gap after parsing.
            content = content.replace("<t>", "<u>  ").replaceAll("</t>", "  </u>");
            String typeName = data.getWriteLibTypeName();
            if (showType && !TextUtils.isEmpty(typeName)) {
                // The prefix is added before parsing so that it sits at offset 0 of the spanned
                // text. The color span below relies on that position.
                content = "(" + typeName +")"+ content;
            }
            SpannableStringBuilder spannableString = HtmlUtils.parse(content);
            List<WrittenListBean.Picture> pics = data.getList();
            if (ListUtils.isNotEmpty(pics)) {
                String string = spannableString.toString();
                List<LabelStyle> labelStyles = new ArrayList<>();
                // Collects placeholder positions from the plain text, starting at offset 0. The
                // i-th position is paired with the i-th picture, and the loop stops at whichever
                // list is shorter, so extra placeholders or pictures are left as they are.
                HtmlUtils.addImageStyles(labelStyles, string, 0);
                if (ListUtils.isNotEmpty(labelStyles)) {
                    for (int i = 0; i < labelStyles.size() && i < pics.size(); i++) {
                        WrittenListBean.Picture picture = pics.get(i);
                        String signUrl = picture.getFileUrl();
                        // A picture with an empty URL is skipped but still uses up its index, so
                        // its placeholder stays as text and the later pictures keep their
                        // positions.
                        if (!TextUtils.isEmpty(signUrl)) {
                            if (labelStyles.size() >= i) {
                                RemoteImageSpan imageSpan = new RemoteImageSpan(context, signUrl, tvSubtitle, 0.75);
                                LabelStyle labelStyle = labelStyles.get(i);
                                int start = labelStyle.getStart();
                                // the image placeholder in the text is 7 characters long
                                int end = start + 7;
                                // updateDrawState is overridden to do nothing, so the placeholder
                                // range is not drawn in link color or underlined. The default
                                // ClickableSpan would do both.
                                ClickableSpan span = new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {

                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {

                                    }
                                };
                                // Both spans cover the same placeholder range, and the image span
                                // draws the remote picture (scaled by 0.75) in place of the
                                // placeholder characters.
                                spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
            if (showType && !TextUtils.isEmpty(typeName)) {
                int color = ContextCompat.getColor(context, R.color.color36BC0C);
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                // The range covers the type name plus its two parentheses; a two-character name,
                // for example, gives offsets 0 to 4.
                spannableString.setSpan(span, 0, typeName.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvSubtitle.setText(spannableString);
        }
        List<WrittenListBean.LibListBean> libList = data.getLibList();
        if (ListUtils.isNotEmpty(libList)) {
            switch (resumeType) {
                case "1":
                case "6":
                case "7":
                case "8":
                {
                    // The type name reaches the lib views only when showType is set; otherwise
                    // null is passed.
                    String name = showType ? data.getWriteLibTypeName() :null;
                    for (WrittenListBean.LibListBean libListBean : libList) {
                        WriteLibRenderer.buildQuestionView(libListBean, resumeType, "", data.getTopicList(), data.getResume(), llBody, context, data.getList(),name,isOpen);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Regroups written entries by writeLibType across all input groups, keeping first-seen order
     * through the LinkedHashMap. If any entry has an empty writeLibType, the original list is
     * returned unchanged and any partial grouping is discarded. A null or empty input gives an
     * empty list. For example, A[x(t1), y(t2)] and B[z(t1)] give a t1 group holding x and z and a
     * t2 group holding y, both built from A.
     */
    public static List<WriteDetailData> groupByWriteLibType(List<WriteDetailData> writeDetailDataList) {
        List<WriteDetailData> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(writeDetailDataList)) {
            Map<String, WriteDetailData> map = new LinkedHashMap<>();
            for (WriteDetailData writeDetailData : writeDetailDataList) {
                List<WrittenListBean> writtenList = writeDetailData.getWrittenList();
                if (ListUtils.isNotEmpty(writtenList)) {
                    for (WrittenListBean writtenListBean : writtenList) {
                        String writeLibType = writtenListBean.getWriteLibType();
                        if (TextUtils.isEmpty(writeLibType)) {
                            return writeDetailDataList;
                        }
                        WriteDetailData data = map.get(writeLibType);
                        if (data == null) {
                            // Each new group starts as a clone of the source group where its type
                            // first appears, then gets that type's name and a new written list.
                            // The source group's own written list is therefore not modified here.
                            data = (WriteDetailData) writeDetailData.clone();
                            data.setQuestionsTypeName(writtenListBean.getWriteLibTypeName());
                            data.setWriteLibType(writtenListBean.getWriteLibType());
                            List<WrittenListBean> temp = new ArrayList<>();
                            temp.add(writtenListBean);
                            data.setWrittenList(temp);
                            map.put(writeLibType,data);
                        } else {
                            List<WrittenListBean> writtenListTemp = data.getWrittenList();
                            // Later entries of the same type are appended to the group's own new
                            // list, even when they come from a different source group.
                            writtenListTemp.add(writtenListBean);
                            data.setWrittenList(writtenListTemp);
                        }
                    }
                }
            }
            if (map.size()>0) {
                list.addAll(map.values());
            }
        }
        return list;
    }
}
