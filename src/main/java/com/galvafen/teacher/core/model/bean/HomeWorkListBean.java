/*
 * Wraps homework entries as BaseBean plus a Data object whose pageContents list holds HomeWorkList
 * items, so reaching an item takes getData().getPageContents().get(i), and either step can return
 * null. Only the innermost HomeWorkList implements Serializable, so single items can go through
 * Java serialization while the wrappers cannot.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class HomeWorkListBean extends BaseBean{

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data{

        private List<HomeWorkList> pageContents;

        public List<HomeWorkList> getPageContents() {
            return pageContents;
        }

        public void setPageContents(List<HomeWorkList> pageContents) {
            this.pageContents = pageContents;
        }

        /**
         * All fields are String, double or int, so default Java serialization covers each one;
         * with no serialVersionUID declared, the runtime derives one from the class shape, so
         * adding or removing a field makes earlier serialized forms incompatible.
         */
        public static class HomeWorkList implements Serializable {

            private String bagId;
            /**
             * finish and scoreRate are doubles starting at 0.0; no range is enforced, so callers
             * decide the scale.
             */
            private double finish;
            private String flag;
            private String homeworkName;
            private String id;
            private String passageType;
            private double scoreRate;
            /**
             * An int defaulting to 0 when unset; this class gives no meaning to its values.
             */
            private int taskType;

            public String getBagId() {
                return bagId;
            }

            public double getFinish() {
                return finish;
            }

            public String getFlag() {
                return flag;
            }

            public String getHomeworkName() {
                return homeworkName;
            }

            public String getId() {
                return id;
            }

            public String getPassageType() {
                return passageType;
            }

            public double getScoreRate() {
                return scoreRate;
            }

            public int getTaskType() {
                return taskType;
            }

            public void setBagId(String bagId) {
                this.bagId = bagId;
            }

            public void setFinish(double finish) {
                this.finish = finish;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setHomeworkName(String homeworkName) {
                this.homeworkName = homeworkName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPassageType(String passageType) {
                this.passageType = passageType;
            }

            public void setScoreRate(double scoreRate) {
                this.scoreRate = scoreRate;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }
        }
    }
}
