/*
 * Response for a list of car entries plus a count. Each entry holds pricing strings, an image, a
 * view_value name-value pair and a list of rank infos built from font fragments. Every value has a
 * getter. Only an entry's checked flag has a setter, so it is the one piece of state calling code
 * can change after the response is built. The nested types form a strict tree: response, data,
 * entry, then rank info or view value, then font.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartListBean extends ErrorResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;
        /**
         * count is a separate int and is not computed from list, so callers should not assume it
         * equals list.size().
         */
        private int count;

        public List<ListBean> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }

        public static class ListBean implements Serializable {
            private String bseries_id;
            /**
             * Selection flag; it defaults to false and is changed only through setChecked.
             */
            private boolean checked;
            private String id;
            private String title;
            private String msrp;
            private String image;
            private String price_reduction;
            private String to_umember_cars;
            private String name;
            /**
             * statistics is an int, unlike msrp and price_reduction, which are kept as strings;
             * any arithmetic on those needs parsing first.
             */
            private int statistics;
            private String enegry_type;
            private ViewValueBean view_value;
            private String auto_type;
            /**
             * Left null unless filled from outside, so callers should check it before iterating.
             */
            private List<RankInfoNewBean> rank_info_new;

            public String getBseries_id() {
                return bseries_id;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getId() {
                return id;
            }

            public boolean isChecked() {
                return checked;
            }

            public String getTitle() {
                return title;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getImage() {
                return image;
            }

            public String getPrice_reduction() {
                return price_reduction;
            }

            public String getTo_umember_cars() {
                return to_umember_cars;
            }

            public String getName() {
                return name;
            }

            public int getStatistics() {
                return statistics;
            }

            public String getEnegry_type() {
                return enegry_type;
            }

            public ViewValueBean getView_value() {
                return view_value;
            }

            public String getAuto_type() {
                return auto_type;
            }

            public List<RankInfoNewBean> getRank_info_new() {
                return rank_info_new;
            }

            public static class RankInfoNewBean implements Serializable {
                /**
                 * Each rank info pairs its font fragments with type and level codes, whose display
                 * names sit in type_name and level_name.
                 */
                private List<FontBean> font;
                private String type;
                private String type_name;
                private String level;
                private String level_name;

                public List<FontBean> getFont() {
                    return font;
                }

                public String getType() {
                    return type;
                }

                public String getType_name() {
                    return type_name;
                }

                public String getLevel() {
                    return level;
                }

                public String getLevel_name() {
                    return level_name;
                }

                public static class FontBean implements Serializable {
                    /**
                     * link is an int, while number is kept as a string rather than a numeric type.
                     */
                    private int link;
                    private String number;
                    private String txt;

                    public int getLink() {
                        return link;
                    }

                    public String getNumber() {
                        return number;
                    }

                    public String getTxt() {
                        return txt;
                    }
                }
            }

            public static class ViewValueBean implements Serializable {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
