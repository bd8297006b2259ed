/*
 * Maps the study-result reply as code plus one DataBean with an overall sum, a text contract field
 * and four nested objects: basics, project, typesetting and abroad. The first three each pair one
 * count with a second count and a third text value, all as Strings, so a caller converts them
 * before any arithmetic. Gson fills the beans by field name through JsonUtils.getResultCodeList,
 * so the names must match the reply's keys exactly.
 */
package com.galtalin.renyi.model;

/**
 * Reply of api.example/newstudy_list: a student's overall score and the progress of
 * each kind of study. The counts are numeric text; sum is a decimal.
 */
public class StudyResultCharBean {

    /**
     * Reply status text, unchecked here.
     */
    private String code;
    /**
     * Null when the reply has no data; any of the four nested objects can also be null when its
     * key is absent.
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
         * Kept as a String, so it holds the server's exact text, for example "87.5", and must be
         * parsed with Double.parseDouble or BigDecimal before it is compared or drawn. Null or
         * empty text throws at that step.
         */
        private String sum;
        private BasicsBean basics;
        private ProjectBean project;
        private TypesettingBean typesetting;
        private AbroadBean abroad;
        /**
         * Unlike its four siblings, contract is a plain String. The reply's contract value must be
         * a JSON string, number or boolean; an object there fails the whole parse.
         */
        private String contract;

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public BasicsBean getBasics() {
            return basics;
        }

        public void setBasics(BasicsBean basics) {
            this.basics = basics;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public TypesettingBean getTypesetting() {
            return typesetting;
        }

        public void setTypesetting(TypesettingBean typesetting) {
            this.typesetting = typesetting;
        }

        public AbroadBean getAbroad() {
            return abroad;
        }

        public void setAbroad(AbroadBean abroad) {
            this.abroad = abroad;
        }

        public String getContract() {
            return contract;
        }

        public void setContract(String contract) {
            this.contract = contract;
        }

        /**
         * basic_count is held against basic_sumcount, both as text. For example, "3" and "8" must
         * become 3 and 8 before any ratio is formed.
         */
        public static class BasicsBean {

            private String basic_count;
            private String basic_sumcount;
            private String basics_status;

            public String getBasic_count() {
                return basic_count;
            }

            public void setBasic_count(String basic_count) {
                this.basic_count = basic_count;
            }

            public String getBasic_sumcount() {
                return basic_sumcount;
            }

            public void setBasic_sumcount(String basic_sumcount) {
                this.basic_sumcount = basic_sumcount;
            }

            public String getBasics_status() {
                return basics_status;
            }

            public void setBasics_status(String basics_status) {
                this.basics_status = basics_status;
            }
        }

        /**
         * Same shape for entries: entry_count against entry_sumcount, plus a status text.
         */
        public static class ProjectBean {

            private String entry_count;
            private String entry_sumcount;
            private String project_status;

            public String getEntry_count() {
                return entry_count;
            }

            public void setEntry_count(String entry_count) {
                this.entry_count = entry_count;
            }

            public String getEntry_sumcount() {
                return entry_sumcount;
            }

            public void setEntry_sumcount(String entry_sumcount) {
                this.entry_sumcount = entry_sumcount;
            }

            public String getProject_status() {
                return project_status;
            }

            public void setProject_status(String project_status) {
                this.project_status = project_status;
            }
        }

        /**
         * makeup_count is held against makeup_sumcount, and the third field is set_version rather
         * than a status.
         */
        public static class TypesettingBean {

            private String makeup_count;
            private String makeup_sumcount;
            private String set_version;

            public String getMakeup_count() {
                return makeup_count;
            }

            public void setMakeup_count(String makeup_count) {
                this.makeup_count = makeup_count;
            }

            public String getMakeup_sumcount() {
                return makeup_sumcount;
            }

            public void setMakeup_sumcount(String makeup_sumcount) {
                this.makeup_sumcount = makeup_sumcount;
            }

            public String getSet_version() {
                return set_version;
            }

            public void setSet_version(String set_version) {
                this.set_version = set_version;
            }
        }

        /**
         * Holds only three text values and no counts, so it takes no part in count-based
         * arithmetic with the others.
         */
        public static class AbroadBean {

            private String app_status;
            private String school_status;
            private String abroad_apply;

            public String getApp_status() {
                return app_status;
            }

            public void setApp_status(String app_status) {
                this.app_status = app_status;
            }

            public String getSchool_status() {
                return school_status;
            }

            public void setSchool_status(String school_status) {
                this.school_status = school_status;
            }

            public String getAbroad_apply() {
                return abroad_apply;
            }

            public void setAbroad_apply(String abroad_apply) {
                this.abroad_apply = abroad_apply;
            }
        }
    }
}
