/*
 * Ranking response that extends RBResponse instead of ErrorResponse. Its data block holds ranked
 * model entries, a list of ranking categories and a level block of items. Each category and each
 * level item carries a display name or text, a value string and an aBoolean flag that calling code
 * sets. Model entries are read-only and keep their price bounds, minmsrp and maxmsrp, as strings.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class TagRankInfo extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /** The ranked models. */
        private List<CatelistBean> catelist;
        /** The ranking kinds (sales, praise ...) to switch between. */
        private List<CategoryBean> category;
        /** The car classes to narrow the ranking to. */
        private LevelBean level;

        public List<CatelistBean> getCatelist() {
            return catelist;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public LevelBean getLevel() {
            return level;
        }

        public static class CatelistBean implements Serializable {
            /**
             * Price bounds are strings, so comparing them needs parsing; compared as text, "9"
             * sorts after "10".
             */
            private String minmsrp;
            private String maxmsrp;
            private String name;
            private String fell_my;
            private String id;
            private String username;
            private String img_url;

            public String getMinmsrp() {
                return minmsrp;
            }

            public String getMaxmsrp() {
                return maxmsrp;
            }

            public String getName() {
                return name;
            }

            public String getFell_my() {
                return fell_my;
            }

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getImg_url() {
                return img_url;
            }
        }

        public static class CategoryBean implements Serializable {
            private String name;
            private String val;
            /**
             * Changed through setaBoolean, the only accessor this class gives it.
             */
            private boolean aBoolean;

            public String getName() {
                return name;
            }

            public String getVal() {
                // val is a string kept separate from the display name.
                return val;
            }

            public void setaBoolean(boolean aBoolean) {
                this.aBoolean = aBoolean;
            }
        }

        public static class LevelBean implements Serializable {
            /**
             * Level items sit one step deeper than categories, so they are reached through
             * getLevel().getItems().
             */
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean implements Serializable {
                private String txt;
                private boolean aBoolean;
                /**
                 * value is paired with the display text txt; both are strings.
                 */
                private String value;

                public String getTxt() {
                    return txt;
                }

                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
