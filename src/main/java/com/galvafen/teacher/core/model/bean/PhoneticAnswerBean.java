package com.galvafen.teacher.core.model.bean;

import java.util.List;

/**
 * One student's answers to a phonetic item, in the same row form as AnswerResultBean.
 */
public class PhoneticAnswerBean extends BaseBean {

    private List<AnswerResultBean.DataBean> data;

    public List<AnswerResultBean.DataBean> getData() {
        return data;
    }

    public void setData(List<AnswerResultBean.DataBean> data) {
        this.data = data;
    }
}
