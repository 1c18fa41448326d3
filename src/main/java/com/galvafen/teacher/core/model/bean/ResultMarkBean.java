/*
 * Holds a scored text: refText, plus a result whose details list gives a score per unit, and each
 * detail's phone list gives finer scores. Every level implements Serializable, so the whole tree
 * can go through Java serialization.
 */
package com.galvafen.teacher.core.model.bean;

import java.io.Serializable;
import java.util.List;

public class ResultMarkBean implements Serializable {

    private String refText;
    private ResultBean result;

    public String getRefText() {
        return refText;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Serialization writes the concrete List object held here, so that object must itself be
         * serializable, or writing fails with NotSerializableException.
         */
        private List<DetailsBean> details;

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        public static class DetailsBean implements Serializable {

            private String charX;
            /**
             * A double, so it keeps fractional scores; an unset score reads as 0.0, which cannot
             * be told apart from a real zero.
             */
            private double score;
            private List<Phone> phone;

            public String getCharX() {
                return charX;
            }

            public double getScore() {
                return score;
            }

            public List<Phone> getPhone() {
                return phone;
            }

            public void setCharX(String charX) {
                this.charX = charX;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setPhone(List<Phone> phone) {
                this.phone = phone;
            }

            /**
             * Same charX and score shape as DetailsBean, one level down, with no further nesting.
             */
            public static class Phone implements Serializable {

                private String charX;
                private double score;

                public String getCharX() {
                    return charX;
                }

                public double getScore() {
                    return score;
                }

                public void setCharX(String charX) {
                    this.charX = charX;
                }

                public void setScore(double score) {
                    this.score = score;
                }
            }
        }
    }
}
