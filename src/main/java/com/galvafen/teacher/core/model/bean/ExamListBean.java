/*
 * Wraps a list of ExamData items two levels deep, in data.result. Callers read it through
 * getData().getResult() and must check both steps for null.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ExamListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<ExamData> result;

        public List<ExamData> getResult() {
            return result;
        }

        public void setResult(List<ExamData> result) {
            this.result = result;
        }
    }
}
