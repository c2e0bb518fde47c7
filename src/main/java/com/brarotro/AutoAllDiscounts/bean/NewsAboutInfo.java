/*
 * Models the extra block of an article page. DataBean gathers four lists and one flag: relatechexi
 * cars, continueview cars, relatenews articles, the yuyue booking group with its own list and
 * count, and isfavorite. Only YuYueBean.ListBean.state can be changed after the data is filled in.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What an article page shows below the text: related cars, news, bookings and whether the
 * user keeps it as a favourite.
 */
public class NewsAboutInfo extends ErrorResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * relatechexi, continueview and relatenews are separate lists, and any of them can be null
         * or empty independently.
         */
        private List<RelatechexiBean> relatechexi;
        private YuYueBean yuyue;
        private List<ContinueviewBean> continueview;
        /**
         * An int rather than a boolean, so it reads 0 when unset; the values besides 0 are not
         * interpreted by this class.
         */
        private int isfavorite;
        private List<RelatenewsBean> relatenews;

        public List<RelatechexiBean> getRelatechexi() {
            return relatechexi;
        }

        public YuYueBean getYuyue() {
            return yuyue;
        }

        public List<ContinueviewBean> getContinueview() {
            return continueview;
        }

        public int getIsfavorite() {
            return isfavorite;
        }

        public List<RelatenewsBean> getRelatenews() {
            return relatenews;
        }

        public static class RelatechexiBean implements Serializable {

            private String name;
            private String msrp;
            private String reduce_price;
            private String imgurl;
            /**
             * id is a String here but an int in RelatenewsBean and ContinueviewBean, so ids from
             * different lists need conversion before comparison.
             */
            private String id;
            private String ailpay_query;

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getReduce_price() {
                return reduce_price;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getId() {
                return id;
            }

            public String getAilpay_query() {
                return ailpay_query;
            }
        }

        public static class YuYueBean implements Serializable {

            private List<ListBean> list;
            /**
             * count is kept as text and is not computed from list, so it can differ from
             * list.size(); nothing here keeps the two in step.
             */
            private String count;

            public List<ListBean> getList() {
                return list;
            }

            public String getCount() {
                return count;
            }

            public static class ListBean implements Serializable {

                /**
                 * Starts as false. It is the only writable field in this block, for example for
                 * marking items the user picks.
                 */
                private boolean state;
                private String id;
                private String name;

                public boolean isState() {
                    return state;
                }

                /**
                 * Only stores the flag; it does not change count or the other items.
                 */
                public void setState(boolean state) {
                    this.state = state;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }

        public static class RelatenewsBean implements Serializable {

            private String media_type;
            private String url;
            private int id;
            private String title;
            private String imgurl;
            private String author;
            /**
             * plnum is an int and reads 0 when unset.
             */
            private int plnum;

            public String getMedia_type() {
                return media_type;
            }

            public String getUrl() {
                return url;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getAuthor() {
                return author;
            }

            public int getPlnum() {
                return plnum;
            }
        }

        public static class ContinueviewBean implements Serializable {

            private String name;
            private String msrp;
            private String imgurl;
            /**
             * ContinueviewBean holds a subset of RelatechexiBean's values, without reduce_price or
             * ailpay_query, and its id is an int.
             */
            private int id;

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getId() {
                return id;
            }
        }
    }
}
