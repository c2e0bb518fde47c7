/*
 * Response listing car models grouped by letter. data holds a list of groups, each with a letter
 * and an ArrayList of model entries carrying name, price, model id and series name. Only the model
 * entries are Parcelable as well as Serializable; they write and read their four strings in one
 * fixed order. Every value is read-only through getters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TwoWheeledCommonCarModel extends ErrorResponse {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<ModelListData> modelList;

        public List<ModelListData> getModelList() {
            return modelList;
        }

        public static class ModelListData implements Serializable {
            private ArrayList<ModelInfoData> modelInfo;
            private String letter;

            public ArrayList<ModelInfoData> getModelInfo() {
                return modelInfo;
            }

            public String getLetter() {
                return letter;
            }

            public static class ModelInfoData implements Serializable, Parcelable {
                private String modelName;
                private String price;
                /**
                 * modelid is a string here, unlike the int modelid in TwoWheeledCarSpecifics, so
                 * matching the two needs a conversion.
                 */
                private String modelid;
                private String seriesName;

                public ModelInfoData() {
                }

                /**
                 * Reads modelName, price, modelid and seriesName in the same order writeToParcel
                 * writes them. Reordering one side only shifts values, for example returning price
                 * in modelName.
                 */
                protected ModelInfoData(Parcel in) {
                    modelName = in.readString();
                    price = in.readString();
                    modelid = in.readString();
                    seriesName = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(modelName);
                    dest.writeString(price);
                    dest.writeString(modelid);
                    dest.writeString(seriesName);
                }

                @Override
                public int describeContents() {
                    // 0 means no file descriptors are in the parcel.
                    return 0;
                }

                /**
                 * Required by the Parcelable contract under this exact name so Parcel can rebuild
                 * entries.
                 */
                public static final Creator<ModelInfoData> CREATOR = new Creator<ModelInfoData>() {
                    @Override
                    public ModelInfoData createFromParcel(Parcel in) {
                        return new ModelInfoData(in);
                    }

                    @Override
                    public ModelInfoData[] newArray(int size) {
                        // An array sized by Parcel and filled with nulls for it to populate.
                        return new ModelInfoData[size];
                    }
                };

                public String getModelName() {
                    return modelName;
                }

                public String getPrice() {
                    return price;
                }

                public String getModelid() {
                    return modelid;
                }

                public String getSeriesName() {
                    return seriesName;
                }
            }
        }
    }
}
