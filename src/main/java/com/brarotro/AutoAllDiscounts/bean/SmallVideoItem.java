/*
 * Response for a page of items under a two-level data wrapper. DataBeanX holds the item list
 * together with a data_last_id string. Each item holds author details, counters, a picture list,
 * image dimensions and a detail list. Only is_ding, is_focus and the detail entry's zan have
 * setters, so they are the values calling code can update in place; everything else is read-only.
 * Counters such as plnum and pv are strings, while is_ding, is_focus, author_id and zan are ints.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SmallVideoItem extends ErrorResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;
        /**
         * Returned as-is beside the list; this class does nothing else with it.
         */
        private String data_last_id;

        public List<DataBean> getData() {
            return data;
        }

        public String getData_last_id() {
            return data_last_id;
        }

        public static class DataBean implements Serializable {
            /**
             * An int rather than a boolean; setIs_ding changes only the local object and makes no
             * request here.
             */
            private int is_ding;
            private String imageType;
            private List<DetailBean> detail;
            private int author_id;
            private String id;
            private int is_focus;
            private List<String> piclist;
            private String author_img;
            private String author;
            private String plnum;
            private String title;
            private String pv;
            /**
             * imageW and imageH are ints, so a ratio needs a float cast first: 300 / 400 gives 0
             * under integer division but 0.75 as floats.
             */
            private int imageW;
            private int imageH;

            public int getIs_ding() {
                return is_ding;
            }

            public String getImageType() {
                return imageType;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public void setIs_ding(int is_ding) {
                this.is_ding = is_ding;
            }

            public int getAuthor_id() {
                return author_id;
            }

            public String getId() {
                return id;
            }

            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public List<String> getPiclist() {
                return piclist;
            }

            public String getAuthor_img() {
                return author_img;
            }

            public String getAuthor() {
                return author;
            }

            public String getPlnum() {
                return plnum;
            }

            public String getTitle() {
                return title;
            }

            public String getPv() {
                return pv;
            }

            public int getImageW() {
                return imageW;
            }

            public int getImageH() {
                return imageH;
            }

            public static class DetailBean implements Serializable {
                private String bseries_name;
                /**
                 * zan is an int with a setter, so calling code can adjust it in place, for example
                 * from 5 to 6, without rebuilding the response.
                 */
                private int zan;
                private String bseries_id;
                private String sourceurl;

                public String getBseries_name() {
                    return bseries_name;
                }

                public int getZan() {
                    return zan;
                }

                public String getBseries_id() {
                    return bseries_id;
                }

                public void setZan(int zan) {
                    this.zan = zan;
                }

                public String getSourceurl() {
                    return sourceurl;
                }
            }
        }
    }
}
