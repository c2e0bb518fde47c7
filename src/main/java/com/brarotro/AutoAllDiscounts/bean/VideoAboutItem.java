/*
 * Response model whose data is a list of related-video entries on top of ErrorResponse's members.
 * Each DataBean carries an id, a title, an image type, a list of picture strings and a list of
 * DetailBean records, each with a category name and a time. All of it is read-only through
 * getters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class VideoAboutItem extends ErrorResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String imageType;
        private String title;
        /**
         * May be null or empty; the getter returns this list itself, so its size is whatever was
         * stored.
         */
        private List<String> piclist;
        private List<DetailBean> detail;
        /**
         * pv and plnum are kept as text; nothing here turns them into numbers.
         */
        private String pv;
        private String plnum;

        public String getId() {
            return id;
        }

        public String getImageType() {
            return imageType;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getPiclist() {
            return piclist;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public String getPv() {
            return pv;
        }

        public String getPlnum() {
            return plnum;
        }

        public static class DetailBean implements Serializable {
            private String categoryName;
            /**
             * Text as given; nothing here parses it as a date or time.
             */
            private String time;

            public String getCategoryName() {
                return categoryName;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
