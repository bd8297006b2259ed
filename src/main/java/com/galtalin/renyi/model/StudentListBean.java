/*
 * Wraps a status code and one page of students: an int total_page and a list of rows, each row
 * holding an id, an image address and two name strings.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of api.example/teachstilist: one page of the teacher's students.
 * total_page is a number; the callers compare it with their page counter.
 */
public class StudentListBean {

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
         * An int, so it needs no parsing and reads 0 if never set; for example, page 2 of
         * total_page 3 leaves one more page, while page 3 reaches it.
         */
        private int total_page;
        /**
         * This page's rows only; the getter returns this same list, so a caller merging pages into
         * it changes the bean.
         */
        private List<SDataBean> s_data;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<SDataBean> getS_data() {
            return s_data;
        }

        public void setS_data(List<SDataBean> s_data) {
            this.s_data = s_data;
        }

        public static class SDataBean {

            private String s_id;
            private String head_img;
            /**
             * Two name fields, sname and name, both kept as text; neither falls back to the other
             * when null.
             */
            private String sname;
            private String name;

            public String getS_id() {
                return s_id;
            }

            public void setS_id(String s_id) {
                this.s_id = s_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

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
        }
    }
}
