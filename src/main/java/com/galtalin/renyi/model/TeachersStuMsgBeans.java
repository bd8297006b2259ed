/*
 * Wraps the hub-header reply as code plus one DataBean holding four text fields, filled by Gson
 * through JsonUtils.getResultCodeList with the field names as keys.
 */
package com.galtalin.renyi.model;

/**
 * Reply of edu.example/stu_info_index: the header of a student's hub.
 */
public class TeachersStuMsgBeans {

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

        /**
         * sname and name are read from separate keys into separate fields; neither is derived from
         * the other here.
         */
        private String sname;
        private String name;
        /**
         * Kept as text, so any test on it is a string comparison, and a missing key gives null.
         */
        private String is_service;
        private String head_img;

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_service() {
            return is_service;
        }

        public void setIs_service(String is_service) {
            this.is_service = is_service;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }
    }
}
