package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A brand's series, grouped by tab, sub-tab and section, with its hot series.
 */
public class BrandSpecifics1 extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String img;
        private List<HostBean> hot_bseries;
        private List<ListsBean> list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public List<HostBean> getHot_bseries() {
            return hot_bseries;
        }

        public List<ListsBean> getList() {
            return list;
        }

        public static class HostBean implements Serializable {

            private String name;
            private String msrp;
            private String imgurl;
            private String id;

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getId() {
                return id;
            }
        }

        public static class ListsBean implements Serializable {

            private List<ListBeanXX> list;
            private String name;

            public List<ListBeanXX> getList() {
                return list;
            }

            public String getName() {
                return name;
            }

            public static class ListBeanXX implements Serializable {

                private List<ListBeanX> list;
                private String name;

                public List<ListBeanX> getList() {
                    return list;
                }

                public String getName() {
                    return name;
                }

                public static class ListBeanX implements Parcelable {

                    private List<ListBean> list;

                    public ListBeanX() {
                    }

                    protected ListBeanX(Parcel in) {
                        list = in.createTypedArrayList(ListBean.CREATOR);
                    }

                    public List<ListBean> getList() {
                        return list;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeTypedList(list);
                    }

                    public static final Creator<ListBeanX> CREATOR = new Creator<ListBeanX>() {
                        @Override
                        public ListBeanX createFromParcel(Parcel in) {
                            return new ListBeanX(in);
                        }

                        @Override
                        public ListBeanX[] newArray(int size) {
                            return new ListBeanX[size];
                        }
                    };

                    public static class ListBean implements Parcelable {

                        private String seriesName;
                        private String msrp;
                        private String imgurl;
                        private String tag_value;
                        private String tag_url;
                        private String seriesId;

                        public ListBean() {
                        }

                        protected ListBean(Parcel in) {
                            seriesName = in.readString();
                            msrp = in.readString();
                            imgurl = in.readString();
                            tag_value = in.readString();
                            tag_url = in.readString();
                            seriesId = in.readString();
                        }

                        public String getSeriesName() {
                            return seriesName;
                        }

                        public String getMsrp() {
                            return msrp;
                        }

                        public String getImgurl() {
                            return imgurl;
                        }

                        public String getTag_value() {
                            return tag_value;
                        }

                        public String getTag_url() {
                            return tag_url;
                        }

                        public String getSeriesId() {
                            return seriesId;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(seriesName);
                            dest.writeString(msrp);
                            dest.writeString(imgurl);
                            dest.writeString(tag_value);
                            dest.writeString(tag_url);
                            dest.writeString(seriesId);
                        }

                        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                            @Override
                            public ListBean createFromParcel(Parcel in) {
                                return new ListBean(in);
                            }

                            @Override
                            public ListBean[] newArray(int size) {
                                return new ListBean[size];
                            }
                        };
                    }
                }
            }
        }
    }
}
