/*
 * Holds one user's profile and session values in a single mutable object: identity, contact
 * details, school and class placement, location ids, status values and an auth token. It can be
 * filled all at once through the 27-argument constructor, or field by field after the no-argument
 * constructor; setting every field either way gives the same state. Unlike the other beans it
 * declares no superclass and has no nested types. Every getter returns its field exactly as
 * stored, with no defaults or conversion.
 */
package com.galvafen.teacher.core.model.bean;

public class UserData {

    /**
     * Stored and returned as a plain String like every other field; nothing in this class checks
     * it or clears it.
     */
    private String authToken;
    /**
     * beanId is the only boxed number, so it can be null, while classNum, state and studentCount
     * are int and read 0 when never set.
     */
    private Long beanId;
    private String className;
    private int classNum;
    /**
     * classes, className and classNum are independent fields; no rule here ties one to another.
     */
    private String classes;
    private String email;
    private String gradeName;
    private String id;
    private String name;
    private String phone;
    private String schoolId;
    private String schoolName;
    private int state;
    private String teacherQq;
    private String headPortrait;
    private String approvalStatus;
    private String areaName;
    private int studentCount;
    private String teacherGradeId;
    private String section;
    /**
     * There are two sets of location ids, provinceId/cityId and schoolProvinceId/schoolCityId,
     * each set and read on its own with no fallback between them. All four are Strings here, while
     * ModuleBean in this package keeps cityId and provinceId as int.
     */
    private String provinceId;
    private String cityId;
    private String roleType;
    private String yearSystem;
    private String schoolSection;
    private String schoolCityId;
    private String schoolProvinceId;

    /**
     * The parameters follow a different order from the field declarations, and most are adjacent
     * Strings, so a swapped pair still compiles. For example, passing cityId in the provinceId
     * slot (17th) and provinceId in the cityId slot (18th) silently stores each value in the other
     * field.
     */
    public UserData(Long beanId, String id, String className, int classNum, String classes, String gradeName, String section, String teacherGradeId,
                    String email, String teacherQq, String schoolName, String name, String phone, String schoolId, int state, int studentCount,
                    String provinceId, String cityId, String headPortrait, String areaName, String approvalStatus, String roleType, String authToken, String yearSystem,
                    String schoolSection, String schoolCityId, String schoolProvinceId) {
        this.beanId = beanId;
        this.id = id;
        this.className = className;
        this.classNum = classNum;
        this.classes = classes;
        this.gradeName = gradeName;
        this.section = section;
        this.teacherGradeId = teacherGradeId;
        this.email = email;
        this.teacherQq = teacherQq;
        this.schoolName = schoolName;
        this.name = name;
        this.phone = phone;
        this.schoolId = schoolId;
        this.state = state;
        this.studentCount = studentCount;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.headPortrait = headPortrait;
        this.areaName = areaName;
        this.approvalStatus = approvalStatus;
        this.roleType = roleType;
        this.authToken = authToken;
        this.yearSystem = yearSystem;
        this.schoolSection = schoolSection;
        this.schoolCityId = schoolCityId;
        this.schoolProvinceId = schoolProvinceId;
    }

    /**
     * Leaves every reference field null and every int 0, for callers that fill the object through
     * setters.
     */
    public UserData() {
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Long getBeanId() {
        return beanId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getClassName() {
        return className;
    }

    public int getClassNum() {
        return classNum;
    }

    public String getClasses() {
        return classes;
    }

    public String getEmail() {
        return email;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getSchoolCityId() {
        return schoolCityId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolProvinceId() {
        return schoolProvinceId;
    }

    public String getSchoolSection() {
        return schoolSection;
    }

    public String getSection() {
        return section;
    }

    /**
     * state is a bare int with no named constants in this class, so what each value means rests on
     * the code that assigns it.
     */
    public int getState() {
        return state;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public String getTeacherGradeId() {
        return teacherGradeId;
    }

    public String getTeacherQq() {
        return teacherQq;
    }

    public String getYearSystem() {
        return yearSystem;
    }

    /**
     * Setters assign without validation, so null or empty Strings are stored as given.
     */
    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Accepts null, which the int setters such as setState cannot express.
     */
    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setSchoolCityId(String schoolCityId) {
        this.schoolCityId = schoolCityId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolProvinceId(String schoolProvinceId) {
        this.schoolProvinceId = schoolProvinceId;
    }

    public void setSchoolSection(String schoolSection) {
        this.schoolSection = schoolSection;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setTeacherGradeId(String teacherGradeId) {
        this.teacherGradeId = teacherGradeId;
    }

    public void setTeacherQq(String teacherQq) {
        this.teacherQq = teacherQq;
    }

    public void setYearSystem(String yearSystem) {
        this.yearSystem = yearSystem;
    }
}
