/*
 * Describes one chosen filter as three strings, type, value and name, each settable on its own and
 * able to be written to or rebuilt from a Parcel. A Parcel keeps no field names, so writeToParcel
 * and the protected constructor must handle the fields in the same order: type, value, name.
 * CREATOR is what the platform calls to rebuild an instance or an array.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chosen filter condition: its type, value and shown name. Kept in ListDataSave and carried
 * in Intents.
 */
public class Condition implements Parcelable {

    private String type;
    private String value;
    private String name;

    public Condition() {
    }

    protected Condition(Parcel in) {
        type = in.readString();
        value = in.readString();
        name = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(name);
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
