package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile page.
 */
public class HisPersonalMessage extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String username;
        private String fan_count;
        private String focus_count;
        private String publish_count;
        private int is_author;
        private String avator;
        private String cheshihao_approve;
        private String cheshihao_note;
        private int is_focus;
        private List<TagListBean> tag_list;
        private String focus_url;
        private String fans_url;
        private String sms_url;

        public String getUsername() {
            return username;
        }

        public String getFan_count() {
            return fan_count;
        }

        public String getFocus_count() {
            return focus_count;
        }

        public String getPublish_count() {
            return publish_count;
        }

        public int getIs_author() {
            return is_author;
        }

        public String getAvator() {
            return avator;
        }

        public String getCheshihao_approve() {
            return cheshihao_approve;
        }

        public String getCheshihao_note() {
            return cheshihao_note;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public String getFocus_url() {
            return focus_url;
        }

        public String getFans_url() {
            return fans_url;
        }

        public String getSms_url() {
            return sms_url;
        }

        public static class TagListBean implements Serializable {

            private String type;
            private String name;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }
        }
    }
}
