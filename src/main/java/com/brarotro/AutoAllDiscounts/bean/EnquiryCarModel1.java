/*
 * Holds a series' models as a list of DataBean groups, each with a style string and a list of
 * ListBean sections. Each section has a title and a list of ListsBean models. DataBean, ListBean
 * and ListsBean all implement Parcelable, and each writes its fields in the same order that its
 * Parcel constructor reads them back. ListBean also implements ISuspensionInterface and returns
 * its name as the tag.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarotro.AutoAllDiscounts.ui.view.suspension.ISuspensionInterface;
import java.util.List;

/**
 * The models of a series, one tab per style, handed to each tab in a Bundle.
 */
public class EnquiryCarModel1 extends ErrorResponse {

    /**
     * Null when never set; getData returns the field itself, so changes to the returned list show
     * through this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private List<ListBean> list;
        private String prdstyle;

        /**
         * Used when an instance is built without a Parcel; it leaves list and prdstyle null.
         */
        public DataBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, the typed list first and
         * then prdstyle. Changing one side without the other shifts every later read.
         */
        protected DataBean(Parcel in) {
            // A null list written by writeTypedList comes back as null, so the round trip keeps a
            // null list apart from an empty one.
            list = in.createTypedArrayList(ListBean.CREATOR);
            prdstyle = in.readString();
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getPrdstyle() {
            return prdstyle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must mirror the Parcel constructor above.
            dest.writeTypedList(list);
            dest.writeString(prdstyle);
        }

        /**
         * Must stay public, static, final and named CREATOR, because Android looks it up by that
         * name when it unparcels a DataBean, including one held in a Bundle.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the given size, as the Creator contract requires.
                return new DataBean[size];
            }
        };

        public static class ListBean implements Parcelable, ISuspensionInterface {

            /** The group's title, e.g. a model year, shown as the list's section band. */
            private String name;
            private List<ListsBean> list;

            public ListBean() {
            }

            /**
             * Reads name and then list, matching writeToParcel; ListsBean.CREATOR rebuilds each
             * model in the list.
             */
            protected ListBean(Parcel in) {
                name = in.readString();
                list = in.createTypedArrayList(ListsBean.CREATOR);
            }

            public String getName() {
                return name;
            }

            public List<ListsBean> getList() {
                return list;
            }

            @Override
            public String getSuspensionTag() {
                return name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeTypedList(list);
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

            public static class ListsBean implements Parcelable {

                private String id;
                private String name;
                private String msrp;
                private int auto_status;

                public ListsBean() {
                }

                /**
                 * Reads id, name and msrp as strings and then auto_status as an int, in that
                 * order, mirroring writeToParcel; a new field must be added at the same position
                 * in both methods.
                 */
                protected ListsBean(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                    msrp = in.readString();
                    // auto_status reads 0 when never set, and that 0 is what gets written and read
                    // back.
                    auto_status = in.readInt();
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getMsrp() {
                    return msrp;
                }

                public int getAuto_status() {
                    return auto_status;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                    dest.writeString(msrp);
                    dest.writeInt(auto_status);
                }

                public static final Creator<ListsBean> CREATOR = new Creator<ListsBean>() {
                    @Override
                    public ListsBean createFromParcel(Parcel in) {
                        return new ListsBean(in);
                    }

                    @Override
                    public ListsBean[] newArray(int size) {
                        return new ListsBean[size];
                    }
                };
            }
        }
    }
}
