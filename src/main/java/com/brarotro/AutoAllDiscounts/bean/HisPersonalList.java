package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The posts and comments of a user.
 */
public class HisPersonalList extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String story_type;
        private String story_id;
        private String bbs_pid;
        private int share_num;
        private String type;

        public String getStory_type() {
            return story_type;
        }

        public String getStory_id() {
            return story_id;
        }

        public String getBbs_pid() {
            return bbs_pid;
        }

        public void setShare_num(int share_num) {
            this.share_num = share_num;
        }

        public String getType() {
            return type;
        }
    }
}
