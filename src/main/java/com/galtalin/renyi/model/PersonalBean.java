/*
 * Wraps a status code and one DataBean of six text values: four class counts, an image address and
 * an id.
 */
package com.galtalin.renyi.model;

/**
 * Reply of api.example/my_index: the personal tab's class counters and the teacher's
 * avatar and edu-admin id. The counts are text, as TextView.setText takes them.
 */
public class PersonalBean {

    private String code;
    /**
     * Null until setData runs, so every count read goes through this object first.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The total and the three status counts are independent strings; nothing here makes the
         * three add up to the total, so they may disagree.
         */
        private String total_c_count;
        /**
         * Counts stay text: "3" stays "3", and a missing value stays null rather than becoming 0.
         */
        private String daishangke_c_count;
        private String daiqueren_c_count;
        private String yiqueren_c_count;
        private String head_url;
        /**
         * Id as text, returned unchanged; no format is checked here.
         */
        private String edu_id;

        public String getTotal_c_count() {
            return total_c_count;
        }

        public void setTotal_c_count(String total_c_count) {
            this.total_c_count = total_c_count;
        }

        public String getDaishangke_c_count() {
            return daishangke_c_count;
        }

        public void setDaishangke_c_count(String daishangke_c_count) {
            this.daishangke_c_count = daishangke_c_count;
        }

        public String getDaiqueren_c_count() {
            return daiqueren_c_count;
        }

        public void setDaiqueren_c_count(String daiqueren_c_count) {
            this.daiqueren_c_count = daiqueren_c_count;
        }

        public String getYiqueren_c_count() {
            return yiqueren_c_count;
        }

        public void setYiqueren_c_count(String yiqueren_c_count) {
            this.yiqueren_c_count = yiqueren_c_count;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getEdu_id() {
            return edu_id;
        }

        public void setEdu_id(String edu_id) {
            this.edu_id = edu_id;
        }
    }
}
