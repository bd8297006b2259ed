/*
 * Wraps a status code and a list of DataBean rows, each with ten text fields: the app_university
 * and app_profession names, an end time, a site address, an offer picture with its size, and an
 * admission status with its scholarship and remark text.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of school.example/offerenroll (a student's offers) and of
 * edu-server.example/targetcollege (target schools, which read only the first three fields).
 * width and height are the offer picture's size as numeric text. admit_status "1" shows
 * scholarship, "2" and "3" show remark.
 */
public class OfferBean {

    private String code;
    /**
     * A list, unlike the single DataBean of most replies here; the getter returns this same list,
     * and it is null until setData is called.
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

        private String app_university;
        private String app_profession;
        /**
         * End time as raw text; nothing here parses or compares it.
         */
        private String end_time;
        private String site_url;
        private String offer_pic;
        /**
         * Kept as text, so using them to size a view means parsing; for a 600 by 800 picture, the
         * strings "600" and "800" give a height-to-width ratio of 800/600, about 1.33.
         */
        private String width;
        private String height;
        /**
         * Stored as text, so the status checks are string comparisons; nothing here stops
         * scholarship and remark from both being set, whatever the status.
         */
        private String admit_status;
        private String scholarship;
        private String remark;

        public String getApp_university() {
            return app_university;
        }

        public void setApp_university(String app_university) {
            this.app_university = app_university;
        }

        public String getApp_profession() {
            return app_profession;
        }

        public void setApp_profession(String app_profession) {
            this.app_profession = app_profession;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getOffer_pic() {
            return offer_pic;
        }

        public void setOffer_pic(String offer_pic) {
            this.offer_pic = offer_pic;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getAdmit_status() {
            return admit_status;
        }

        public void setAdmit_status(String admit_status) {
            this.admit_status = admit_status;
        }

        public String getScholarship() {
            return scholarship;
        }

        public void setScholarship(String scholarship) {
            this.scholarship = scholarship;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
