package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The posts of a car-mark author.
 */
public class CarMarkHisPersonalList extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String media_type;
        private String id;
        private String title;
        private int share_num;
        private int zan_num;
        private int plnum;
        private List<String> piclist;
        private int is_zan;
        private String url;

        public String getMedia_type() {
            return media_type;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getShare_num() {
            return share_num;
        }

        public void setShare_num(int share_num) {
            this.share_num = share_num;
        }

        public int getZan_num() {
            return zan_num;
        }

        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public int getPlnum() {
            return plnum;
        }

        public List<String> getPiclist() {
            return piclist;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public String getUrl() {
            return url;
        }
    }
}
