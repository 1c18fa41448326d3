/*
 * Wraps one ExamData as the data payload of a BaseBean.
 */
package com.galvafen.teacher.core.model.bean;

public class ExamInfoBean extends BaseBean {
    private ExamData data;

    public ExamData getData(){
        return data;
    }

    public void setData(ExamData data){
        this.data=data;
    }
}
