/*
 * Wraps a status code and one page of messages, held as an int page count and a row list; every
 * row field is text.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of edu.school.example/teacherinfosystem, teacherinfocourse and teachergonggao:
 * one page of messages. per_page is a number: the count of pages, compared with the
 * page counter.
 */
public class MyMsgSysAndCourBean {

    private String code;
    /**
     * Page body; stays null until setData is called.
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

        /**
         * An int, unlike the text counts elsewhere in these replies, so it needs no parsing; left
         * unset, it reads 0 rather than null.
         */
        private int per_page;
        /**
         * Rows of this page; the getter returns this same list, so a caller that appends the next
         * page's rows into it is also changing this bean.
         */
        private List<ListBean> list;

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * url_type names the screen a row opens; url_param and stu_id carry its id.
         */
        public static class ListBean {

            /**
             * The message's own id, as text.
             */
            private String id;
            private String title;
            private String content;
            /**
             * Time added, as raw text; rows are kept in list order, and nothing here sorts them by
             * it.
             */
            private String add_time;
            /**
             * All three navigation values are plain strings with no check that they agree, so a
             * row may carry a url_type whose id fields are null.
             */
            private String url_type;
            private String url_param;
            private String stu_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getUrl_type() {
                return url_type;
            }

            public void setUrl_type(String url_type) {
                this.url_type = url_type;
            }

            public String getUrl_param() {
                return url_param;
            }

            public void setUrl_param(String url_param) {
                this.url_param = url_param;
            }

            public String getStu_id() {
                return stu_id;
            }

            public void setStu_id(String stu_id) {
                this.stu_id = stu_id;
            }
        }
    }
}
