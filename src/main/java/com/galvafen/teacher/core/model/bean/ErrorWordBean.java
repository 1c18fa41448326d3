/*
 * Holds error statistics as the data of a BaseBean: two maps that count errors, one keyed by sound
 * mark and one keyed by word. ErrorWordData is a separate per-word record of a name, an error
 * count and a rate, filled through its constructors or setters.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.Map;

public class ErrorWordBean extends BaseBean {

    private  Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Values are boxed Integers, so looking up a missing key gives null, and unboxing that
         * into an int throws NullPointerException.
         */
        private Map<String,Integer> soundmarksStat;

        private Map<String,Integer> wordsStat;

        public Map<String, Integer> getSoundmarksStat() {
            return soundmarksStat;
        }

        public Map<String, Integer> getWordsStat() {
            return wordsStat;
        }

        public void setSoundmarksStat(Map<String, Integer> soundmarksStat) {
            this.soundmarksStat = soundmarksStat;
        }

        public void setWordsStat(Map<String, Integer> wordsStat) {
            this.wordsStat = wordsStat;
        }

    }

    public static class StatData{

    }

    public static class ErrorWordData {
        public ErrorWordData() {
        }

        /**
         * This form leaves rate at its default, so new ErrorWordData("x", 3) reports a rate of
         * 0.0.
         */
        public ErrorWordData(String wordName, int errorCount) {
            this.wordName = wordName;
            this.errorCount = errorCount;
        }

        /**
         * All three fields are set here, and rate is stored as given with no range check.
         */
        public ErrorWordData(String wordName, int errorCount, double rate) {
            this.wordName = wordName;
            this.errorCount = errorCount;
            this.rate = rate;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public double getRate() {
            return rate;
        }

        public String getWordName() {
            return wordName;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setWordName(String wordName) {
            this.wordName = wordName;
        }

        private int errorCount;
        private double rate;
        private String wordName;
    }
}
