/*
 * Carries a reply code and a list of records, each a flat set of four strings with getters and
 * setters and no logic of its own. Nothing here checks code or fills in missing values, and a
 * field that nothing sets stays null.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of edu.example/course_opt (a class's changes, read with handle_name) and of
 * edu.school.example/get_pro_handle_recorder (a project's records, read with handle_person).
 */
public class CourseHestoryBean {

    private String code;
    /**
     * data is a bare list here, whereas CourseListBean nests its rows under a DataBean with a page
     * count; this reply has no paging fields.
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

        private String handle_time;
        private String handle_person;
        private String handle_name;
        private String handle_content;

        public String getHandle_time() {
            return handle_time;
        }

        public void setHandle_time(String handle_time) {
            this.handle_time = handle_time;
        }

        public String getHandle_person() {
            return handle_person;
        }

        public void setHandle_person(String handle_person) {
            this.handle_person = handle_person;
        }

        public String getHandle_name() {
            return handle_name;
        }

        public void setHandle_name(String handle_name) {
            this.handle_name = handle_name;
        }

        public String getHandle_content() {
            return handle_content;
        }

        public void setHandle_content(String handle_content) {
            this.handle_content = handle_content;
        }
    }
}
