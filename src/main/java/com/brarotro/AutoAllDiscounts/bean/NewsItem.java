/*
 * Models one page of the news feed as the list of feed items plus banner entries, two menu lists
 * and a last-item id. Feed items are Parcelable and nest a list of NewsDetail, which they parcel
 * with NewsDetail.CREATOR, so a change to NewsDetail's parcel layout changes what these items
 * carry. The banner and menu types are plain Serializable holders with getters only. Feed items
 * allow plnum, detail and is_focus to be changed after construction.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the news feeds: the items plus the banners, menus and tools of the home page.
 */
public class NewsItem extends ErrorResponse {

    /**
     * Stays null until assigned, so callers must check it before reading any of the lists.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Groups the feed items with the banner, menu and tool lists of one response; each getter
     * returns its field itself rather than a copy.
     */
    public static class DataEntity implements Serializable {

        /**
         * The feed items of this page; null when never assigned.
         */
        private List<Data1Entity> data1;
        /**
         * Stored as a String, not a number, so any paging logic that uses it must convert it.
         */
        private String data_last_id;
        private List<FocusEntity> focus;
        private List<FocusMenu> focusMenu;
        private List<ToolMenu> toolmenu;

        public List<Data1Entity> getData1() {
            return data1;
        }

        public String getData_last_id() {
            return data_last_id;
        }

        public List<FocusEntity> getFocus() {
            return focus;
        }

        public List<FocusMenu> getFocusMenu() {
            return focusMenu;
        }

        public List<ToolMenu> getToolmenu() {
            return toolmenu;
        }

        /**
         * One feed entry. It is Parcelable, so it can go into a Bundle or Intent, unlike the
         * Serializable banner and menu types next to it.
         */
        public static class Data1Entity implements Parcelable {

            private String url;
            private String title;
            private String media_type;
            private int plnum;
            /**
             * A list of Parcelable NewsDetail objects, written and read as a typed list, so each
             * element goes through NewsDetail's own writeToParcel and parcel constructor.
             */
            private List<NewsDetail> detail;
            private int id;
            private String sharetitle;
            private String sharePic;
            private List<String> piclist;
            private String imageType;
            private String queryUrl;
            private String short_summary;
            private String story_date;
            private String start_time;
            private int type;
            private String author_id;
            private String author;
            private String publish_time;
            /**
             * A boolean. Parcel has no plain boolean write here, so it is stored as one byte, 1
             * for true and 0 for false.
             */
            private boolean is_exposure;
            private String pvurl;
            private int is_show_icon;
            private int is_hot;
            private String pv;
            private String author_img;
            private String author_detail;
            private int is_focus;
            private String view_type;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getMedia_type() {
                return media_type;
            }

            public int getPlnum() {
                return plnum;
            }

            /**
             * A caller can update the count in place, and the new value goes along the next time
             * the item is parcelled.
             */
            public void setPlnum(int plnum) {
                this.plnum = plnum;
            }

            public List<NewsDetail> getDetail() {
                return detail;
            }

            /**
             * Replaces the list reference itself, so the item shares the given list with the
             * caller rather than copying it.
             */
            public void setDetail(List<NewsDetail> detail) {
                this.detail = detail;
            }

            public int getId() {
                return id;
            }

            public String getSharetitle() {
                return sharetitle;
            }

            public String getSharePic() {
                return sharePic;
            }

            public List<String> getPiclist() {
                return piclist;
            }

            public String getImageType() {
                return imageType;
            }

            public String getQueryUrl() {
                return queryUrl;
            }

            public String getShort_summary() {
                return short_summary;
            }

            public String getStory_date() {
                return story_date;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getType() {
                return type;
            }

            public String getAuthor_id() {
                return author_id;
            }

            public String getAuthor() {
                return author;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public boolean isIs_exposure() {
                return is_exposure;
            }

            public String getPvurl() {
                return pvurl;
            }

            public int getIs_show_icon() {
                return is_show_icon;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public String getPv() {
                return pv;
            }

            public String getAuthor_img() {
                return author_img;
            }

            public String getAuthor_detail() {
                return author_detail;
            }

            public int getIs_focus() {
                return is_focus;
            }

            /**
             * One of three setters on this class, alongside setPlnum and setDetail.
             */
            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            public String getView_type() {
                return view_type;
            }

            /**
             * Leaves every list and String null, numbers 0 and is_exposure false.
             */
            public Data1Entity() {
            }

            /**
             * Each read must match the slot order of writeToParcel; inserting a field on one side
             * only shifts every later value.
             */
            protected Data1Entity(Parcel in) {
                url = in.readString();
                title = in.readString();
                media_type = in.readString();
                plnum = in.readInt();
                // Uses NewsDetail.CREATOR to rebuild each element. A null list written by
                // writeTypedList comes back as null, not as an empty list.
                detail = in.createTypedArrayList(NewsDetail.CREATOR);
                id = in.readInt();
                sharetitle = in.readString();
                sharePic = in.readString();
                // Pairs with writeStringList; as with detail, a null list round-trips as null.
                piclist = in.createStringArrayList();
                imageType = in.readString();
                queryUrl = in.readString();
                short_summary = in.readString();
                story_date = in.readString();
                start_time = in.readString();
                type = in.readInt();
                author_id = in.readString();
                author = in.readString();
                publish_time = in.readString();
                // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel
                // writes.
                is_exposure = in.readByte() != 0;
                pvurl = in.readString();
                is_show_icon = in.readInt();
                is_hot = in.readInt();
                pv = in.readString();
                author_img = in.readString();
                author_detail = in.readString();
                is_focus = in.readInt();
                view_type = in.readString();
            }

            /**
             * Ignores flags and writes all twenty-seven fields in declaration order, using
             * writeInt, writeByte, writeTypedList or writeStringList where a field is not a
             * String.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
                dest.writeString(title);
                dest.writeString(media_type);
                dest.writeInt(plnum);
                // Writes the element count, then each NewsDetail through its own writeToParcel; a
                // null list is written as a marker that createTypedArrayList turns back into null.
                dest.writeTypedList(detail);
                dest.writeInt(id);
                dest.writeString(sharetitle);
                dest.writeString(sharePic);
                dest.writeStringList(piclist);
                dest.writeString(imageType);
                dest.writeString(queryUrl);
                dest.writeString(short_summary);
                dest.writeString(story_date);
                dest.writeString(start_time);
                dest.writeInt(type);
                dest.writeString(author_id);
                dest.writeString(author);
                dest.writeString(publish_time);
                // Encodes is_exposure as 1 for true and 0 for false, e.g. true becomes the byte 1.
                dest.writeByte((byte) (is_exposure ? 1 : 0));
                dest.writeString(pvurl);
                dest.writeInt(is_show_icon);
                dest.writeInt(is_hot);
                dest.writeString(pv);
                dest.writeString(author_img);
                dest.writeString(author_detail);
                dest.writeInt(is_focus);
                dest.writeString(view_type);
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors.
                return 0;
            }

            /**
             * Lets the framework rebuild single items through the parcel constructor and arrays
             * through newArray.
             */
            public static final Parcelable.Creator<Data1Entity> CREATOR = new Parcelable.Creator<Data1Entity>() {
                @Override
                public Data1Entity createFromParcel(Parcel in) {
                    return new Data1Entity(in);
                }

                @Override
                public Data1Entity[] newArray(int size) {
                    return new Data1Entity[size];
                }
            };
        }

        /**
         * One banner entry. It is Serializable and read-only, with no setters.
         */
        public static class FocusEntity implements Serializable {

            private String type;
            private String showtype;
            private String url;
            private String title;
            private String sharePic;
            private int id;
            private String sharetitle;
            private String small;
            /**
             * A boolean here too, but this class is not parcelled, so no byte encoding applies.
             */
            private boolean is_exposure;
            private String pvurl;
            private String share_logo;

            public String getType() {
                return type;
            }

            public String getShowtype() {
                return showtype;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getSharePic() {
                return sharePic;
            }

            public int getId() {
                return id;
            }

            public String getSharetitle() {
                return sharetitle;
            }

            public String getSmall() {
                return small;
            }

            public boolean isIs_exposure() {
                return is_exposure;
            }

            public String getPvurl() {
                return pvurl;
            }

            public String getShare_logo() {
                return share_logo;
            }
        }

        /**
         * One tool entry with four String fields and no setters.
         */
        public static class ToolMenu implements Serializable {

            private String type;
            private String title;
            private String url;
            private String pic;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getPic() {
                return pic;
            }
        }

        /**
         * One menu entry; it has the same title, pic and url fields as ToolMenu but no type, and
         * it is a distinct class.
         */
        public static class FocusMenu implements Serializable {

            private String title;
            private String pic;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
