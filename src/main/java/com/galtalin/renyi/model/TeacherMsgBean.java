/*
 * Wraps the contact reply as code plus one DataBean of three text fields, filled by Gson through
 * JsonUtils.getResultCodeList under the same field names. data is null when the reply lacks it.
 */
package com.galtalin.renyi.model;

/**
 * Reply of edu-server.example/eduinfo: the edu-admin's contact card.
 */
public class TeacherMsgBean {

    private String code;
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

        private String member_name;
        /**
         * Kept as text, so leading zeros and symbols survive parsing; a missing key leaves it
         * null.
         */
        private String work_phone;
        private String head_url;

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getWork_phone() {
            return work_phone;
        }

        public void setWork_phone(String work_phone) {
            this.work_phone = work_phone;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }
    }
}
