/*
 * Holds one search answer split into sections under data. bseriesInfo, imgInfo, vidoInfo, postInfo
 * and signInfo are lists, storyInfo is a single object wrapping its own list, and bseries_list
 * groups series by name. The series groups go deeper than the other sections: each BseriesListBean
 * holds BseriesListDataBean entries, which hold DataBean rows. Those two inner levels are also
 * Parcelable, written and read field by field in a fixed order, while every other nested type is
 * only Serializable. No field has a default, so any section may be null.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchComposite extends ErrorResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<BseriesInfoBean> bseriesInfo;
        private List<ImgInfoBean> imgInfo;
        private List<VidoInfoBean> vidoInfo;
        private List<PostInfoBean> postInfo;
        /**
         * storyInfo is one object rather than a list, so its entries are reached through
         * getStoryInfo().getData(), and either step can return null.
         */
        private StoryInfoBean storyInfo;
        private List<SignInfoBean> signInfo;
        /**
         * Each entry is a named group whose data list holds series; a series' DataBean rows sit
         * one level further down.
         */
        private List<BseriesListBean> bseries_list;

        public List<BseriesInfoBean> getBseriesInfo() {
            return bseriesInfo;
        }

        public List<ImgInfoBean> getImgInfo() {
            return imgInfo;
        }

        public List<VidoInfoBean> getVidoInfo() {
            return vidoInfo;
        }

        public List<PostInfoBean> getPostInfo() {
            return postInfo;
        }

        public StoryInfoBean getStoryInfo() {
            return storyInfo;
        }

        public List<SignInfoBean> getSignInfo() {
            return signInfo;
        }

        public List<BseriesListBean> getBseries_list() {
            return bseries_list;
        }

        public static class BseriesListBean implements Serializable {
            /**
             * An ArrayList of Parcelable elements, which is the type Bundle.putParcelableArrayList
             * and Intent.putParcelableArrayListExtra accept directly.
             */
            private ArrayList<BseriesListDataBean> data;
            private String name;

            public ArrayList<BseriesListDataBean> getData() {
                return data;
            }

            public String getName() {
                return name;
            }

            /**
             * Implements both Serializable and Parcelable, and the two paths are independent: Java
             * serialization writes every field, while the Parcel path writes only the fields
             * writeToParcel lists.
             */
            public static class BseriesListDataBean implements Serializable, Parcelable {
                private List<DataBean> data;
                private String name;
                private String msrp;
                private String imgurl;
                private String pkid;
                private String prdid;
                private String id;

                /**
                 * The public no-argument constructor sits beside the Parcel one so instances can
                 * be created without a Parcel; without it only the protected constructor would
                 * remain.
                 */
                public BseriesListDataBean() {
                }

                /**
                 * Reads fields in exactly the order writeToParcel writes them: the typed list,
                 * then name, msrp, imgurl, pkid, prdid, id. A Parcel stores no field names, so if
                 * a new field were written after name but read after id, msrp would receive the
                 * new field's value and every later read would shift by one.
                 */
                protected BseriesListDataBean(Parcel in) {
                    // createTypedArrayList pairs with writeTypedList. A null list is written as a
                    // -1 count and read back as null, and each element is rebuilt through
                    // DataBean.CREATOR, so DataBean must stay Parcelable.
                    data = in.createTypedArrayList(DataBean.CREATOR);
                    name = in.readString();
                    msrp = in.readString();
                    imgurl = in.readString();
                    pkid = in.readString();
                    prdid = in.readString();
                    id = in.readString();
                }

                /**
                 * flags is not consulted, so the output depends only on the field values.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(data);
                    // writeString accepts null and readString returns it as null, so unset string
                    // fields survive the round trip.
                    dest.writeString(name);
                    dest.writeString(msrp);
                    dest.writeString(imgurl);
                    dest.writeString(pkid);
                    dest.writeString(prdid);
                    dest.writeString(id);
                }

                /**
                 * Returning 0 means no file descriptors are among the written contents.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Creator resolves to Parcelable.Creator, which the class inherits as a member
                 * type by implementing Parcelable, so no import is needed. The field must stay
                 * public static final and named CREATOR for Parcel to find it when unmarshalling.
                 */
                public static final Creator<BseriesListDataBean> CREATOR = new Creator<BseriesListDataBean>() {
                    @Override
                    public BseriesListDataBean createFromParcel(Parcel in) {
                        return new BseriesListDataBean(in);
                    }

                    @Override
                    public BseriesListDataBean[] newArray(int size) {
                        // Returns an array of nulls of the requested size, for the caller to fill.
                        return new BseriesListDataBean[size];
                    }
                };

                public List<DataBean> getData() {
                    return data;
                }

                public String getName() {
                    return name;
                }

                public String getMsrp() {
                    return msrp;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getPkid() {
                    return pkid;
                }

                public String getPrdid() {
                    return prdid;
                }

                public String getId() {
                    return id;
                }

                /**
                 * Shares its simple name with StoryInfoBean.DataBean, so code outside these
                 * classes must qualify which DataBean it means.
                 */
                public static class DataBean implements Serializable, Parcelable {
                    private String catesubclass;
                    private String name;
                    private String pailiang;
                    private String zengya;
                    private String zuidamali;
                    private String msrp;
                    private String id;

                    public DataBean() {
                    }

                    /**
                     * Uses the same fixed order as writeToParcel: catesubclass, name, pailiang,
                     * zengya, zuidamali, msrp, id. All seven are strings, so a swapped pair would
                     * not throw but would silently put one field's value into another.
                     */
                    protected DataBean(Parcel in) {
                        catesubclass = in.readString();
                        name = in.readString();
                        pailiang = in.readString();
                        zengya = in.readString();
                        zuidamali = in.readString();
                        msrp = in.readString();
                        id = in.readString();
                    }

                    /**
                     * The order here defines the Parcel layout that the protected constructor
                     * reads back.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(catesubclass);
                        dest.writeString(name);
                        dest.writeString(pailiang);
                        dest.writeString(zengya);
                        dest.writeString(zuidamali);
                        dest.writeString(msrp);
                        dest.writeString(id);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                        @Override
                        public DataBean createFromParcel(Parcel in) {
                            return new DataBean(in);
                        }

                        @Override
                        public DataBean[] newArray(int size) {
                            return new DataBean[size];
                        }
                    };

                    public String getCatesubclass() {
                        return catesubclass;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPailiang() {
                        return pailiang;
                    }

                    public String getZengya() {
                        return zengya;
                    }

                    public String getZuidamali() {
                        return zuidamali;
                    }

                    public String getMsrp() {
                        return msrp;
                    }

                    public String getId() {
                        return id;
                    }
                }
            }
        }

        /**
         * Every series summary value, including zhscore and salepaihang, is a String, so ranking
         * or scoring by them numerically needs parsing first.
         */
        public static class BseriesInfoBean implements Serializable {
            private String name;
            private String msrp;
            private String img;
            private String id;
            private String brandname;
            private String addone1;
            private String salepaihang;
            private String zhscore;
            private String pailiang;
            private String param;
            private String param_desp;

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getImg() {
                return img;
            }

            public String getId() {
                return id;
            }

            public String getBrandname() {
                return brandname;
            }

            public String getAddone1() {
                return addone1;
            }

            public String getSalepaihang() {
                return salepaihang;
            }

            public String getZhscore() {
                return zhscore;
            }

            public String getPailiang() {
                return pailiang;
            }

            public String getParam() {
                return param;
            }

            public String getParam_desp() {
                return param_desp;
            }
        }

        public static class ImgInfoBean implements Serializable {
            private String picurl;
            private String name;
            /**
             * type is a String read as given, and nothing here limits it to a set of known values.
             */
            private String type;
            private String msrp;
            private String catesubclass;
            private String prdid;

            public String getPicurl() {
                return picurl;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getCatesubclass() {
                return catesubclass;
            }

            public String getPrdid() {
                return prdid;
            }
        }

        /**
         * Wraps the stories in data; getData() is null until filled, separately from whether
         * storyInfo itself is present.
         */
        public static class StoryInfoBean implements Serializable {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean implements Serializable {
                private String author;
                private String title_pic1;
                private String title;
                private String story_date;
                /**
                 * detail is a nested object with its own name and id, and it is null when not
                 * filled, so detail.getName() needs a null check first.
                 */
                private DetailBean detail;
                /**
                 * plnum is a String, so a count like "12" must be parsed before it can be
                 * incremented.
                 */
                private String plnum;
                private String shareurl;
                private String sharetitle;
                private String id;

                public String getAuthor() {
                    return author;
                }

                public String getTitle_pic1() {
                    return title_pic1;
                }

                public String getTitle() {
                    return title;
                }

                public String getStory_date() {
                    return story_date;
                }

                public DetailBean getDetail() {
                    return detail;
                }

                public String getPlnum() {
                    return plnum;
                }

                public String getShareurl() {
                    return shareurl;
                }

                public String getSharetitle() {
                    return sharetitle;
                }

                public String getId() {
                    return id;
                }

                public static class DetailBean implements Serializable {
                    private String name;
                    private String id;

                    public String getName() {
                        return name;
                    }

                    public String getId() {
                        return id;
                    }
                }
            }
        }

        public static class PostInfoBean implements Serializable {
            private String name;
            private String dateline;
            private String thumb;
            private String subject;
            private String shareurl;
            private String sharetitle;

            public String getName() {
                return name;
            }

            public String getDateline() {
                return dateline;
            }

            public String getThumb() {
                return thumb;
            }

            public String getSubject() {
                return subject;
            }

            public String getShareurl() {
                return shareurl;
            }

            public String getSharetitle() {
                return sharetitle;
            }
        }

        public static class SignInfoBean implements Serializable {
            private String signname;
            private String classify;
            /**
             * salenum is a String, so sorting by it as text puts "9" after "10"; numeric order
             * needs parsing.
             */
            private String salenum;
            private String logo;
            /**
             * id is an int, unlike the String ids of the other sections, so matching it against
             * them needs String.valueOf or Integer.parseInt.
             */
            private int id;

            public String getSignname() {
                return signname;
            }

            public String getClassify() {
                return classify;
            }

            public String getSalenum() {
                return salenum;
            }

            public String getLogo() {
                return logo;
            }

            public int getId() {
                return id;
            }
        }
    }
}
