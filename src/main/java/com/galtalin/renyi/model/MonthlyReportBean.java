/*
 * Holds the teacher's monthly report as a tree of plain getter/setter beans: the outer object
 * carries a code and a DataBean, and the DataBean carries the month bounds plus four section
 * beans. Each section pairs a total count, kept as text, with a list of rows, and nothing keeps
 * that total in step with the list's size. Every field starts null until its setter runs. Every
 * getter hands back the stored object itself, so a caller that edits a returned list or section
 * changes this report.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of edu.example/teacher_month_data: the month's range and its four sections.
 * A row's id is the student's id.
 */
public class MonthlyReportBean {

    /**
     * Status code of the reply, held as text; this class never compares or parses it, so any test
     * of success lies with the caller.
     */
    private String code;
    /**
     * The whole report body; it stays null until setData is called, so code reading a section must
     * first reach it through a non-null DataBean.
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

    /**
     * Month range plus four independent sections; any of the four may be null on its own, since
     * each has its own setter and none is filled by default.
     */
    public static class DataBean {

        /**
         * Start and end of the month range, kept as the raw text set on them; no format is checked
         * and no order between the two is enforced.
         */
        private String start_month_data;
        private String end_month_data;
        /**
         * The four section beans share one shape, a text total and a row list, but they are
         * separate classes, so a row from one section cannot be placed in another's list.
         */
        private PutongCDataBean putong_c_data;
        private KeshiCDataBean keshi_c_data;
        private BaseCDataBean base_c_data;
        private PaibanCDataBean paiban_c_data;

        public String getStart_month_data() {
            return start_month_data;
        }

        public void setStart_month_data(String start_month_data) {
            this.start_month_data = start_month_data;
        }

        public String getEnd_month_data() {
            return end_month_data;
        }

        public void setEnd_month_data(String end_month_data) {
            this.end_month_data = end_month_data;
        }

        public PutongCDataBean getPutong_c_data() {
            return putong_c_data;
        }

        public void setPutong_c_data(PutongCDataBean putong_c_data) {
            this.putong_c_data = putong_c_data;
        }

        public KeshiCDataBean getKeshi_c_data() {
            return keshi_c_data;
        }

        public void setKeshi_c_data(KeshiCDataBean keshi_c_data) {
            this.keshi_c_data = keshi_c_data;
        }

        public BaseCDataBean getBase_c_data() {
            return base_c_data;
        }

        public void setBase_c_data(BaseCDataBean base_c_data) {
            this.base_c_data = base_c_data;
        }

        public PaibanCDataBean getPaiban_c_data() {
            return paiban_c_data;
        }

        public void setPaiban_c_data(PaibanCDataBean paiban_c_data) {
            this.paiban_c_data = paiban_c_data;
        }

        public static class PutongCDataBean {

            /**
             * Section total as text; it is stored apart from putong_data, so it can differ from
             * that list's size, and a caller that needs a number has to parse it.
             */
            private String total_putong_c_count;
            /**
             * Rows of this section; getPutong_data returns this same list object, so adding to or
             * clearing the result changes what later callers see.
             */
            private List<PutongDataBean> putong_data;

            public String getTotal_putong_c_count() {
                return total_putong_c_count;
            }

            public void setTotal_putong_c_count(String total_putong_c_count) {
                this.total_putong_c_count = total_putong_c_count;
            }

            public List<PutongDataBean> getPutong_data() {
                return putong_data;
            }

            public void setPutong_data(List<PutongDataBean> putong_data) {
                this.putong_data = putong_data;
            }

            /**
             * One row of four text values, id, sname, entry_name and evaluate_time, each null
             * until set.
             */
            public static class PutongDataBean {

                private String id;
                private String sname;
                private String entry_name;
                private String evaluate_time;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSname() {
                    return sname;
                }

                public void setSname(String sname) {
                    this.sname = sname;
                }

                public String getEntry_name() {
                    return entry_name;
                }

                public void setEntry_name(String entry_name) {
                    this.entry_name = entry_name;
                }

                public String getEvaluate_time() {
                    return evaluate_time;
                }

                public void setEvaluate_time(String evaluate_time) {
                    this.evaluate_time = evaluate_time;
                }
            }
        }

        /**
         * Section whose rows carry a pro_name and a done_c_count in place of the entry_name and
         * evaluate_time pair used by the putong and paiban rows.
         */
        public static class KeshiCDataBean {

            private String total_keshi_c_count;
            private List<KeshiDataBean> keshi_data;

            public String getTotal_keshi_c_count() {
                return total_keshi_c_count;
            }

            public void setTotal_keshi_c_count(String total_keshi_c_count) {
                this.total_keshi_c_count = total_keshi_c_count;
            }

            public List<KeshiDataBean> getKeshi_data() {
                return keshi_data;
            }

            public void setKeshi_data(List<KeshiDataBean> keshi_data) {
                this.keshi_data = keshi_data;
            }

            public static class KeshiDataBean {

                private String id;
                private String sname;
                private String pro_name;
                /**
                 * Count held as text, like every other count in this file; summing rows means
                 * parsing each value and deciding what a null or non-numeric entry means.
                 */
                private String done_c_count;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSname() {
                    return sname;
                }

                public void setSname(String sname) {
                    this.sname = sname;
                }

                public String getPro_name() {
                    return pro_name;
                }

                public void setPro_name(String pro_name) {
                    this.pro_name = pro_name;
                }

                public String getDone_c_count() {
                    return done_c_count;
                }

                public void setDone_c_count(String done_c_count) {
                    this.done_c_count = done_c_count;
                }
            }
        }

        /**
         * Section whose rows pair a c_type with a c_count.
         */
        public static class BaseCDataBean {

            private String total_base_c_count;
            private List<BaseDataBean> base_data;

            public String getTotal_base_c_count() {
                return total_base_c_count;
            }

            public void setTotal_base_c_count(String total_base_c_count) {
                this.total_base_c_count = total_base_c_count;
            }

            public List<BaseDataBean> getBase_data() {
                return base_data;
            }

            public void setBase_data(List<BaseDataBean> base_data) {
                this.base_data = base_data;
            }

            public static class BaseDataBean {

                private String id;
                /**
                 * Named s_name here, while the other three row types use sname, so code that reads
                 * names across sections needs getS_name for this one.
                 */
                private String s_name;
                private String c_type;
                private String c_count;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getS_name() {
                    return s_name;
                }

                public void setS_name(String s_name) {
                    this.s_name = s_name;
                }

                public String getC_type() {
                    return c_type;
                }

                public void setC_type(String c_type) {
                    this.c_type = c_type;
                }

                public String getC_count() {
                    return c_count;
                }

                public void setC_count(String c_count) {
                    this.c_count = c_count;
                }
            }
        }

        /**
         * Same layout as PutongCDataBean, field for field, but a distinct type, so code written
         * for one section does not accept the other's rows.
         */
        public static class PaibanCDataBean {

            private String total_paiban_c_count;
            private List<PaibanDataBean> paiban_data;

            public String getTotal_paiban_c_count() {
                return total_paiban_c_count;
            }

            public void setTotal_paiban_c_count(String total_paiban_c_count) {
                this.total_paiban_c_count = total_paiban_c_count;
            }

            public List<PaibanDataBean> getPaiban_data() {
                return paiban_data;
            }

            public void setPaiban_data(List<PaibanDataBean> paiban_data) {
                this.paiban_data = paiban_data;
            }

            public static class PaibanDataBean {

                /**
                 * Mirrors PutongDataBean's four text fields; a change to one row type is not
                 * carried over to the other.
                 */
                private String id;
                private String sname;
                private String entry_name;
                private String evaluate_time;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSname() {
                    return sname;
                }

                public void setSname(String sname) {
                    this.sname = sname;
                }

                public String getEntry_name() {
                    return entry_name;
                }

                public void setEntry_name(String entry_name) {
                    this.entry_name = entry_name;
                }

                public String getEvaluate_time() {
                    return evaluate_time;
                }

                public void setEvaluate_time(String evaluate_time) {
                    this.evaluate_time = evaluate_time;
                }
            }
        }
    }
}
