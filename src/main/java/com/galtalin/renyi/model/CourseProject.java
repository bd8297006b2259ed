/*
 * Carries a reply code and a list of projects, each with a name and two counts held as strings.
 * Nothing here converts the counts, so a caller that needs numbers must parse time_count and
 * time_sumcount itself.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of edu.course.example/newtime_list: a student's class-hour projects with the
 * classes done and the total, as numeric text.
 */
public class CourseProject {

    private String code;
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
        /**
         * Integer.parseInt fails with a NumberFormatException on empty or non-numeric text, and a
         * field that nothing set stays null, so callers need to handle both before doing
         * arithmetic.
         */
        private String time_count;
        private String time_sumcount;

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getTime_count() {
            return time_count;
        }

        public void setTime_count(String time_count) {
            this.time_count = time_count;
        }

        public String getTime_sumcount() {
            return time_sumcount;
        }

        public void setTime_sumcount(String time_sumcount) {
            this.time_sumcount = time_sumcount;
        }
    }
}
