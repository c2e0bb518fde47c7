/*
 * Response for a series listing and car types. data holds series groups, each a list of ListData
 * wrappers, and each wrapper holds SeriesListData entries with name, price, image and id; data
 * also holds a plain list of named car types. The two innermost levels implement both Serializable
 * and Parcelable, so they can also travel in an Android Parcel. A ListData writes its entry list
 * with writeTypedList and rebuilds it with createTypedArrayList, which creates each element
 * through SeriesListData.CREATOR. All fields are read-only through getters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TwoWheeledBrandSpecifics extends ErrorResponse {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<SeriesData> series;
        private List<CarTypeData> car_type;

        public List<SeriesData> getSeries() {
            return series;
        }

        public List<CarTypeData> getCar_type() {
            return car_type;
        }

        public static class SeriesData implements Serializable {
            private ArrayList<ListData> list;

            public ArrayList<ListData> getList() {
                return list;
            }

            public static class ListData implements Serializable, Parcelable {
                private List<SeriesListData> seriesList;

                /**
                 * A no-arg constructor kept beside the Parcel one, so the class can still be
                 * created empty.
                 */
                public ListData() {
                }

                /**
                 * Must read exactly what writeToParcel writes; a null list, written with length
                 * -1, comes back as null.
                 */
                protected ListData(Parcel in) {
                    seriesList = in.createTypedArrayList(SeriesListData.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(seriesList);
                }

                @Override
                public int describeContents() {
                    // 0 means the parcel holds no file descriptors.
                    return 0;
                }

                /**
                 * Android looks up this public static final field by name when unparceling, so its
                 * name and type must stay as they are.
                 */
                public static final Creator<ListData> CREATOR = new Creator<ListData>() {
                    @Override
                    public ListData createFromParcel(Parcel in) {
                        return new ListData(in);
                    }

                    @Override
                    public ListData[] newArray(int size) {
                        // Returns an array of nulls of the requested size for Parcel to fill.
                        return new ListData[size];
                    }
                };

                public List<SeriesListData> getSeriesList() {
                    return seriesList;
                }

                public static class SeriesListData implements Serializable, Parcelable {
                    private String name;
                    private String price;
                    private String imgurl;
                    private String id;

                    public SeriesListData() {
                    }

                    /**
                     * Reads the four strings in the order writeToParcel writes them: name, price,
                     * imgurl, id. Swapping two lines on one side shifts values between fields
                     * silently, for example putting price into name.
                     */
                    protected SeriesListData(Parcel in) {
                        name = in.readString();
                        price = in.readString();
                        imgurl = in.readString();
                        id = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(name);
                        dest.writeString(price);
                        dest.writeString(imgurl);
                        dest.writeString(id);
                    }

                    @Override
                    public int describeContents() {
                        // 0 means no file descriptors are written.
                        return 0;
                    }

                    /**
                     * Used directly by ListData to rebuild each list element, so its name and
                     * signature must stay fixed.
                     */
                    public static final Creator<SeriesListData> CREATOR = new Creator<SeriesListData>() {
                        @Override
                        public SeriesListData createFromParcel(Parcel in) {
                            return new SeriesListData(in);
                        }

                        @Override
                        public SeriesListData[] newArray(int size) {
                            return new SeriesListData[size];
                        }
                    };

                    public String getName() {
                        return name;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }

                    public String getId() {
                        return id;
                    }
                }
            }
        }

        /**
         * Car types carry only a name and are not Parcelable, unlike the series entries.
         */
        public static class CarTypeData implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
