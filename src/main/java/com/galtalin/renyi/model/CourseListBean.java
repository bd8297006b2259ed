/*
 * Maps a class-list reply: a code, then data holding total_page and the page's rows in c_data.
 * CourseListAdapter parses the teachcourselist reply into it and acts only on code "800" when the
 * reply is for the c_date it last asked for. It then sets its last page from total_page and adds
 * c_data to its rows, clearing them first when the reply is for page 1.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of api.example/teachcourselist, edu.example/get_project_course and
 * edu.example/get_base_course: one page (10 rows) of classes, ordered by day and start.
 * total_page is a number; c_status runs "0" to "9".
 */
public class CourseListBean {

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
         * CourseListAdapter fetches another page only while its 1-based page is below this number.
         * With total_page 3 it loads pages 2 and 3 and then stops, because 3 is not below 3; a
         * value of 0 or 1 means no further requests.
         */
        private int total_page;
        /**
         * CourseListAdapter appends this list to its rows as it is. An empty list on page 1 leaves
         * no rows and makes the adapter show its empty-state view.
         */
        private List<CDataBean> c_data;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<CDataBean> getC_data() {
            return c_data;
        }

        public void setC_data(List<CDataBean> c_data) {
            this.c_data = c_data;
        }
    }

    /**
     * One class row; a row opens ClassCourseDetalisActivity with c_id as "cid".
     */
    public static class CDataBean {

        private String c_id;
        private String c_name;
        private String c_type;
        /**
         * The adapter shows these three fields as c_date, one space, c_start_time, a hyphen and
         * c_end_time.
         */
        private String c_date;
        private String c_start_time;
        private String c_end_time;
        /**
         * CourseListAdapter.getStatusText parses this with Integer.parseInt and uses the result as
         * an index into its ten labels, so "3" picks the fourth label.
         */
        private String c_status;
        private String s_name;
        private String head_img;

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public String getC_name() {
            return c_name;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public String getC_type() {
            return c_type;
        }

        public void setC_type(String c_type) {
            this.c_type = c_type;
        }

        public String getC_date() {
            return c_date;
        }

        public void setC_date(String c_date) {
            this.c_date = c_date;
        }

        public String getC_start_time() {
            return c_start_time;
        }

        public void setC_start_time(String c_start_time) {
            this.c_start_time = c_start_time;
        }

        public String getC_end_time() {
            return c_end_time;
        }

        public void setC_end_time(String c_end_time) {
            this.c_end_time = c_end_time;
        }

        public String getC_status() {
            return c_status;
        }

        public void setC_status(String c_status) {
            this.c_status = c_status;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }
    }
}
