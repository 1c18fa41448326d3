/*
 * Describes a single exam: its ids (exam, bag, class, item), names, start and end dates, creation,
 * update and publication times, status, scores and counts. It does not extend BaseBean;
 * ExamInfoBean carries it as its data. Every member is a plain getter or setter with no
 * validation, parsing or derived values, so callers must interpret the raw strings themselves.
 */
package com.galvafen.teacher.core.model.bean;

public class ExamData {
    private String bagId;
    private String classId;
    private String className;
    /**
     * All date and time fields are unparsed strings, so any ordering or comparison of dateStart
     * and dateEnd has to be done by the caller after parsing.
     */
    private String createAt;
    private String dateEnd;
    private String dateStart;
    /**
     * flag, status and toPublic are free-form strings whose values are never checked. statusName
     * is stored separately from status, and this class does not keep the two in step.
     */
    private String flag;
    private String gradeName;
    private String id;
    private String itemId;
    private String name;
    /**
     * num, time and totalNum are primitive ints that read 0 when never set, so an unset count
     * cannot be told apart from a real zero.
     */
    private int num;
    private String publicTime;
    /**
     * score and totalScore are strings, unlike the int counts, so they need parsing before any
     * arithmetic.
     */
    private String score;
    private String status;
    private String statusName;
    private int time;
    private String toPublic;
    private int totalNum;
    private String totalScore;
    private String updateAt;

    public String getBagId(){
        return bagId;
    }

    public String getClassId(){
        return classId;
    }

    public String getClassName(){
        return className;
    }

    public String getCreateAt(){
        return createAt;
    }

    public String getDateEnd(){
        return dateEnd;
    }

    public String getDateStart(){
        return dateStart;
    }

    public String getFlag(){
        return flag;
    }

    public String getGradeName(){
        return gradeName;
    }

    public String getId(){
        return id;
    }

    public String getItemId(){
        return itemId;
    }

    public String getName(){
        return name;
    }

    public int getNum(){
        return num;
    }

    public String getPublicTime(){
        return publicTime;
    }

    public String getScore(){
        return score;
    }

    public String getStatus(){
        return status;
    }

    public String getStatusName(){
        return statusName;
    }

    public int getTime(){
        return time;
    }

    public String getToPublic(){
        return toPublic;
    }

    public int getTotalNum(){
        return totalNum;
    }

    public String getTotalScore(){
        return totalScore;
    }

    public String getUpdateAt(){
        return updateAt;
    }

    public void setBagId(String bagId){
        this.bagId=bagId;
    }

    public void setClassId(String classId){
        this.classId=classId;
    }

    public void setClassName(String className){
        this.className=className;
    }

    public void setCreateAt(String createAt){
        this.createAt=createAt;
    }

    public void setDateEnd(String dateEnd){
        this.dateEnd=dateEnd;
    }

    public void setDateStart(String dateStart){
        this.dateStart=dateStart;
    }

    public void setFlag(String flag){
        this.flag=flag;
    }

    public void setGradeName(String gradeName){
        this.gradeName=gradeName;
    }

    public void setId(String id){
        this.id=id;
    }

    public void setItemId(String itemId){
        this.itemId=itemId;
    }

    public void setName(String name){
        this.name=name;
    }

    public void setNum(int num){
        this.num=num;
    }

    public void setPublicTime(String publicTime){
        this.publicTime=publicTime;
    }

    public void setScore(String score){
        this.score=score;
    }

    public void setStatus(String status){
        this.status=status;
    }

    public void setStatusName(String statusName){
        this.statusName=statusName;
    }

    public void setTime(int time){
        this.time=time;
    }

    public void setToPublic(String toPublic){
        this.toPublic=toPublic;
    }

    public void setTotalNum(int totalNum){
        this.totalNum=totalNum;
    }

    public void setTotalScore(String totalScore){
        this.totalScore=totalScore;
    }

    public void setUpdateAt(String updateAt){
        this.updateAt=updateAt;
    }
}
