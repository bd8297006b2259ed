/*
 * Wraps a status code and a DataBean with one optional video, its cover image and a list of photo
 * entries, all as text.
 */
package com.galtalin.renyi.model;

import java.util.List;

/**
 * Reply of campus.example/stuapipicsvedio: a student's video and photos.
 * has_vedio_data "1" means there is something to show.
 */
public class MyPicAndVideoBean {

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
         * A text flag, not a boolean; left unset it is null, so a test such as
         * "1".equals(getHas_vedio_data()) reads it as nothing to show.
         */
        private String has_vedio_data;
        /**
         * Video address and cover image address, both text; they are set independently, so one can
         * be present without the other.
         */
        private String vedio_url;
        private String cover_of_vedio;
        private List<PicDataListBean> pic_data_list;

        public String getHas_vedio_data() {
            return has_vedio_data;
        }

        public void setHas_vedio_data(String has_vedio_data) {
            this.has_vedio_data = has_vedio_data;
        }

        public String getVedio_url() {
            return vedio_url;
        }

        public void setVedio_url(String vedio_url) {
            this.vedio_url = vedio_url;
        }

        public String getCover_of_vedio() {
            return cover_of_vedio;
        }

        public void setCover_of_vedio(String cover_of_vedio) {
            this.cover_of_vedio = cover_of_vedio;
        }

        public List<PicDataListBean> getPic_data_list() {
            return pic_data_list;
        }

        public void setPic_data_list(List<PicDataListBean> pic_data_list) {
            this.pic_data_list = pic_data_list;
        }

        /**
         * Wraps a single pic_data string per photo, so the list holds one object per photo rather
         * than plain strings.
         */
        public static class PicDataListBean {

            private String pic_data;

            public String getPic_data() {
                return pic_data;
            }

            public void setPic_data(String pic_data) {
                this.pic_data = pic_data;
            }
        }
    }
}
