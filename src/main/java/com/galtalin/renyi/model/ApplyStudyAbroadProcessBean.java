/*
 * Holds a reply made of a code, a message and a data object, with plain getters and setters and no
 * checks. The data object gathers the stages of one application: four single objects (deposit,
 * service, visa, stay), four lists (calibration, document, apply, offer) and three strings. Every
 * leaf value is a String, and every field stays null until its setter is called, so readers must
 * test for null.
 */
package com.galtalin.renyi.model;

import java.util.List;

public class ApplyStudyAbroadProcessBean {

    /**
     * Held as text, so callers compare it as a string, not as a number.
     */
    private String code;
    private String message;
    /**
     * Null until set; nothing here creates an empty DataBean.
     */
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

    /**
     * The nested types are static, so each can be built without an outer instance.
     */
    public static class DataBean {

        /**
         * Same name as the field in ApplyBean, but this one belongs to the whole data object, not
         * to one entry of the apply list.
         */
        private String app_status;
        private String collect;
        /**
         * Each of the four single stage objects below may be null independently; one being set
         * says nothing about the others.
         */
        private DepositBean deposit;
        private ServiceBean service;
        private VisaBean visa;
        private StayBean stay;
        private String endofcontract;
        /**
         * The four lists may be null, which is not the same as empty; callers that loop over them
         * must tell the two cases apart.
         */
        private List<CalibrationBean> calibration;
        private List<DocumentBean> document;
        private List<ApplyBean> apply;
        private List<OfferBean> offer;

        public String getApp_status() {
            return app_status;
        }

        public void setApp_status(String app_status) {
            this.app_status = app_status;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        /**
         * Returns the stored object itself, so changes made through it show up in this bean.
         */
        public DepositBean getDeposit() {
            return deposit;
        }

        public void setDeposit(DepositBean deposit) {
            this.deposit = deposit;
        }

        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public VisaBean getVisa() {
            return visa;
        }

        /**
         * Replaces the whole visa object; passing null clears it.
         */
        public void setVisa(VisaBean visa) {
            this.visa = visa;
        }

        public StayBean getStay() {
            return stay;
        }

        public void setStay(StayBean stay) {
            this.stay = stay;
        }

        /**
         * Returns the text unchanged; nothing here turns it into a date or a flag.
         */
        public String getEndofcontract() {
            return endofcontract;
        }

        public void setEndofcontract(String endofcontract) {
            this.endofcontract = endofcontract;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * alters this bean.
         */
        public List<CalibrationBean> getCalibration() {
            return calibration;
        }

        /**
         * Stores the reference it is given; later changes to the caller's list are seen here.
         */
        public void setCalibration(List<CalibrationBean> calibration) {
            this.calibration = calibration;
        }

        public List<DocumentBean> getDocument() {
            return document;
        }

        public void setDocument(List<DocumentBean> document) {
            this.document = document;
        }

        public List<ApplyBean> getApply() {
            return apply;
        }

        public void setApply(List<ApplyBean> apply) {
            this.apply = apply;
        }

        /**
         * Like the other list getters, hands back the live list or null.
         */
        public List<OfferBean> getOffer() {
            return offer;
        }

        public void setOffer(List<OfferBean> offer) {
            this.offer = offer;
        }

        /**
         * Fields for the deposit stage; deposit is the only field not shared with ServiceBean.
         */
        public static class DepositBean {

            private String app_university;
            private String app_profession;
            private String entrance_time;
            /**
             * A String like the rest; a caller that needs a number must parse it and handle null
             * or bad text.
             */
            private String deposit;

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

            public String getEntrance_time() {
                return entrance_time;
            }

            public void setEntrance_time(String entrance_time) {
                this.entrance_time = entrance_time;
            }

            public String getDeposit() {
                return deposit;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }
        }

        /**
         * Same fields as DepositBean without deposit, yet a separate type, so neither can be
         * passed where the other is expected.
         */
        public static class ServiceBean {

            private String app_university;
            private String app_profession;
            private String entrance_time;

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

            public String getEntrance_time() {
                return entrance_time;
            }

            public void setEntrance_time(String entrance_time) {
                this.entrance_time = entrance_time;
            }
        }

        /**
         * Adds width, height and sign_url to the three fields it shares with the other stage
         * objects.
         */
        public static class VisaBean {

            private String app_university;
            private String app_profession;
            private String entrance_time;
            /**
             * width and height are Strings, so any use as numbers needs parsing, and the caller
             * must handle null and non-numeric text.
             */
            private String width;
            private String height;
            private String sign_url;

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

            public String getEntrance_time() {
                return entrance_time;
            }

            public void setEntrance_time(String entrance_time) {
                this.entrance_time = entrance_time;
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

            /**
             * Returned as stored; nothing checks that it forms a valid address.
             */
            public String getSign_url() {
                return sign_url;
            }

            public void setSign_url(String sign_url) {
                this.sign_url = sign_url;
            }
        }


        /**
         * Has the same fields as VisaBean, but no shared type links them, so a change to one shape
         * must be copied to the other by hand.
         */
        public static class StayBean {

            private String app_university;
            private String app_profession;
            private String entrance_time;
            private String width;
            private String height;
            private String sign_url;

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

            public String getEntrance_time() {
                return entrance_time;
            }

            public void setEntrance_time(String entrance_time) {
                this.entrance_time = entrance_time;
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

            public String getSign_url() {
                return sign_url;
            }

            public void setSign_url(String sign_url) {
                this.sign_url = sign_url;
            }
        }

        /**
         * Uses end_time where the single stage objects use entrance_time.
         */
        public static class CalibrationBean {

            private String app_university;
            private String app_profession;
            private String end_time;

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

            /**
             * Returned as stored text; ordering entries by time needs parsing, since comparing
             * these strings as text may not sort them by time.
             */
            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }

        /**
         * Same fields as CalibrationBean; only their type tells the two apart.
         */
        public static class DocumentBean {

            private String app_university;
            private String app_profession;
            private String end_time;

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
        }

        /**
         * Adds its own app_status, one per entry in the apply list.
         */
        public static class ApplyBean {

            private String app_university;
            private String app_profession;
            private String end_time;
            private String app_status;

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

            /**
             * Per-entry status, separate from the app_status in DataBean; nothing here keeps the
             * two in agreement.
             */
            public String getApp_status() {
                return app_status;
            }

            public void setApp_status(String app_status) {
                this.app_status = app_status;
            }
        }

        /**
         * Adds admit_status, one per entry in the offer list; it is a String, and no fixed set of
         * values is enforced here.
         */
        public static class OfferBean {

            private String app_university;
            private String app_profession;
            private String end_time;
            private String admit_status;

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

            public String getAdmit_status() {
                return admit_status;
            }

            /**
             * Stores the value as given; no check limits what it may hold.
             */
            public void setAdmit_status(String admit_status) {
                this.admit_status = admit_status;
            }
        }
    }
}
