/*
 * Holds the teacher profile reply as a status code and one DataBean of eleven text fields. Every
 * field, dates and numbers included, is a String stored and returned unchanged, so any formatting,
 * parsing or validation falls to the code that reads it.
 */
package com.galtalin.renyi.model;

/**
 * Reply of school.example/myinfo: the teacher's profile.
 */
public class MyMsgDeatailsBean {

    private String code;
    /**
     * Profile body; null until setData is called.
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

        private String user_name;
        private String account;
        /**
         * Birthday kept as text; no date type or format is imposed, so comparing or formatting it
         * means parsing first.
         */
        private String birthday;
        /**
         * Gender as the text value set; this class maps no codes to labels.
         */
        private String gender;
        /**
         * Held as an id string; this bean holds no region name alongside it.
         */
        private String region_id;
        private String professional;
        private String graduate_college;
        private String degree;
        /**
         * Free text with no length or content limits imposed here.
         */
        private String teach_experince;
        /**
         * Phone number as text, so leading zeros or a plus sign survive unchanged.
         */
        private String job_phone;
        /**
         * Image address as text; nothing here loads or checks it.
         */
        private String head_url;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getProfessional() {
            return professional;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public String getGraduate_college() {
            return graduate_college;
        }

        public void setGraduate_college(String graduate_college) {
            this.graduate_college = graduate_college;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getTeach_experince() {
            return teach_experince;
        }

        public void setTeach_experince(String teach_experince) {
            this.teach_experince = teach_experince;
        }

        public String getJob_phone() {
            return job_phone;
        }

        public void setJob_phone(String job_phone) {
            this.job_phone = job_phone;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }
    }
}
