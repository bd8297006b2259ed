/*
 * Wraps a status code and a list of project rows, each holding six text fields, among them an
 * evaluation id and the status and type strings that the class comment's rule reads.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of edu.example/newproject_list and api.example/tprojectlist: a student's projects.
 * A row of type other than "0" with status "0" can be sent for evaluation, which makes it "1".
 */
public class ProjectBean {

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

        /**
         * Row id as text, kept apart from project_name, so two rows may share a name but differ
         * here.
         */
        private String evaluat_id;
        private String project_name;
        private String eduadmin_name;
        private String teacher_name;
        /**
         * status and type are strings, so the rule works by text comparison: a row with type "2"
         * and status "0" qualifies, while a row with type "0" never does, whatever its status.
         * Nothing in this class moves status from "0" to "1"; that change has to come through
         * setStatus or a fresh reply.
         */
        private String status;
        private String type;

        public String getEvaluat_id() {
            return evaluat_id;
        }

        public void setEvaluat_id(String evaluat_id) {
            this.evaluat_id = evaluat_id;
        }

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
