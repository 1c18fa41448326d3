/*
 * Holds id and name pairs for section, province, city and county. It has only the default
 * constructor, so every field is null until set, and each level can be left empty independently.
 */
package com.galvafen.teacher.core.model.bean;

public class ScreenSchoolData {

    /**
     * Each id travels with its name, and nothing here keeps them in sync, so setting one without
     * the other leaves the pair out of step.
     */
    private String sectionId;
    private String sectionName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    /**
     * Unlike SchoolSuperBean.Data.Result, which has only countyName, this class keeps a countyId
     * as well.
     */
    private String countyId;
    private String countyName;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
}
