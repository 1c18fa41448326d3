/*
 * Carries score-band statistics as the data of a BaseBean in two lists of AllClazz entries, one
 * named allClazz and one named oneClazz. Each entry gives a name, a range string, a count and a
 * student rate. ExamScoreData holds one AllClazz from each side, using the same nested type.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ExamScoreStatisticsBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(final Data data) {
        this.data = data;
    }

    public static class Data {

        private List<AllClazz> allClazz;
        /**
         * oneClazz uses the same AllClazz element type as allClazz, and nothing here requires the
         * two lists to have equal length or matching order.
         */
        private List<AllClazz> oneClazz;

        public List<AllClazz> getAllClazz() {
            return allClazz;
        }

        public List<AllClazz> getOneClazz() {
            return oneClazz;
        }

        public void setAllClazz(final List<AllClazz> allClazz) {
            this.allClazz = allClazz;
        }

        public void setOneClazz(final List<AllClazz> oneClazz) {
            this.oneClazz = oneClazz;
        }

        public static class AllClazz {

            private int count;
            private String nameStr;
            /**
             * range is an unparsed string, and studentRate is a double kept as given, with no
             * check against count.
             */
            private String range;
            private double studentRate;

            public int getCount() {
                return count;
            }

            public String getNameStr() {
                return nameStr;
            }

            public String getRange() {
                return range;
            }

            public double getStudentRate() {
                return studentRate;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setNameStr(String nameStr) {
                this.nameStr = nameStr;
            }

            public void setRange(String range) {
                this.range = range;
            }

            public void setStudentRate(double studentRate) {
                this.studentRate = studentRate;
            }

        }

    }

    /**
     * Holds one entry from each list side by side; pairing entries from the two lists, for example
     * by index, is left to callers.
     */
    public static class ExamScoreData {

        private Data.AllClazz allClazz;
        private Data.AllClazz oneClazz;

        public Data.AllClazz getAllClazz() {
            return allClazz;
        }

        public Data.AllClazz getOneClazz() {
            return oneClazz;
        }

        public void setAllClazz(Data.AllClazz allClazz) {
            this.allClazz = allClazz;
        }

        public void setOneClazz(Data.AllClazz oneClazz) {
            this.oneClazz = oneClazz;
        }

    }

}
