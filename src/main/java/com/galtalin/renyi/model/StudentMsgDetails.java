/*
 * Holds one student's profile as parsed by Gson through JsonUtils.getResultCodeList. The outer
 * object carries the reply's code and a single data object, and DataBean carries the profile's
 * thirteen text fields. Field names double as the JSON keys, so renaming one, even to fix its
 * spelling, stops that key from being read and leaves the field null.
 */
package com.galtalin.renyi.model;

/**
 * Reply of api.example/stupersonalinfo: a student's profile.
 */
public class StudentMsgDetails {

    /**
     * Status of the reply as text; nothing here checks it, so a caller compares it itself before
     * trusting data.
     */
    private String code;
    /**
     * Null when the reply has no data key or its value is JSON null; read getCode first and guard
     * data before calling its getters.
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

    /**
     * Every field is a String, so the times, the score and the image reference keep whatever form
     * the server sends. A JSON number in any of them is read as its text, and a missing key leaves
     * the field null.
     */
    public static class DataBean {

        private String sname;
        private String sex;
        private String apply_county;
        private String apply_diploma;
        private String apply_profession;
        /**
         * apply_time and complete_time stay text, not dates, so any ordering or arithmetic on them
         * needs parsing by the caller.
         */
        private String apply_time;
        private String complete_time;
        private String class_type;
        private String contract_project;
        private String contract_abroad_programs;
        private String language_score;
        private String email;
        /**
         * Kept exactly as sent; nothing here loads or checks it.
         */
        private String head_img;

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getApply_county() {
            return apply_county;
        }

        public void setApply_county(String apply_county) {
            this.apply_county = apply_county;
        }

        public String getApply_diploma() {
            return apply_diploma;
        }

        public void setApply_diploma(String apply_diploma) {
            this.apply_diploma = apply_diploma;
        }

        public String getApply_profession() {
            return apply_profession;
        }

        public void setApply_profession(String apply_profession) {
            this.apply_profession = apply_profession;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(String complete_time) {
            this.complete_time = complete_time;
        }

        public String getClass_type() {
            return class_type;
        }

        public void setClass_type(String class_type) {
            this.class_type = class_type;
        }

        public String getContract_project() {
            return contract_project;
        }

        public void setContract_project(String contract_project) {
            this.contract_project = contract_project;
        }

        public String getContract_abroad_programs() {
            return contract_abroad_programs;
        }

        public void setContract_abroad_programs(String contract_abroad_programs) {
            this.contract_abroad_programs = contract_abroad_programs;
        }

        public String getLanguage_score() {
            return language_score;
        }

        public void setLanguage_score(String language_score) {
            this.language_score = language_score;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }
    }
}
