/*
 * Wraps a reply whose data is a JSON array. Gson, through JsonUtils.getResultCodeList, builds one
 * DataBean per element, each with four text fields.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of edu.example/newmakeup_list: a student's typesetting lessons.
 * evaluate_result "4" start, "5" in progress, "6" done.
 */
public class TypesettingBean {

    private String code;
    /**
     * A List rather than one object, so a reply whose data is an object fails the parse. An empty
     * array gives an empty list, and a missing key gives null.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String project_name;
        private String eduadmin_name;
        private String teacher_name;
        /**
         * Held as text, so "4" matches only as a string. A missing key gives null, and any other
         * value is kept unchanged.
         */
        private String evaluate_result;

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getEduadmin_name() {
            return eduadmin_name;
        }

        public void setEduadmin_name(String eduadmin_name) {
            this.eduadmin_name = eduadmin_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getEvaluate_result() {
            return evaluate_result;
        }

        public void setEvaluate_result(String evaluate_result) {
            this.evaluate_result = evaluate_result;
        }
    }
}
