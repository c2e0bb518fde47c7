/*
 * Response model whose data is a list of video entries, each with an int type, a title, a list of
 * picture strings, an id and a list of NewsDetail records, all read-only through getters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class VideoItem extends ErrorResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int, so it reads 0 when never assigned; this class attaches no meaning to its values.
         */
        private int type;
        private String title;
        private List<String> piclist;
        /**
         * Reuses NewsDetail as the detail record type, unlike VideoAboutItem, which nests its own
         * DetailBean.
         */
        private List<NewsDetail> detail;
        private String id;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getPiclist() {
            return piclist;
        }

        public List<NewsDetail> getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }
    }
}
