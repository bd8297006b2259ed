/*
 * Wraps a status code and a DataBean holding a message's title, creation time and body, all as
 * text.
 */
package com.galtalin.renyi.model;

/**
 * Reply of the portal's message_detail GET: one message.
 */
public class MsgDetailsBean {

    private String code;
    /**
     * Null until setData runs, so reading the title first needs a check on this object.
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

        private String title;
        /**
         * Creation time as the raw text set on it; no date parsing or format check happens here.
         */
        private String createtime;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
