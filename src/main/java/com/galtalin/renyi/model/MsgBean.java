/*
 * Wraps a status code and a DataBean whose three counts are stored and returned exactly as set,
 * without parsing.
 */
package com.galtalin.renyi.model;

/**
 * Reply of teacherinfoindex (api.example and edu.school.example): unread counts of the three
 * message kinds, as numeric text.
 */
public class MsgBean {

    /**
     * Reply status as text; callers decide what counts as success.
     */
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
         * Each count stays a String, so showing one needs no conversion, while comparing one with
         * zero means parsing it and handling null first.
         */
        private String gonggao_count;
        private String cour_info_count;
        private String sys_info_count;

        public String getGonggao_count() {
            return gonggao_count;
        }

        public void setGonggao_count(String gonggao_count) {
            this.gonggao_count = gonggao_count;
        }

        public String getCour_info_count() {
            return cour_info_count;
        }

        public void setCour_info_count(String cour_info_count) {
            this.cour_info_count = cour_info_count;
        }

        public String getSys_info_count() {
            return sys_info_count;
        }

        public void setSys_info_count(String sys_info_count) {
            this.sys_info_count = sys_info_count;
        }
    }
}
