/*
 * Holds one writing-title record: many String identifiers, a begin index, a nullable Long beanId,
 * a select flag and a list of WrittenListBean items. clone() first copies every field, then
 * replaces writtenList in the copy with what ListUtils.deepCopy returns, so how independent the
 * two lists end up depends on that helper. Sharing the other fields is harmless because Strings
 * and Long are immutable. One constructor sets every field; the other leaves them all at their
 * defaults.
 */
package com.galvafen.teacher.core.model.bean;

import com.galvafen.teacher.util.ListUtils;

import java.util.List;

public class WriteDetailData implements Cloneable {

    /**
     * The Long is boxed, so beanId can be null, unlike beginIndex, which defaults to 0.
     */
    private Long beanId;
    private int beginIndex;
    private String bookId;
    private String cityId;
    private String gradeTypeId;
    private String id;
    private String name;
    private String provinceId;
    private String questionsTypeId;
    private String questionsTypeName;
    private String shortName;
    private String status;
    private String titleId;
    private String unitTypeId;
    private String updateAt;
    private String userId;
    private String groupId;
    private boolean select;
    private String categoryId;
    private String testModuleId;
    private String writeLibType;
    private String writeType;
    private List<WrittenListBean> writtenList;

    /**
     * The parameters are not in field order: select comes before groupId, writeType before
     * writeLibType, and writtenList is last. Many neighbouring parameters are Strings, so swapping
     * two at a call site still compiles but stores each value in the wrong field.
     */
    public WriteDetailData(Long beanId, int beginIndex, String bookId, String cityId, String gradeTypeId, String id, String name, String provinceId, String questionsTypeId, String questionsTypeName, String shortName, String status, String titleId, String unitTypeId, String updateAt, String userId, boolean select, String groupId, String writeType, String writeLibType, String categoryId, String testModuleId, List<WrittenListBean> writtenList) {
        this.beanId = beanId;
        this.beginIndex = beginIndex;
        this.bookId = bookId;
        this.cityId = cityId;
        this.gradeTypeId = gradeTypeId;
        this.id = id;
        this.name = name;
        this.provinceId = provinceId;
        this.questionsTypeId = questionsTypeId;
        this.questionsTypeName = questionsTypeName;
        this.shortName = shortName;
        this.status = status;
        this.titleId = titleId;
        this.unitTypeId = unitTypeId;
        this.updateAt = updateAt;
        this.userId = userId;
        this.select = select;
        this.groupId = groupId;
        this.writeType = writeType;
        this.writeLibType = writeLibType;
        this.categoryId = categoryId;
        this.testModuleId = testModuleId;
        // The caller's list is stored itself, not copied.
        this.writtenList = writtenList;
    }

    /**
     * Leaves every String and beanId null, beginIndex 0 and select false.
     */
    public WriteDetailData() {
    }

    /**
     * Returns Object, so callers must cast the copy back to WriteDetailData.
     */
    @Override
    public Object clone() {//实现DeepCopy
        WriteDetailData o = null;
        try {
            //1.先把浅克隆的对象属性复制到新的对象
            o = (WriteDetailData) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        //2.手动克隆对象类型的属性
        o.writtenList = ListUtils.deepCopy(this.writtenList);

        return o;
    }


    public Long getBeanId() {
        return beanId;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public String getBookId() {
        return bookId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getGradeTypeId() {
        return gradeTypeId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getQuestionsTypeId() {
        return questionsTypeId;
    }

    public String getQuestionsTypeName() {
        return questionsTypeName;
    }

    /**
     * Named getSelect rather than isSelect, so code that looks for isSelect() will not find this
     * accessor.
     */
    public boolean getSelect() {
        return select;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStatus() {
        return status;
    }

    public String getTestModuleId() {
        return testModuleId;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getUnitTypeId() {
        return unitTypeId;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public String getUserId() {
        return userId;
    }

    public String getWriteLibType() {
        return writeLibType;
    }

    public String getWriteType() {
        return writeType;
    }

    public List<WrittenListBean> getWrittenList() {
        return writtenList;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setBeginIndex(int beginIndex) {
        this.beginIndex = beginIndex;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setGradeTypeId(String gradeTypeId) {
        this.gradeTypeId = gradeTypeId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setQuestionsTypeId(String questionsTypeId) {
        this.questionsTypeId = questionsTypeId;
    }

    public void setQuestionsTypeName(String questionsTypeName) {
        this.questionsTypeName = questionsTypeName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTestModuleId(String testModuleId) {
        this.testModuleId = testModuleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setUnitTypeId(String unitTypeId) {
        this.unitTypeId = unitTypeId;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWriteLibType(String writeLibType) {
        this.writeLibType = writeLibType;
    }

    public void setWriteType(String writeType) {
        this.writeType = writeType;
    }

    public void setWrittenList(List<WrittenListBean> writtenList) {
        this.writtenList = writtenList;
    }
}
