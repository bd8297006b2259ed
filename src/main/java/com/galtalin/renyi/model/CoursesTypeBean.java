/*
 * Holds a two-level tree of professions: a reply code and a list of parents. Each parent has an
 * id, a name and a list of children, and each child has an id and a name but no children of its
 * own. Ids are strings, so comparing them needs equals rather than ==.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of api.example/get_profess: the parent professions, each with its children.
 */
public class CoursesTypeBean {

    private String code;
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

        private String id;
        private String name;
        /**
         * Stays null when nothing sets it, so code that walks the tree should check it before
         * looping over a parent's children.
         */
        private List<ChildBean> child;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
