/*
 * Maps the study-progress reply onto nested beans: the outer object holds code and one
 * DataBeanXXX, which holds four sections under the keys putong, keshi, base and paiban. Each
 * section has the same three text fields plus a list of items, but the item types differ. Putong
 * and paiban items carry project_progress, keshi items carry finishend_count and total_number, and
 * base items carry those two counts without id or entry_name. Gson fills everything through
 * JsonUtils.getResultCodeList by field name, so each field name must stay identical to the key it
 * reads.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of edu.example/study_progress2: a student's progress in four sections.
 * has_flag "1" means the section has projects. project_progress (a percentage),
 * finishend_count and total_number are numbers, as the screen computes with them.
 */
public class StudentStudyProcessBean {

    /**
     * Reply status as text; nothing here checks it before data is used.
     */
    private String code;
    /**
     * Null if the reply lacks data. Each of its four sections can likewise be null when its key is
     * absent, so callers guard every level before reading a list.
     */
    private DataBeanXXX data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBeanXXX getData() {
        return data;
    }

    public void setData(DataBeanXXX data) {
        this.data = data;
    }

    /**
     * The class names DataBeanXXX, DataBean, DataBeanX and DataBeanXX matter only on the Java
     * side. Gson matches by field name, so renaming a class does not change parsing, while
     * renaming a field does.
     */
    public static class DataBeanXXX {

        private PutongBean putong;
        private KeshiBean keshi;
        private BaseBean base;
        private PaibanBean paiban;

        public PutongBean getPutong() {
            return putong;
        }

        public void setPutong(PutongBean putong) {
            this.putong = putong;
        }

        public KeshiBean getKeshi() {
            return keshi;
        }

        public void setKeshi(KeshiBean keshi) {
            this.keshi = keshi;
        }

        public BaseBean getBase() {
            return base;
        }

        public void setBase(BaseBean base) {
            this.base = base;
        }

        public PaibanBean getPaiban() {
            return paiban;
        }

        public void setPaiban(PaibanBean paiban) {
            this.paiban = paiban;
        }

        public static class PutongBean {

            /**
             * Read as text, so a JSON string "1" and a JSON number 1 both arrive as "1", while a
             * missing key gives null rather than "0".
             */
            private String has_flag;
            /**
             * Section-level finished and total stay text, unlike the int counts in the items. Any
             * arithmetic on them needs parsing first and fails on null or non-numeric text.
             */
            private String finished;
            private String total;
            /**
             * Null when the key is absent and empty when the server sends an empty array; code
             * iterating it must handle both.
             */
            private List<DataBean> data;

            public String getHas_flag() {
                return has_flag;
            }

            public void setHas_flag(String has_flag) {
                this.has_flag = has_flag;
            }

            public String getFinished() {
                return finished;
            }

            public void setFinished(String finished) {
                this.finished = finished;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * Item of the putong list, with the same fields and types as PaibanBean.DataBeanX but
             * as a separate class. A change to one must be copied to the other if both lists are
             * to parse alike.
             */
            public static class DataBean {

                /**
                 * Identifier and name as text; nothing here requires either to be unique or
                 * non-null.
                 */
                private String id;
                private String entry_name;
                /**
                 * Two separate text values for the expected finish time; neither is parsed or
                 * checked against the other here.
                 */
                private String pre_finished_time_text;
                private String pre_finished_time;
                private String status_text;
                /**
                 * A primitive int, so a missing key leaves it at 0, which cannot be told apart
                 * from real zero progress. A value that is not an integer makes Gson fail the
                 * whole reply, not just this item: for example, 50 parses, while 50.5 throws.
                 */
                private int project_progress;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getEntry_name() {
                    return entry_name;
                }

                public void setEntry_name(String entry_name) {
                    this.entry_name = entry_name;
                }

                public String getPre_finished_time_text() {
                    return pre_finished_time_text;
                }

                public void setPre_finished_time_text(String pre_finished_time_text) {
                    this.pre_finished_time_text = pre_finished_time_text;
                }

                public String getPre_finished_time() {
                    return pre_finished_time;
                }

                public void setPre_finished_time(String pre_finished_time) {
                    this.pre_finished_time = pre_finished_time;
                }

                public String getStatus_text() {
                    return status_text;
                }

                public void setStatus_text(String status_text) {
                    this.status_text = status_text;
                }

                public int getProject_progress() {
                    return project_progress;
                }

                public void setProject_progress(int project_progress) {
                    this.project_progress = project_progress;
                }
            }
        }

        public static class KeshiBean {

            /**
             * Read as text under the same rules as PutongBean.has_flag.
             */
            private String has_flag;
            private String finished;
            private String total;
            /**
             * Items of type DataBeanXX, which replace project_progress with a pair of counts; null
             * when the key is absent.
             */
            private List<DataBeanXX> data;

            public String getHas_flag() {
                return has_flag;
            }

            public void setHas_flag(String has_flag) {
                this.has_flag = has_flag;
            }

            public String getFinished() {
                return finished;
            }

            public void setFinished(String finished) {
                this.finished = finished;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public List<DataBeanXX> getData() {
                return data;
            }

            public void setData(List<DataBeanXX> data) {
                this.data = data;
            }

            /**
             * Item of the keshi list, whose progress is given as finishend_count against
             * total_number rather than as a single value.
             */
            public static class DataBeanXX {

                private String id;
                private String entry_name;
                private String pre_finished_time_text;
                private String pre_finished_time;
                private String status_text;
                /**
                 * Both counts are ints that default to 0 when absent, so total_number can be 0. A
                 * ratio built from them in int arithmetic truncates: 3 / 4 is 0, while 3 * 100 / 4
                 * is 75. An int division by a total_number of 0 throws ArithmeticException.
                 */
                private int finishend_count;
                private int total_number;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getEntry_name() {
                    return entry_name;
                }

                public void setEntry_name(String entry_name) {
                    this.entry_name = entry_name;
                }

                public String getPre_finished_time_text() {
                    return pre_finished_time_text;
                }

                public void setPre_finished_time_text(String pre_finished_time_text) {
                    this.pre_finished_time_text = pre_finished_time_text;
                }

                public String getPre_finished_time() {
                    return pre_finished_time;
                }

                public void setPre_finished_time(String pre_finished_time) {
                    this.pre_finished_time = pre_finished_time;
                }

                public String getStatus_text() {
                    return status_text;
                }

                public void setStatus_text(String status_text) {
                    this.status_text = status_text;
                }

                public int getFinishend_count() {
                    return finishend_count;
                }

                public void setFinishend_count(int finishend_count) {
                    this.finishend_count = finishend_count;
                }

                public int getTotal_number() {
                    return total_number;
                }

                public void setTotal_number(int total_number) {
                    this.total_number = total_number;
                }
            }
        }

        /**
         * Base section, with the same three text fields as the others, but its list items have no
         * id and no entry_name.
         */
        public static class BaseBean {

            private String has_flag;
            private String finished;
            private String total;
            /**
             * BaseDataListBean items; null when the key is absent.
             */
            private List<BaseDataListBean> data;

            public String getHas_flag() {
                return has_flag;
            }

            public void setHas_flag(String has_flag) {
                this.has_flag = has_flag;
            }

            public String getFinished() {
                return finished;
            }

            public void setFinished(String finished) {
                this.finished = finished;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public List<BaseDataListBean> getData() {
                return data;
            }

            public void setData(List<BaseDataListBean> data) {
                this.data = data;
            }

            /**
             * Item of the base list, holding only timing, status and the count pair. It has no id
             * to tell items apart and no entry name to show.
             */
            public static class BaseDataListBean {

                private String pre_finished_time_text;
                private String pre_finished_time;
                private String status_text;
                /**
                 * Same int defaults and parse rules as the counts in DataBeanXX.
                 */
                private int finishend_count;
                private int total_number;

                public String getPre_finished_time_text() {
                    return pre_finished_time_text;
                }

                public void setPre_finished_time_text(String pre_finished_time_text) {
                    this.pre_finished_time_text = pre_finished_time_text;
                }

                public String getPre_finished_time() {
                    return pre_finished_time;
                }

                public void setPre_finished_time(String pre_finished_time) {
                    this.pre_finished_time = pre_finished_time;
                }

                public String getStatus_text() {
                    return status_text;
                }

                public void setStatus_text(String status_text) {
                    this.status_text = status_text;
                }

                public int getFinishend_count() {
                    return finishend_count;
                }

                public void setFinishend_count(int finishend_count) {
                    this.finishend_count = finishend_count;
                }

                public int getTotal_number() {
                    return total_number;
                }

                public void setTotal_number(int total_number) {
                    this.total_number = total_number;
                }
            }
        }

        public static class PaibanBean {

            /**
             * Paiban section, with the same three text fields as putong.
             */
            private String has_flag;
            private String finished;
            private String total;
            /**
             * DataBeanX items; null when the key is absent.
             */
            private List<DataBeanX> data;

            public String getHas_flag() {
                return has_flag;
            }

            public void setHas_flag(String has_flag) {
                this.has_flag = has_flag;
            }

            public String getFinished() {
                return finished;
            }

            public void setFinished(String finished) {
                this.finished = finished;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            public void setData(List<DataBeanX> data) {
                this.data = data;
            }

            /**
             * Item of the paiban list, field for field the same as PutongBean.DataBean.
             */
            public static class DataBeanX {

                private String id;
                private String entry_name;
                private String pre_finished_time_text;
                private String pre_finished_time;
                private String status_text;
                /**
                 * Same rules as PutongBean.DataBean.project_progress: it is 0 when absent, and a
                 * non-integer value fails the parse.
                 */
                private int project_progress;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getEntry_name() {
                    return entry_name;
                }

                public void setEntry_name(String entry_name) {
                    this.entry_name = entry_name;
                }

                public String getPre_finished_time_text() {
                    return pre_finished_time_text;
                }

                public void setPre_finished_time_text(String pre_finished_time_text) {
                    this.pre_finished_time_text = pre_finished_time_text;
                }

                public String getPre_finished_time() {
                    return pre_finished_time;
                }

                public void setPre_finished_time(String pre_finished_time) {
                    this.pre_finished_time = pre_finished_time;
                }

                public String getStatus_text() {
                    return status_text;
                }

                public void setStatus_text(String status_text) {
                    this.status_text = status_text;
                }

                public int getProject_progress() {
                    return project_progress;
                }

                public void setProject_progress(int project_progress) {
                    this.project_progress = project_progress;
                }
            }
        }
    }
}
