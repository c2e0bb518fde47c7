/*
 * Carries one video's eleven text fields between Android components in a Parcel. writeToParcel
 * writes the fields in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two sequences have to change together. Only
 * that constructor sets the fields, and callers read them through getters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable: the search's video results hand it to SearchVideoPlayActivity, which reads it by getParcelableExtra. */
public class VidoInfoBean implements Parcelable {
    private String thumb_link;
    private String id;
    private String video_link;
    private String catesubclass;
    private String categoryName;
    private String video_desc;
    private String title;
    private String add_date;
    private String appurl;
    private String sharetitle;
    private String video_type;

    /**
     * Leaves all eleven fields null; Parcel.writeString accepts null and readString returns it, so
     * nulls survive a round trip.
     */
    public VidoInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a Parcel holds no field names, so swapping
     * two lines would quietly put, for example, the id into video_link.
     */
    protected VidoInfoBean(Parcel in) {
        thumb_link = in.readString();
        id = in.readString();
        video_link = in.readString();
        catesubclass = in.readString();
        categoryName = in.readString();
        video_desc = in.readString();
        title = in.readString();
        add_date = in.readString();
        appurl = in.readString();
        sharetitle = in.readString();
        video_type = in.readString();
    }

    /**
     * This order is the parcel layout; a new field must be written here and read in the
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumb_link);
        dest.writeString(id);
        dest.writeString(video_link);
        dest.writeString(catesubclass);
        dest.writeString(categoryName);
        dest.writeString(video_desc);
        dest.writeString(title);
        dest.writeString(add_date);
        dest.writeString(appurl);
        dest.writeString(sharetitle);
        dest.writeString(video_type);
    }

    @Override
    public int describeContents() {
        // 0 because nothing here holds a file descriptor; every field is a String.
        return 0;
    }

    /**
     * Android looks this up by the exact name CREATOR, as a public static field, when it rebuilds
     * the object from a parcel.
     */
    public static final Parcelable.Creator<VidoInfoBean> CREATOR = new Parcelable.Creator<VidoInfoBean>() {
        @Override
        public VidoInfoBean createFromParcel(Parcel in) {
            return new VidoInfoBean(in);
        }

        @Override
        public VidoInfoBean[] newArray(int size) {
            return new VidoInfoBean[size];
        }
    };

    public String getThumb_link() {
        return thumb_link;
    }

    public String getId() {
        return id;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getCatesubclass() {
        return catesubclass;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getAppurl() {
        return appurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getVideo_type() {
        return video_type;
    }
}
