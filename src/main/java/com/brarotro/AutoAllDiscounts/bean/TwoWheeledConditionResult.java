/*
 * Response for a filtered series search. data holds the matching series entries, a total kept as a
 * string and a condition block of filter choices. The condition block has brand groups by letter
 * plus five option sets, for sort, price, mileage, battery and car type, all sharing one SortData
 * shape of selectable options. Brand groups and their entries implement Parcelable as well as
 * Serializable. A group writes its letter and entry list, and the list is rebuilt through
 * SignListData.CREATOR. Brand entries and options each carry a selected flag with a setter, which
 * is the mutable state of this response.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.ISuspensionInterface;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TwoWheeledConditionResult extends ErrorResponse {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<SeriesListData> seriesList;
        private ConditionData condition;
        /**
         * total is a string that is not computed from seriesList, so it can differ from
         * seriesList.size().
         */
        private String total;

        public List<SeriesListData> getSeriesList() {
            return seriesList;
        }

        public ConditionData getCondition() {
            return condition;
        }

        public String getTotal() {
            return total;
        }

        public static class ConditionData implements Serializable {
            private ArrayList<SignsData> signs;
            private SortData sort;
            /**
             * price, mileage, battery and car_type reuse SortData, so nothing inside one says
             * which filter it is; only the getter used decides that.
             */
            private SortData price;
            private SortData mileage;
            private SortData battery;
            private SortData car_type;

            public ArrayList<SignsData> getSigns() {
                return signs;
            }

            public SortData getSort() {
                return sort;
            }

            public SortData getPrice() {
                return price;
            }

            public SortData getMileage() {
                return mileage;
            }

            public SortData getBattery() {
                return battery;
            }

            public SortData getCar_type() {
                return car_type;
            }

            public static class SignsData implements Serializable, Parcelable, ISuspensionInterface {
                private String letter;
                private List<SignListData> signList;

                /**
                 * An empty constructor beside the Parcel one, so groups can also be created
                 * without a parcel.
                 */
                public SignsData() {
                }

                /**
                 * Reads letter, then the entry list, matching the order writeToParcel uses; a null
                 * list comes back as null.
                 */
                protected SignsData(Parcel in) {
                    letter = in.readString();
                    signList = in.createTypedArrayList(SignListData.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(letter);
                    dest.writeTypedList(signList);
                }

                @Override
                public int describeContents() {
                    // 0 means no file descriptors are in the parcel.
                    return 0;
                }

                public static final Creator<SignsData> CREATOR = new Creator<SignsData>() {
                    @Override
                    public SignsData createFromParcel(Parcel in) {
                        return new SignsData(in);
                    }

                    @Override
                    public SignsData[] newArray(int size) {
                        return new SignsData[size];
                    }
                };

                public String getLetter() {
                    return letter;
                }

                public List<SignListData> getSignList() {
                    return signList;
                }

                /**
                 * Reports letter as the tag for ISuspensionInterface, the same value getLetter
                 * returns.
                 */
                @Override
                public String getSuspensionTag() {
                    return letter;
                }

                public static class SignListData implements Serializable, Parcelable {
                    /**
                     * selected is the only non-string field and the only one with a setter; it is
                     * parceled first, as one byte.
                     */
                    private boolean selected;
                    private String signname;
                    private String value;
                    private String type;
                    private String imgurl;

                    public SignListData() {
                    }

                    protected SignListData(Parcel in) {
                        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0, so
                        // true round-trips as 1.
                        selected = in.readByte() != 0;
                        signname = in.readString();
                        value = in.readString();
                        type = in.readString();
                        imgurl = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Written first because the Parcel constructor reads the byte first; the
                        // four strings follow in the same order on both sides.
                        dest.writeByte((byte) (selected ? 1 : 0));
                        dest.writeString(signname);
                        dest.writeString(value);
                        dest.writeString(type);
                        dest.writeString(imgurl);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * SignsData rebuilds its typed list through this creator, so it must stay
                     * public static final and keep this name.
                     */
                    public static final Creator<SignListData> CREATOR = new Creator<SignListData>() {
                        @Override
                        public SignListData createFromParcel(Parcel in) {
                            return new SignListData(in);
                        }

                        @Override
                        public SignListData[] newArray(int size) {
                            // An array of nulls of the requested size for Parcel to fill.
                            return new SignListData[size];
                        }
                    };

                    public boolean isSelected() {
                        return selected;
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

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }
                }
            }

            public static class SortData implements Serializable {
                /**
                 * The option list shared by the sort, price, mileage, battery and car_type sets.
                 */
                private List<OptionData> option;

                public List<OptionData> getOption() {
                    return option;
                }

                public static class OptionData implements Serializable {
                    private String type;
                    /**
                     * Defaults to false and is set through setSelected. Nothing here keeps just
                     * one option selected, so calling code must clear the others itself if it
                     * wants a single choice.
                     */
                    private boolean selected;
                    private String txt;
                    private String value;

                    public String getType() {
                        return type;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }

                    public String getTxt() {
                        return txt;
                    }

                    public String getValue() {
                        return value;
                    }

                    public boolean isSelected() {
                        return selected;
                    }
                }
            }
        }

        public static class SeriesListData implements Serializable {
            /**
             * Result entries keep value, name, price and imgurl as strings and are Serializable
             * but not Parcelable, unlike the brand entries.
             */
            private String value;
            private String name;
            private String price;
            private String imgurl;

            public String getValue() {
                return value;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
