/*
 * Models a series page as a tree under one DataBeanXX. It holds a four-level product list
 * (prdstyle groups, then category groups, then ListBeanX holders, then DataBeanX rows for each
 * model), a SeriesinfoBean with the series' own fields and many sub-lists, about entries, tool
 * entries and a RemarkInfoBean of user remarks. Nearly every field has only a getter, so it is
 * filled by reflection or deserialization. The exceptions are the select and clickable flags on
 * each model row and the status flag on its DiffInfoBean, which have setters so code can change
 * them after loading. VrListBean is the only nested type that is also Parcelable.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A series' detail page: its data, models, tags, tools, remarks and related items.
 */
public class CarSpecifics extends ErrorResponse {

    /**
     * Null until set, and every getter below it can also return null, so a chain such as
     * getData().getSeriesinfo().getName() throws NullPointerException at the first missing link.
     */
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX implements Serializable {

        /**
         * Outer level of the product tree, holding one ProductListBean per prdstyle group.
         */
        private List<ProductListBean> product_list;
        private SeriesinfoBean seriesinfo;
        /**
         * Each AboutListBean holds a txt and a type string; no type values are checked here.
         */
        private List<AboutListBean> about_list;
        private List<RecommendBean> recommend;
        private List<ToolListBean> tool_list;
        /**
         * Null when there are no remarks; its score and total strings are kept apart from the
         * list, so nothing makes them agree with the list's length or contents.
         */
        private RemarkInfoBean remark_info;

        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        public SeriesinfoBean getSeriesinfo() {
            return seriesinfo;
        }

        public List<AboutListBean> getAbout_list() {
            return about_list;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<ToolListBean> getTool_list() {
            return tool_list;
        }

        public RemarkInfoBean getRemark_info() {
            return remark_info;
        }

        public static class AboutListBean implements Serializable {

            private String txt;
            private String type;

            public String getTxt() {
                return txt;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Reaching one model row means walking four lists, for example
         * getProduct_list().get(0).getList().get(0).getList().get(0).getData().get(0); each get
         * throws IndexOutOfBoundsException on an empty list and NullPointerException on a missing
         * one.
         */
        public static class ProductListBean implements Serializable {

            private List<ListBeanXX> list;
            private String prdstyle;

            public List<ListBeanXX> getList() {
                return list;
            }

            public String getPrdstyle() {
                return prdstyle;
            }

            /**
             * Second level, labelled by a category string and holding ListBeanX holders, each of
             * which holds DataBeanX rows.
             */
            public static class ListBeanXX implements Serializable {

                private List<ListBeanX> list;
                private String category;

                public List<ListBeanX> getList() {
                    return list;
                }

                public String getCategory() {
                    return category;
                }

                /**
                 * Third level: a holder whose only content is the data list of model rows.
                 */
                public static class ListBeanX implements Serializable {

                    private List<DataBeanX> data;

                    public List<DataBeanX> getData() {
                        return data;
                    }

                    /**
                     * One model row: an int id, text fields for title, prices, gearbox and flags,
                     * two mutable booleans and an optional DiffInfoBean.
                     */
                    public static class DataBeanX implements Serializable {

                        /**
                         * An int, unlike the String ids elsewhere in this file, so a missing id
                         * reads as 0.
                         */
                        private int id;
                        private String title;
                        private String msrp;
                        private String price;
                        private String dangwei;
                        private String gearbox;
                        private String oil_info;
                        private String pv_focus;
                        /**
                         * An int status, so a missing value reads as 0 and cannot be told apart
                         * from a real 0.
                         */
                        private int auto_status;
                        /**
                         * The is* flags are strings, not booleans, so a test has to compare their
                         * text; a missing one is null, not false.
                         */
                        private String isNew;
                        private String isHundong;
                        private String isXinnengyuan;
                        private String isStopBuy;
                        private String isPreOnline;
                        /**
                         * One of this row's two mutable flags, with clickable; both start false
                         * unless the loaded data or a setter sets them.
                         */
                        private boolean select;
                        private boolean clickable;
                        private String special_text;
                        /**
                         * Null when the row has no difference data, so readers need a null check
                         * before getCount or getList.
                         */
                        private DiffInfoBean diff_info;

                        public int getId() {
                            return id;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public String getMsrp() {
                            return msrp;
                        }

                        public String getPrice() {
                            return price;
                        }

                        public String getDangwei() {
                            return dangwei;
                        }

                        public String getGearbox() {
                            return gearbox;
                        }

                        public String getOil_info() {
                            return oil_info;
                        }

                        public String getPv_focus() {
                            return pv_focus;
                        }

                        public int getAuto_status() {
                            return auto_status;
                        }

                        public String getIsNew() {
                            return isNew;
                        }

                        public String getIsHundong() {
                            return isHundong;
                        }

                        public String getIsXinnengyuan() {
                            return isXinnengyuan;
                        }

                        public String getIsStopBuy() {
                            return isStopBuy;
                        }

                        public String getIsPreOnline() {
                            return isPreOnline;
                        }

                        public boolean isSelect() {
                            return select;
                        }

                        /**
                         * Changes only this row object; other rows keep their flags, so any
                         * exclusive selection has to clear the other rows in the calling code.
                         */
                        public void setSelect(boolean select) {
                            this.select = select;
                        }

                        public boolean isClickable() {
                            return clickable;
                        }

                        public void setClickable(boolean clickable) {
                            this.clickable = clickable;
                        }

                        public String getSpecial_text() {
                            return special_text;
                        }

                        public DiffInfoBean getDiff_info() {
                            return diff_info;
                        }

                        /**
                         * Holds a count, a diff_msrp string, a list of type/name entries and a
                         * mutable status flag; count is a separate int, so nothing here keeps it
                         * equal to list.size().
                         */
                        public static class DiffInfoBean implements Serializable {

                            private int count;
                            private List<ListsBean> list;
                            private String diff_msrp;
                            /**
                             * The only field in this bean with a setter, so it can be flipped
                             * after loading; false by default.
                             */
                            private boolean status;

                            public int getCount() {
                                return count;
                            }

                            public List<ListsBean> getList() {
                                return list;
                            }

                            public String getDiff_msrp() {
                                return diff_msrp;
                            }

                            public boolean isStatus() {
                                return status;
                            }

                            public void setStatus(boolean status) {
                                this.status = status;
                            }

                            public static class ListsBean implements Serializable {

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
                }
            }
        }

        public static class RecommendBean implements Serializable {
        }

        /**
         * Holds a score and total kept as strings, plus ListBean remarks, each with username, dt,
         * fell_my, prdname, user_img, score and id strings.
         */
        public static class RemarkInfoBean implements Serializable {

            private List<ListBean> list;
            private String score;
            private String total;

            public List<ListBean> getList() {
                return list;
            }

            public String getScore() {
                return score;
            }

            public String getTotal() {
                return total;
            }

            public static class ListBean implements Serializable {

                private String username;
                /**
                 * dt is a String, so no date format is parsed or checked here.
                 */
                private String dt;
                private String fell_my;
                private String prdname;
                private String user_img;
                private String score;
                private String id;

                public String getUsername() {
                    return username;
                }

                public String getDt() {
                    return dt;
                }

                public String getFell_my() {
                    return fell_my;
                }

                public String getPrdname() {
                    return prdname;
                }

                public String getUser_img() {
                    return user_img;
                }

                public String getScore() {
                    return score;
                }

                public String getId() {
                    return id;
                }
            }
        }

        /**
         * The series' own record: scalars for names, share data, prices, flags and URLs, and lists
         * for xinnengyuan, e_bcatesubid, ranks, sem links, live info, tags, pingce items and
         * vr_list.
         */
        public static class SeriesinfoBean implements Serializable {

            private List<XinnengyuanBean> xinnengyuan;
            /**
             * Typed as SwitchingBean entries, each with img, title and id strings.
             */
            private List<SwitchingBean> e_bcatesubid;
            private String name;
            private String shareUrl;
            private String sharePic;
            private ViewValueBean view_value;
            private List<RankInfoNewBean> rank_info_new;
            private List<SemListBean> sem_list;
            private List<LiveInfo> live_info;
            /**
             * Each AllTagsBean can carry its own data list of CarHedgeRatioBean items besides its
             * url, type, number and txt.
             */
            private List<AllTagsBean> all_tags;
            private List<PingCe> pingce;
            private String ailpay_query;
            private String AR;
            /**
             * auto_status, is_focus and money are ints and read 0 when absent; the other scalars
             * here are strings and read null.
             */
            private int auto_status;
            private String auto_type_desc;
            private String msrp;
            private String picnum;
            private int is_focus;
            private String titleimg;
            private int money;
            private String auto_type;
            private String used_car_url;
            private String param;
            private String param_desp_url;
            private String vr;
            /**
             * The only list in this bean typed as ArrayList, matching its getter; its elements are
             * VrListBean objects, which hold no fields.
             */
            private ArrayList<VrListBean> vr_list;
            private String oil;
            private String queryUrl;

            public List<XinnengyuanBean> getXinnengyuan() {
                return xinnengyuan;
            }

            public List<SwitchingBean> getE_bcatesubid() {
                return e_bcatesubid;
            }

            public String getName() {
                return name;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getSharePic() {
                return sharePic;
            }

            public ViewValueBean getView_value() {
                return view_value;
            }

            public List<RankInfoNewBean> getRank_info_new() {
                return rank_info_new;
            }

            public List<SemListBean> getSem_list() {
                return sem_list;
            }

            public List<LiveInfo> getLive_info() {
                return live_info;
            }

            public List<AllTagsBean> getAll_tags() {
                return all_tags;
            }

            public List<PingCe> getPingce() {
                return pingce;
            }

            public String getAilpay_query() {
                return ailpay_query;
            }

            public String getAR() {
                return AR;
            }

            public int getAuto_status() {
                return auto_status;
            }

            public String getAuto_type_desc() {
                return auto_type_desc;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getPicnum() {
                return picnum;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public String getTitleimg() {
                return titleimg;
            }

            public int getMoney() {
                return money;
            }

            public String getAuto_type() {
                return auto_type;
            }

            public String getUsed_car_url() {
                return used_car_url;
            }

            public String getParam() {
                return param;
            }

            public String getParam_desp_url() {
                return param_desp_url;
            }

            public String getVr() {
                return vr;
            }

            public ArrayList<VrListBean> getVr_list() {
                return vr_list;
            }

            public String getOil() {
                return oil;
            }

            public String getQueryUrl() {
                return queryUrl;
            }

            public static class AllTagsBean implements Serializable {

                private String url;
                private String type;
                /**
                 * number is kept as a String, so a count read from it is not checked as a number
                 * here.
                 */
                private String number;
                private List<CarHedgeRatioBean> data;
                private String txt;

                public String getUrl() {
                    return url;
                }

                public String getType() {
                    return type;
                }

                public String getNumber() {
                    return number;
                }

                public List<CarHedgeRatioBean> getData() {
                    return data;
                }

                public String getTxt() {
                    return txt;
                }
            }

            /**
             * Each live entry has tips, a live_title and a url, all strings.
             */
            public static class LiveInfo implements Serializable {

                private String tips;
                private String live_title;
                private String url;

                public String getTips() {
                    return tips;
                }

                public String getLive_title() {
                    return live_title;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * Holds a name, title, type and seven further string values; each is text and null
             * when absent, so no unit or range is enforced.
             */
            public static class PingCe implements Serializable {

                private String name;
                private String title;
                private String type;
                private String wendu1;
                private String wendu2;
                private String licheng;
                private String sudu1;
                private String sudu2;
                private String nenghao2;
                private String fuzhong;

                public String getName() {
                    return name;
                }

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                public String getWendu1() {
                    return wendu1;
                }

                public String getWendu2() {
                    return wendu2;
                }

                public String getLicheng() {
                    return licheng;
                }

                public String getSudu1() {
                    return sudu1;
                }

                public String getSudu2() {
                    return sudu2;
                }

                public String getNenghao2() {
                    return nenghao2;
                }

                public String getFuzhong() {
                    return fuzhong;
                }
            }

            public static class RankInfoNewBean implements Serializable {

                /**
                 * Reuses the DocBean type nested in BrandSpecifics rather than declaring its own,
                 * so a change to that type changes what this list holds.
                 */
                private List<BrandSpecifics.DataBean.ListBean.SerieslistBean.RankInfoNewBean.DocBean> font;

                public List<BrandSpecifics.DataBean.ListBean.SerieslistBean.RankInfoNewBean.DocBean> getFont() {
                    return font;
                }
            }

            /**
             * Each link carries a cate, a title and a url string; nothing here validates the url.
             */
            public static class SemListBean implements Serializable {

                private String cate;
                private String title;
                private String url;

                public String getCate() {
                    return cate;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class SwitchingBean implements Serializable {

                private String img;
                private String title;
                private String id;

                public String getImg() {
                    return img;
                }

                public String getTitle() {
                    return title;
                }

                public String getId() {
                    return id;
                }
            }

            /**
             * A separate name/value pair type, not the same class as CarRecommendBean's
             * ViewValueBean, so an object of one cannot be assigned to the other.
             */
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

            /**
             * Holds no fields, so its Parcel form is empty: writeToParcel writes nothing and the
             * Parcel constructor reads nothing. If fields are added, both have to handle them in
             * the same order, or later reads from the Parcel will be misaligned.
             */
            public static class VrListBean implements Parcelable, Serializable {

                public VrListBean() {
                }

                /**
                 * Called from CREATOR below; protected, so code outside the class and package uses
                 * the public no-argument constructor instead.
                 */
                protected VrListBean(Parcel in) {
                }

                @Override
                public int describeContents() {
                    // 0 tells Parcelable that no file descriptors are held.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }

                /**
                 * Android looks up this public static CREATOR field by name to rebuild objects
                 * from a Parcel, so it has to keep that name and those modifiers.
                 */
                public static final Creator<VrListBean> CREATOR = new Creator<VrListBean>() {
                    @Override
                    public VrListBean createFromParcel(Parcel in) {
                        return new VrListBean(in);
                    }

                    @Override
                    public VrListBean[] newArray(int size) {
                        // Returns an array of the given size whose slots are all null.
                        return new VrListBean[size];
                    }
                };
            }

            /**
             * Four string values with getters only; missing ones are null.
             */
            public static class XinnengyuanBean implements Serializable {

                private String diandongji_ml;
                private String xuhanglicheng;
                private String k_chongdian;
                private String m_chongdian;

                public String getDiandongji_ml() {
                    return diandongji_ml;
                }

                public String getXuhanglicheng() {
                    return xuhanglicheng;
                }

                public String getK_chongdian() {
                    return k_chongdian;
                }

                public String getM_chongdian() {
                    return m_chongdian;
                }
            }
        }

        /**
         * status and is_sale are ints that read 0 when absent, while type, url, txt and number are
         * strings.
         */
        public static class ToolListBean implements Serializable {

            private int status;
            private String type;
            private String url;
            private int is_sale;
            private String txt;
            private String number;

            public int getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public int getIs_sale() {
                return is_sale;
            }

            public String getTxt() {
                return txt;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
