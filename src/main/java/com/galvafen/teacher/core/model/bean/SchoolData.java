/*
 * Stores one school choice with its ids, name, section, year system and owning userId. It is built
 * either through the full constructor or through the no-argument constructor plus setters.
 */
package com.galvafen.teacher.core.model.bean;

/**
 * A school a teacher has chosen, kept per user in the SCHOOL_DATA table.
 */
public class SchoolData {

    /**
     * A boxed Long, so it can hold null, whereas the primitive section reads 0 when unset.
     */
    private Long beanId;
    private String schoolId;
    private String schoolName;
    private String provinceId;
    private String cityId;
    /**
     * An int here, while SchoolSuperBean.Data.Result keeps section as a String, so moving a value
     * between them needs parsing.
     */
    private int section;
    private String yearSystem;
    private String userId;

    /**
     * Arguments follow the field order and include a run of adjacent Strings (schoolId,
     * schoolName, provinceId, cityId), so a swapped argument still compiles and is stored under
     * the wrong field.
     */
    public SchoolData(Long beanId, String schoolId, String schoolName, String provinceId, String cityId, int section, String yearSystem, String userId) {
        this.beanId = beanId;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.section = section;
        this.yearSystem = yearSystem;
        this.userId = userId;
    }

    /**
     * Leaves every reference field null and section at 0 until setters fill them.
     */
    public SchoolData() {
    }

    public Long getBeanId() {
        return this.beanId;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public String getProvinceId() {
        return this.provinceId;
    }

    public String getCityId() {
        return this.cityId;
    }

    public int getSection() {
        return this.section;
    }

    public String getYearSystem() {
        return this.yearSystem;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setYearSystem(String yearSystem) {
        this.yearSystem = yearSystem;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
