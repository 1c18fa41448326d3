/*
 * Describes one task entry with a Long id, question, paper, module and category identifiers, score
 * and timing values, and a nested list of TaskTypeData. It can be built empty and filled through
 * setters, or built in one go with the all-field constructor; either way the object stays mutable
 * afterwards. Apart from id and typeList every field is a String, including totalScore and time,
 * so no numeric or date checks happen here.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class TaskData {
    /**
     * id is a boxed Long, so it is null rather than 0 after the no-argument constructor, and
     * unboxing it into a long in that state throws NullPointerException.
     */
    private Long id;
    private String name;
    private String modulePath;
    private String type;
    private String questionId;
    private String questionSmallId;
    private String questionName;
    private String userId;
    private String paperQuestionIds;
    private String flag;
    private String questionTypeId;
    private String examType;
    private String groupId;
    /**
     * totalScore is a String here, unlike the double totalScore in TaskBean.DataBean and
     * TaskDetailsBean.Data, so converting it to a number is left to the reader.
     */
    private String totalScore;
    private String categoryId;
    private String writeType;
    private String time;
    private String moduleId;
    private String testModuleId;
    /**
     * Stored by reference; the getter returns the same list, so changes made through it show up in
     * this object.
     */
    private List<TaskTypeData> typeList;

    /**
     * Takes twenty arguments in field order, eighteen of them Strings; because those share a type,
     * passing two of them in swapped positions, for example questionId and questionSmallId,
     * compiles and silently stores each value in the other's field.
     */
    public TaskData(Long id, String name, String modulePath, String type, String questionId, String questionSmallId, String questionName, String userId, String paperQuestionIds, String flag, String questionTypeId, String examType, String groupId, String totalScore, String categoryId, String writeType, String time, String moduleId, String testModuleId, List<TaskTypeData> typeList) {
        this.id = id;
        this.name = name;
        this.modulePath = modulePath;
        this.type = type;
        this.questionId = questionId;
        this.questionSmallId = questionSmallId;
        this.questionName = questionName;
        this.userId = userId;
        this.paperQuestionIds = paperQuestionIds;
        this.flag = flag;
        this.questionTypeId = questionTypeId;
        this.examType = examType;
        this.groupId = groupId;
        this.totalScore = totalScore;
        this.categoryId = categoryId;
        this.writeType = writeType;
        this.time = time;
        this.moduleId = moduleId;
        this.testModuleId = testModuleId;
        this.typeList = typeList;
    }

    /**
     * Leaves every field null, including id and typeList, until the setters are called.
     */
    public TaskData() {
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getExamType() {
        return this.examType;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public Long getId() {
        return this.id;
    }

    public String getModuleId() {
        return this.moduleId;
    }

    public String getModulePath() {
        return this.modulePath;
    }

    public String getName() {
        return this.name;
    }

    public String getPaperQuestionIds() {
        return this.paperQuestionIds;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public String getQuestionName() {
        return this.questionName;
    }

    public String getQuestionSmallId() {
        return this.questionSmallId;
    }

    public String getQuestionTypeId() {
        return this.questionTypeId;
    }

    public String getTestModuleId() {
        return this.testModuleId;
    }

    public String getTime() {
        return this.time;
    }

    public String getTotalScore() {
        return this.totalScore;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Returns null when neither the constructor nor setTypeList supplied a list, so callers
     * iterating it must check first.
     */
    public List<TaskTypeData> getTypeList() {
        return this.typeList;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getWriteType() {
        return this.writeType;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModulePath(String modulePath) {
        this.modulePath = modulePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperQuestionIds(String paperQuestionIds) {
        this.paperQuestionIds = paperQuestionIds;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setQuestionSmallId(String questionSmallId) {
        this.questionSmallId = questionSmallId;
    }

    public void setQuestionTypeId(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public void setTestModuleId(String testModuleId) {
        this.testModuleId = testModuleId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeList(List<TaskTypeData> typeList) {
        this.typeList = typeList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWriteType(String writeType) {
        this.writeType = writeType;
    }
}
