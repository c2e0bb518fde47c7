/*
 * Lists the dealers for a model. Each DataBean implements Parcelable by hand: writeToParcel writes
 * the ten String fields in a fixed order, the Parcel constructor reads them back in the same
 * order, and CREATOR is the entry point Android uses to rebuild objects from a Parcel.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The dealers that sell a model, Parcelable so the list can travel in an Intent.
 */
public class NewDealerList extends ErrorResponse {

    /**
     * Declared as ArrayList rather than List, which is the type Android's parcelable-list extras
     * take.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        /**
         * All ten fields are Strings, including distance and coordinates, so both parceling calls
         * use only readString and writeString.
         */
        private String km;
        private String address;
        private String prdid;
        private String sellerid;
        private String costatus;
        private String kind_str;
        private String sellername;
        private String telephone;
        /** The dealer's place: latitude and longitude, as the server sends them. */
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getKm() {
            return km;
        }

        public String getAddress() {
            return address;
        }

        public String getPrdid() {
            return prdid;
        }

        public String getSellerid() {
            return sellerid;
        }

        public String getCostatus() {
            return costatus;
        }

        public String getKind_str() {
            return kind_str;
        }

        public String getSellername() {
            return sellername;
        }

        public String getTelephone() {
            return telephone;
        }

        /**
         * Empty constructor, used when a DataBean is built without a Parcel; the fields then stay
         * null.
         */
        public DataBean() {
        }

        /**
         * The read order must match writeToParcel exactly. If, say, a new field were written after
         * telephone but not read here, lat would receive that field's value and lng would receive
         * lat's.
         */
        protected DataBean(Parcel in) {
            km = in.readString();
            address = in.readString();
            prdid = in.readString();
            sellerid = in.readString();
            costatus = in.readString();
            kind_str = in.readString();
            sellername = in.readString();
            telephone = in.readString();
            lat = in.readString();
            lng = in.readString();
        }

        /**
         * The write order is km, address, prdid, sellerid, costatus, kind_str, sellername,
         * telephone, lat, lng. The Parcel constructor reads in this same order, so a field added
         * or moved must change both methods together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(km);
            dest.writeString(address);
            dest.writeString(prdid);
            dest.writeString(sellerid);
            dest.writeString(costatus);
            dest.writeString(kind_str);
            dest.writeString(sellername);
            dest.writeString(telephone);
            dest.writeString(lat);
            dest.writeString(lng);
        }

        /**
         * Returns 0 because the bean holds only Strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static field by name to unparcel DataBean, so it must keep the
         * name CREATOR and stay public static final.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the given size, as Parcelable.Creator requires, for
                // the framework to fill.
                return new DataBean[size];
            }
        };
    }
}
