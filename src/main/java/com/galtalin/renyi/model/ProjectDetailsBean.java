/*
 * Wraps a status code and one DataBean with four text fields: the evaluation's name, time, report
 * and teacher.
 */
package com.galtalin.renyi.model;

/**
 * Reply of api.example/projectinfo: one project's evaluation.
 */
public class ProjectDetailsBean {

    /**
     * Reply status as text, never compared here.
     */
    private String code;
    /**
     * Null until setData is called, so code reading the report must check it first.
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

        private String evaluate_name;
        /**
         * Time as raw text, with no date parsing.
         */
        private String evaluate_time;
        /**
         * The report is free text of any length; nothing here trims, limits or formats it.
         */
        private String evaluate_report;
        private String evaluate_teacher;

        public String getEvaluate_name() {
            return evaluate_name;
        }

        public void setEvaluate_name(String evaluate_name) {
            this.evaluate_name = evaluate_name;
        }

        public String getEvaluate_time() {
            return evaluate_time;
        }

        public void setEvaluate_time(String evaluate_time) {
            this.evaluate_time = evaluate_time;
        }

        public String getEvaluate_report() {
            return evaluate_report;
        }

        public void setEvaluate_report(String evaluate_report) {
            this.evaluate_report = evaluate_report;
        }

        public String getEvaluate_teacher() {
            return evaluate_teacher;
        }

        public void setEvaluate_teacher(String evaluate_teacher) {
            this.evaluate_teacher = evaluate_teacher;
        }
    }
}
