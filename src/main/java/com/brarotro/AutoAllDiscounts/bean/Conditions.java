package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarotro.AutoAllDiscounts.ui.view.suspension.ISuspensionInterface;

import java.util.List;

/**
 * The filter conditions of the car finder: sign, level, price, sort and more. The data travels
 * through Intents.
 */
public class Conditions extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private SignBean sign;
        private List<MoreBean> more;
        private LevelBean level;
        private PriceBean price;
        private SortBean sort;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            sign = in.readParcelable(SignBean.class.getClassLoader());
            more = in.createTypedArrayList(MoreBean.CREATOR);
            level = in.readParcelable(LevelBean.class.getClassLoader());
            price = in.readParcelable(PriceBean.class.getClassLoader());
            sort = in.readParcelable(SortBean.class.getClassLoader());
        }

        public SignBean getSign() {
            return sign;
        }

        public List<MoreBean> getMore() {
            return more;
        }

        public LevelBean getLevel() {
            return level;
        }

        public PriceBean getPrice() {
            return price;
        }

        public SortBean getSort() {
            return sort;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(sign, flags);
            dest.writeTypedList(more);
            dest.writeParcelable(level, flags);
            dest.writeParcelable(price, flags);
            dest.writeParcelable(sort, flags);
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

        public static class LevelBean implements Parcelable {

            private List<OptionBeanX> option;

            public LevelBean() {
            }

            protected LevelBean(Parcel in) {
                option = in.createTypedArrayList(OptionBeanX.CREATOR);
            }

            public List<OptionBeanX> getOption() {
                return option;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(option);
            }

            public static final Creator<LevelBean> CREATOR = new Creator<LevelBean>() {
                @Override
                public LevelBean createFromParcel(Parcel in) {
                    return new LevelBean(in);
                }

                @Override
                public LevelBean[] newArray(int size) {
                    return new LevelBean[size];
                }
            };

            public static class OptionBeanX implements Parcelable {

                private List<Items> items;
                private String txt;
                private boolean aBoolean;
                private String value;
                private String type;

                public OptionBeanX() {
                }

                protected OptionBeanX(Parcel in) {
                    items = in.createTypedArrayList(Items.CREATOR);
                    txt = in.readString();
                    aBoolean = in.readByte() != 0;
                    value = in.readString();
                    type = in.readString();
                }

                public List<Items> getItems() {
                    return items;
                }

                public String getTxt() {
                    return txt;
                }

                public boolean isaBoolean() {
                    return aBoolean;
                }

                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }

                public String getValue() {
                    return value;
                }

                public String getType() {
                    return type;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(items);
                    dest.writeString(txt);
                    dest.writeByte((byte) (aBoolean ? 1 : 0));
                    dest.writeString(value);
                    dest.writeString(type);
                }

                public static final Creator<OptionBeanX> CREATOR = new Creator<OptionBeanX>() {
                    @Override
                    public OptionBeanX createFromParcel(Parcel in) {
                        return new OptionBeanX(in);
                    }

                    @Override
                    public OptionBeanX[] newArray(int size) {
                        return new OptionBeanX[size];
                    }
                };

                public static class Items implements Parcelable {

                    private boolean aBoolean;
                    private String type;
                    private String value;
                    private String txt;

                    public Items() {
                    }

                    protected Items(Parcel in) {
                        aBoolean = in.readByte() != 0;
                        type = in.readString();
                        value = in.readString();
                        txt = in.readString();
                    }

                    public boolean isaBoolean() {
                        return aBoolean;
                    }

                    public void setaBoolean(boolean aBoolean) {
                        this.aBoolean = aBoolean;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getValue() {
                        return value;
                    }

                    public String getTxt() {
                        return txt;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeByte((byte) (aBoolean ? 1 : 0));
                        dest.writeString(type);
                        dest.writeString(value);
                        dest.writeString(txt);
                    }

                    public static final Creator<Items> CREATOR = new Creator<Items>() {
                        @Override
                        public Items createFromParcel(Parcel in) {
                            return new Items(in);
                        }

                        @Override
                        public Items[] newArray(int size) {
                            return new Items[size];
                        }
                    };
                }
            }
        }

        public static class MoreBean implements Parcelable {

            private String item;
            private boolean status;
            private List<OptionBeanXXXX> option;

            public MoreBean() {
            }

            protected MoreBean(Parcel in) {
                item = in.readString();
                status = in.readByte() != 0;
                option = in.createTypedArrayList(OptionBeanXXXX.CREATOR);
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public List<OptionBeanXXXX> getOption() {
                return option;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(item);
                dest.writeByte((byte) (status ? 1 : 0));
                dest.writeTypedList(option);
            }

            public static final Creator<MoreBean> CREATOR = new Creator<MoreBean>() {
                @Override
                public MoreBean createFromParcel(Parcel in) {
                    return new MoreBean(in);
                }

                @Override
                public MoreBean[] newArray(int size) {
                    return new MoreBean[size];
                }
            };

            public static class OptionBeanXXXX implements Parcelable {

                private boolean aBoolean;
                private String txt;
                private String value;
                private String type;

                public OptionBeanXXXX() {
                }

                protected OptionBeanXXXX(Parcel in) {
                    aBoolean = in.readByte() != 0;
                    txt = in.readString();
                    value = in.readString();
                    type = in.readString();
                }

                public boolean isaBoolean() {
                    return aBoolean;
                }

                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }

                public String getTxt() {
                    return txt;
                }

                public String getValue() {
                    return value;
                }

                public String getType() {
                    return type;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeByte((byte) (aBoolean ? 1 : 0));
                    dest.writeString(txt);
                    dest.writeString(value);
                    dest.writeString(type);
                }

                public static final Creator<OptionBeanXXXX> CREATOR = new Creator<OptionBeanXXXX>() {
                    @Override
                    public OptionBeanXXXX createFromParcel(Parcel in) {
                        return new OptionBeanXXXX(in);
                    }

                    @Override
                    public OptionBeanXXXX[] newArray(int size) {
                        return new OptionBeanXXXX[size];
                    }
                };
            }
        }

        public static class PriceBean implements Parcelable {

            private List<OptionBeanXX> option;

            public PriceBean() {
            }

            protected PriceBean(Parcel in) {
                option = in.createTypedArrayList(OptionBeanXX.CREATOR);
            }

            public List<OptionBeanXX> getOption() {
                return option;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(option);
            }

            public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
                @Override
                public PriceBean createFromParcel(Parcel in) {
                    return new PriceBean(in);
                }

                @Override
                public PriceBean[] newArray(int size) {
                    return new PriceBean[size];
                }
            };

            public static class OptionBeanXX implements Parcelable {

                private String txt;
                private String type;
                private boolean aBoolean;
                private String value;

                public OptionBeanXX() {
                }

                protected OptionBeanXX(Parcel in) {
                    txt = in.readString();
                    type = in.readString();
                    aBoolean = in.readByte() != 0;
                    value = in.readString();
                }

                public String getTxt() {
                    return txt;
                }

                public void setTxt(String txt) {
                    this.txt = txt;
                }

                public String getType() {
                    return type;
                }

                public boolean isaBoolean() {
                    return aBoolean;
                }

                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }

                public String getValue() {
                    return value;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(txt);
                    dest.writeString(type);
                    dest.writeByte((byte) (aBoolean ? 1 : 0));
                    dest.writeString(value);
                }

                public static final Creator<OptionBeanXX> CREATOR = new Creator<OptionBeanXX>() {
                    @Override
                    public OptionBeanXX createFromParcel(Parcel in) {
                        return new OptionBeanXX(in);
                    }

                    @Override
                    public OptionBeanXX[] newArray(int size) {
                        return new OptionBeanXX[size];
                    }
                };
            }
        }

        public static class SignBean implements Parcelable {

            private List<OptionBean> option;

            public SignBean() {
            }

            protected SignBean(Parcel in) {
                option = in.createTypedArrayList(OptionBean.CREATOR);
            }

            public List<OptionBean> getOption() {
                return option;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(option);
            }

            public static final Creator<SignBean> CREATOR = new Creator<SignBean>() {
                @Override
                public SignBean createFromParcel(Parcel in) {
                    return new SignBean(in);
                }

                @Override
                public SignBean[] newArray(int size) {
                    return new SignBean[size];
                }
            };

            public static class OptionBean implements Parcelable, ISuspensionInterface {

                private List<SignListBean> signList;
                private String letter;

                public OptionBean() {
                }

                protected OptionBean(Parcel in) {
                    signList = in.createTypedArrayList(SignListBean.CREATOR);
                    letter = in.readString();
                }

                public List<SignListBean> getSignList() {
                    return signList;
                }

                public String getLetter() {
                    return letter;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(signList);
                    dest.writeString(letter);
                }

                public static final Creator<OptionBean> CREATOR = new Creator<OptionBean>() {
                    @Override
                    public OptionBean createFromParcel(Parcel in) {
                        return new OptionBean(in);
                    }

                    @Override
                    public OptionBean[] newArray(int size) {
                        return new OptionBean[size];
                    }
                };

                /** The option's letter is the group header of its row. */
                @Override
                public String getSuspensionTag() {
                    return letter;
                }

                public static class SignListBean implements Parcelable {

                    private boolean aBoolean;
                    private String signname;
                    private String value;
                    private String type;
                    private String signid;
                    private String imgurl;

                    public SignListBean() {
                    }

                    protected SignListBean(Parcel in) {
                        aBoolean = in.readByte() != 0;
                        signname = in.readString();
                        value = in.readString();
                        type = in.readString();
                        signid = in.readString();
                        imgurl = in.readString();
                    }

                    public boolean isaBoolean() {
                        return aBoolean;
                    }

                    public void setaBoolean(boolean aBoolean) {
                        this.aBoolean = aBoolean;
                    }

                    public String getSignname() {
                        return signname;
                    }

                    public String getValue() {
                        return value;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getSignid() {
                        return signid;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeByte((byte) (aBoolean ? 1 : 0));
                        dest.writeString(signname);
                        dest.writeString(value);
                        dest.writeString(type);
                        dest.writeString(signid);
                        dest.writeString(imgurl);
                    }

                    public static final Creator<SignListBean> CREATOR = new Creator<SignListBean>() {
                        @Override
                        public SignListBean createFromParcel(Parcel in) {
                            return new SignListBean(in);
                        }

                        @Override
                        public SignListBean[] newArray(int size) {
                            return new SignListBean[size];
                        }
                    };
                }
            }
        }

        public static class SortBean implements Parcelable {

            private List<OptionBeanXXX> option;

            public SortBean() {
            }

            protected SortBean(Parcel in) {
                option = in.createTypedArrayList(OptionBeanXXX.CREATOR);
            }

            public List<OptionBeanXXX> getOption() {
                return option;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(option);
            }

            public static final Creator<SortBean> CREATOR = new Creator<SortBean>() {
                @Override
                public SortBean createFromParcel(Parcel in) {
                    return new SortBean(in);
                }

                @Override
                public SortBean[] newArray(int size) {
                    return new SortBean[size];
                }
            };

            public static class OptionBeanXXX implements Parcelable {

                private String type;
                private boolean aBoolean;
                private String txt;
                private String value;

                public OptionBeanXXX() {
                }

                protected OptionBeanXXX(Parcel in) {
                    type = in.readString();
                    aBoolean = in.readByte() != 0;
                    txt = in.readString();
                    value = in.readString();
                }

                public String getType() {
                    return type;
                }

                public boolean isaBoolean() {
                    return aBoolean;
                }

                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }

                public String getTxt() {
                    return txt;
                }

                public String getValue() {
                    return value;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(type);
                    dest.writeByte((byte) (aBoolean ? 1 : 0));
                    dest.writeString(txt);
                    dest.writeString(value);
                }

                public static final Creator<OptionBeanXXX> CREATOR = new Creator<OptionBeanXXX>() {
                    @Override
                    public OptionBeanXXX createFromParcel(Parcel in) {
                        return new OptionBeanXXX(in);
                    }

                    @Override
                    public OptionBeanXXX[] newArray(int size) {
                        return new OptionBeanXXX[size];
                    }
                };
            }
        }
    }
}
