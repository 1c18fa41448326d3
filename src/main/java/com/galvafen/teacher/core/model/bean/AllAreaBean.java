/*
 * Carries a region list under data, as provinces that nest cities and districts, plus a separate
 * grade list. ProvinceData is comparable by its letter field, so sorting a list of provinces
 * orders them by that string. AreaDate refers to itself through cities and districts, which gives
 * a tree of any depth. GradeData has the same flat fields as an area node but no children.
 */
package com.galvafen.teacher.core.model.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class AllAreaBean extends BaseBean{

    /**
     * Provinces in the order set; passing this list to Collections.sort uses compareTo below.
     */
    private List<ProvinceData> data;

    /**
     * Separate from data: setData never touches it, and it stays null until setGradeData runs.
     */
    private List<GradeData> mGradeData;

    public List<ProvinceData> getData() {
        return data;
    }

    public List<GradeData> getGradeData() {
        return mGradeData;
    }

    public void setData(List<ProvinceData> data) {
        this.data = data;
    }

    public void setGradeData(List<GradeData> gradeData) {
        this.mGradeData = gradeData;
    }

    public static class ProvinceData implements Comparable<ProvinceData>{

        private List<AreaDate> cities;
        private String id;
        private String letter;
        private String name;
        /**
         * An int, so an unset parent id reads as 0.
         */
        private int pid;
        private boolean status;

        public List<AreaDate> getCities() {
            return cities;
        }

        public String getId() {
            return id;
        }

        public String getLetter() {
            return letter;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }


        public boolean isStatus() {
            return status;
        }

        public void setCities(List<AreaDate> cities) {
            this.cities = cities;
        }


        public void setId(String id) {
            this.id = id;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }


        public void setStatus(boolean status) {
            this.status = status;
        }


        /**
         * Compares letter with String.compareTo, which orders by character code: "B" against "A"
         * gives 1, so B sorts after A, and any uppercase letter sorts before any lowercase one. A
         * null letter on either side throws NullPointerException. Equal letters give 0 even though
         * equals is not overridden, so two different provinces can tie.
         */
        @Override
        public int compareTo(@NonNull ProvinceData o) {
            return letter.compareTo(o.letter);
        }
    }

    public static class AreaDate{
        /**
         * Both child lists reuse AreaDate, so one class serves the city and district levels;
         * either list may be null, which a recursive walk must check before descending.
         */
        private List<AreaDate> cities;
        private List<AreaDate> districts;
        private String id;
        private String letter;
        private String name;
        private int pid;
        private boolean status;

        public List<AreaDate> getCities() {
            return cities;
        }

        public List<AreaDate> getDistricts() {
            return districts;
        }

        public String getId() {
            return id;
        }

        public String getLetter() {
            return letter;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public boolean isStatus() {
            return status;
        }

        public void setCities(List<AreaDate> cities) {
            this.cities = cities;
        }

        public void setDistricts(List<AreaDate> districts) {
            this.districts = districts;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    public static class GradeData {

        private String id;
        private String name;
        private String letter;
        private int pid;
        private boolean status;


        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLetter() {
            return letter;
        }

        public int getPid() {
            return pid;
        }

        public boolean isStatus() {
            return status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

}
