/*
 * Maps the login reply: a code, a message and a data object with the teacher's ids and name, all
 * as strings. teach_id has the same name as the key CourseListAdapter reads from the
 * "USER_SP_NAME" preferences to fill t_id in its class-list requests.
 */
package com.galtalin.renyi.model;

/**
 * Reply of api.example/teacherlogin: the logged-in teacher's ids and name.
 */
public class Data {

    private String code;
    /**
     * message sits beside code at the top level, unlike the other replies in this package, which
     * carry only code and data.
     */
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String teach_id;
        private String region_id;
        private String member_id;
        private String name;

        public String getTeach_id() {
            return teach_id;
        }

        public void setTeach_id(String teach_id) {
            this.teach_id = teach_id;
        }

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
