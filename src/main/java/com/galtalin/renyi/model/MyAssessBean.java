/*
 * Holds a reply with a code, a message, a sign string and a list of entries, each entry having six
 * text fields. It has plain getters and setters with no checks, and fields stay null until set.
 */
package com.galtalin.renyi.model;

import java.util.List;

public class MyAssessBean {

    private String code;
    private String message;
    /**
     * Sits beside the list at the top level: one value for the whole reply, not one per entry.
     */
    private String study_evaluat_result_sign;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStudy_evaluat_result_sign() {
        return study_evaluat_result_sign;
    }

    public void setStudy_evaluat_result_sign(String study_evaluat_result_sign) {
        this.study_evaluat_result_sign = study_evaluat_result_sign;
    }

    /**
     * Returns the stored list itself or null; callers must tell an absent list apart from an empty
     * one.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field of an entry is a String, so evaluat_time and evaluat_id need parsing before any
     * use other than as text.
     */
    public static class DataBean {

        private String evaluat_id;
        private String evaluat_time;
        private String evaluat_teacher;
        private String evaluat_result;
        private String evaluat_type;
        private String evaluat_name;

        public String getEvaluat_id() {
            return evaluat_id;
        }

        public void setEvaluat_id(String evaluat_id) {
            this.evaluat_id = evaluat_id;
        }

        public String getEvaluat_time() {
            return evaluat_time;
        }

        /**
         * Stores the text as given, with no format check.
         */
        public void setEvaluat_time(String evaluat_time) {
            this.evaluat_time = evaluat_time;
        }

        public String getEvaluat_teacher() {
            return evaluat_teacher;
        }

        public void setEvaluat_teacher(String evaluat_teacher) {
            this.evaluat_teacher = evaluat_teacher;
        }

        public String getEvaluat_result() {
            return evaluat_result;
        }

        public void setEvaluat_result(String evaluat_result) {
            this.evaluat_result = evaluat_result;
        }

        public String getEvaluat_type() {
            return evaluat_type;
        }

        public void setEvaluat_type(String evaluat_type) {
            this.evaluat_type = evaluat_type;
        }

        public String getEvaluat_name() {
            return evaluat_name;
        }

        public void setEvaluat_name(String evaluat_name) {
            this.evaluat_name = evaluat_name;
        }
    }
}
