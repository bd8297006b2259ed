/*
 * Maps the reply for a single class: a code, then one data object. That object holds the class's
 * times and status, its student and profession, the key points, the homework (title, description,
 * time, a photo list and an evaluation) and progress fields. Every value is a String except
 * homework_list, so flags and counts arrive as text, and callers compare or parse them, since no
 * field is checked or converted here. It shares c_id, c_name, c_type, c_start_time, c_end_time,
 * c_status, s_name and head_img with CourseListBean.CDataBean, but has no c_date.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of api.example/teaapinewcourseinfo: one class with its student, key points,
 * homework and the teacher's comment. c_status runs "0" to "9".
 */
public class FirstCourseDataBean {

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

        private String c_id;
        private String c_name;
        private String c_type;
        /**
         * Unlike the list rows, there is no separate c_date here, so the day is not a field of
         * this reply.
         */
        private String c_start_time;
        private String c_end_time;
        /**
         * Uses the same scale as the list rows. CourseListAdapter.getStatusText turns "0" to "9"
         * into a label by index and throws for text that is not a number in that range.
         */
        private String c_status;
        /**
         * The student's id as text; CourseListAdapter sends a form field of the same name to
         * filter its class list, where "-1" means any student.
         */
        private String s_id;
        private String s_name;
        private String profess_name;
        private String head_img;
        private String c_key;
        private String add_homework;
        /**
         * has_homework_pic, like has_progress and is_first, is a flag kept as text. Compare it
         * with equals, because == tests whether two String objects are the same object.
         */
        private String has_homework_pic;
        private String homework_title;
        private String homework_desc;
        private String homework_time;
        /**
         * A list field that nothing set stays null, so check it before looping. Each entry is an
         * object wrapping one string, not a bare string.
         */
        private List<HomeworkListBean> homework_list;
        private String homework_evaluate;
        private String has_progress;
        private String content_id;
        /**
         * Kept as text. To show it on a progress bar such as the one ViewHolder.setCBProgress
         * sets, parse it to an int first, since that setter takes an int.
         */
        private String project_progress;
        private String is_first;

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

        public String getS_id() {
            return s_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getProfess_name() {
            return profess_name;
        }

        public void setProfess_name(String profess_name) {
            this.profess_name = profess_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getC_key() {
            return c_key;
        }

        public void setC_key(String c_key) {
            this.c_key = c_key;
        }

        public String getAdd_homework() {
            return add_homework;
        }

        public void setAdd_homework(String add_homework) {
            this.add_homework = add_homework;
        }

        public String getHas_homework_pic() {
            return has_homework_pic;
        }

        public void setHas_homework_pic(String has_homework_pic) {
            this.has_homework_pic = has_homework_pic;
        }

        public String getHomework_title() {
            return homework_title;
        }

        public void setHomework_title(String homework_title) {
            this.homework_title = homework_title;
        }

        public String getHomework_desc() {
            return homework_desc;
        }

        public void setHomework_desc(String homework_desc) {
            this.homework_desc = homework_desc;
        }

        public String getHomework_time() {
            return homework_time;
        }

        public void setHomework_time(String homework_time) {
            this.homework_time = homework_time;
        }

        public List<HomeworkListBean> getHomework_list() {
            return homework_list;
        }

        public void setHomework_list(List<HomeworkListBean> homework_list) {
            this.homework_list = homework_list;
        }

        public String getHomework_evaluate() {
            return homework_evaluate;
        }

        public void setHomework_evaluate(String homework_evaluate) {
            this.homework_evaluate = homework_evaluate;
        }

        public String getHas_progress() {
            return has_progress;
        }

        public void setHas_progress(String has_progress) {
            this.has_progress = has_progress;
        }

        public String getContent_id() {
            return content_id;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public String getProject_progress() {
            return project_progress;
        }

        public void setProject_progress(String project_progress) {
            this.project_progress = project_progress;
        }

        public String getIs_first() {
            return is_first;
        }

        public void setIs_first(String is_first) {
            this.is_first = is_first;
        }

        /**
         * One homework photo; scalar is its URL.
         */
        public static class HomeworkListBean {

            /**
             * Named for the single key each entry object carries; the getter returns the string
             * inside it.
             */
            private String scalar;

            public String getScalar() {
                return scalar;
            }

            public void setScalar(String scalar) {
                this.scalar = scalar;
            }
        }
    }
}
