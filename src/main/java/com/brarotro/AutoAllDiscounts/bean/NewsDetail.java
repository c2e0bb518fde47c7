/*
 * Holds one news item's detail as mostly String fields and moves it between Android components as
 * a Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR calls that constructor to rebuild an instance. Only name, imgurl, sourceurl
 * and is_focus have setters, so the other fields keep whatever value the object was built or
 * unparcelled with.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * The detail of a news item (video, pictures, car ...); Parcelable, the video pages receive it
 * as an extra.
 */
public class NewsDetail implements Parcelable {

    private String name;
    private String imgurl;
    private String sourceurl;
    private String bseries_id;
    private String categoryName;
    private String id;
    /**
     * The only non-String field, so it is the one slot written with writeInt instead of
     * writeString in the parcel.
     */
    private int is_focus;
    private String time;
    private String bseries_name;
    private String url;
    private String voteurl;
    private String msrp;
    private String username;
    private String user_img;
    private String title;
    private String pic;
    private String picclassid;
    private String prdid;
    private String queryUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getBseries_id() {
        return bseries_id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }

    public int getIs_focus() {
        return is_focus;
    }

    /**
     * Together with the three String setters above, these are the only fields a caller can change
     * after construction.
     */
    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public String getTime() {
        return time;
    }

    public String getBseries_name() {
        return bseries_name;
    }

    public String getUrl() {
        return url;
    }

    public String getVoteurl() {
        return voteurl;
    }

    public String getMsrp() {
        return msrp;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPicclassid() {
        return picclassid;
    }

    public String getPrdid() {
        return prdid;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    /**
     * Leaves every String null and is_focus 0.
     */
    public NewsDetail() {
    }

    /**
     * Parcels carry no field names, so each read must match writeToParcel slot for slot. Adding,
     * removing or reordering a field on one side only would shift every later value into the wrong
     * field.
     */
    protected NewsDetail(Parcel in) {
        name = in.readString();
        imgurl = in.readString();
        sourceurl = in.readString();
        bseries_id = in.readString();
        categoryName = in.readString();
        id = in.readString();
        // Read with readInt because writeToParcel writes is_focus with writeInt at this same
        // seventh position.
        is_focus = in.readInt();
        time = in.readString();
        bseries_name = in.readString();
        url = in.readString();
        voteurl = in.readString();
        msrp = in.readString();
        username = in.readString();
        user_img = in.readString();
        title = in.readString();
        pic = in.readString();
        picclassid = in.readString();
        prdid = in.readString();
        queryUrl = in.readString();
    }

    /**
     * Ignores flags and writes all nineteen fields in declaration order; the parcel constructor
     * above must stay in step with this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imgurl);
        dest.writeString(sourceurl);
        dest.writeString(bseries_id);
        dest.writeString(categoryName);
        dest.writeString(id);
        dest.writeInt(is_focus);
        dest.writeString(time);
        dest.writeString(bseries_name);
        dest.writeString(url);
        dest.writeString(voteurl);
        dest.writeString(msrp);
        dest.writeString(username);
        dest.writeString(user_img);
        dest.writeString(title);
        dest.writeString(pic);
        dest.writeString(picclassid);
        dest.writeString(prdid);
        dest.writeString(queryUrl);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable classes expose this static field so the framework can rebuild single objects
     * through the parcel constructor and arrays through newArray.
     */
    public static final Parcelable.Creator<NewsDetail> CREATOR = new Parcelable.Creator<NewsDetail>() {
        @Override
        public NewsDetail createFromParcel(Parcel in) {
            return new NewsDetail(in);
        }

        @Override
        public NewsDetail[] newArray(int size) {
            return new NewsDetail[size];
        }
    };

    /**
     * A separate Serializable holder for only sourceurl. It takes no part in NewsDetail's
     * parcelling.
     */
    public static class DetailBean implements Serializable {

        private String sourceurl;

        public String getSourceurl() {
            return sourceurl;
        }
    }
}
