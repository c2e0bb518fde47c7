/*
 * Response model whose data is one video record read through getters. It holds text fields such as
 * id, title, url, short_summary, story_date and the share fields, along with a list of picture
 * strings and a list of DetailBean entries. This DetailBean is nested here and is a separate type
 * from the DetailBean classes of the other models; it holds a category name, a source url and
 * bseries_id.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class WebVideoInfo extends ErrorResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Uses the DetailBean declared below, not NewsDetail's or VideoAboutItem's, so the types
         * cannot be mixed.
         */
        private List<DetailBean> detail;
        private String sharePic;
        private List<String> piclist;
        private String id;
        private String short_summary;
        private String title;
        /**
         * Text as given; nothing here parses it as a date.
         */
        private String story_date;
        private String url;
        private String sharetitle;

        public List<DetailBean> getDetail() {
            return detail;
        }

        public String getSharePic() {
            return sharePic;
        }

        public List<String> getPiclist() {
            return piclist;
        }

        public String getId() {
            return id;
        }

        public String getShort_summary() {
            return short_summary;
        }

        public String getTitle() {
            return title;
        }

        public String getStory_date() {
            return story_date;
        }

        public String getUrl() {
            return url;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public static class DetailBean implements Serializable {
            private String categoryName;
            private String sourceurl;
            /**
             * Text, like every field of DetailBean; nothing here checks its form.
             */
            private String bseries_id;

            public String getCategoryName() {
                return categoryName;
            }

            public String getSourceurl() {
                return sourceurl;
            }

            public String getBseries_id() {
                return bseries_id;
            }
        }
    }
}
