/*
 * Carries comments and replies between screens. DataBean groups two Parcelable types, ListBean and
 * HotBean, that have the same fields and each nest their own ReplysBean. In each type
 * writeToParcel and the Parcel constructor use one fixed field order, and a CREATOR rebuilds the
 * object. The replies' ding and isding are the only values that can be changed after building,
 * through their setters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * A video comment and its replies as handed to the comment page (Parcelable extras).
 */
public class NewsComment implements Serializable {

    /**
     * Holds no fields of its own. It serves only as the enclosing name for ListBean and HotBean.
     */
    public static class DataBean implements Serializable {

        /**
         * Implements Parcelable but not Serializable, so it is passed through Parcels, not Java
         * serialization.
         */
        public static class ListBean implements Parcelable {

            /**
             * The nested replies are written with writeTypedList and read with
             * createTypedArrayList, which use ReplysBean's own writeToParcel and CREATOR.
             */
            private List<ReplysBean> replys;
            private String username;
            private String comments;
            private String dt;
            private int ding;
            private String avatar;
            private int id;

            public List<ReplysBean> getReplys() {
                return replys;
            }

            public String getUsername() {
                return username;
            }

            public String getComments() {
                return comments;
            }

            public String getDt() {
                return dt;
            }

            public int getDing() {
                return ding;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getId() {
                return id;
            }

            /**
             * Empty constructor for building a ListBean without a Parcel; the object fields stay
             * null and the ints 0.
             */
            public ListBean() {
            }

            /**
             * Reads in the same order writeToParcel writes: replys, username, comments, dt, ding,
             * avatar, id. A mismatch would shift values, so for example the int ding would be read
             * from the bytes of a String.
             */
            protected ListBean(Parcel in) {
                // Uses ListBean.ReplysBean.CREATOR. If replys was null when written, Android's
                // typed-list calls read it back as null rather than as an empty list.
                replys = in.createTypedArrayList(ReplysBean.CREATOR);
                username = in.readString();
                comments = in.readString();
                dt = in.readString();
                ding = in.readInt();
                avatar = in.readString();
                id = in.readInt();
            }

            /**
             * Any field added to ListBean must be written here and read in the Parcel constructor
             * at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(replys);
                dest.writeString(username);
                dest.writeString(comments);
                dest.writeString(dt);
                dest.writeInt(ding);
                dest.writeString(avatar);
                dest.writeInt(id);
            }

            /**
             * Returns 0 because neither ListBean nor its replies hold file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The framework looks this field up by name to rebuild ListBean objects, so it must
             * stay public static final and be named CREATOR.
             */
            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            /**
             * A separate class from HotBean.ReplysBean even though both have the same fields, so a
             * reply object from one list can't be placed into the other list.
             */
            public static class ReplysBean implements Parcelable {

                private String username;
                private int level;
                private String dt;
                private String comments;
                private int ding;
                /**
                 * An int, with a setter like ding; the code here does not link the two.
                 */
                private int isding;
                private int id;

                public String getUsername() {
                    return username;
                }

                public int getLevel() {
                    return level;
                }

                public String getDt() {
                    return dt;
                }

                public String getComments() {
                    return comments;
                }

                public int getDing() {
                    return ding;
                }

                /**
                 * Sets the value directly with no bounds check.
                 */
                public void setDing(int ding) {
                    this.ding = ding;
                }

                public int getIsding() {
                    return isding;
                }

                /**
                 * Sets the value with no check against ding, so callers that change one must keep
                 * the other consistent themselves.
                 */
                public void setIsding(int isding) {
                    this.isding = isding;
                }

                public int getId() {
                    return id;
                }

                /**
                 * Empty constructor; the Strings stay null and the ints 0 until set.
                 */
                public ReplysBean() {
                }

                /**
                 * The order is username, level, dt, comments, ding, isding, id, which matches
                 * writeToParcel.
                 */
                protected ReplysBean(Parcel in) {
                    username = in.readString();
                    level = in.readInt();
                    dt = in.readString();
                    comments = in.readString();
                    ding = in.readInt();
                    isding = in.readInt();
                    id = in.readInt();
                }

                /**
                 * Writes three Strings and four ints in the order the Parcel constructor reads
                 * them; changing one method alone corrupts every field after the change.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(username);
                    dest.writeInt(level);
                    dest.writeString(dt);
                    dest.writeString(comments);
                    dest.writeInt(ding);
                    dest.writeInt(isding);
                    dest.writeInt(id);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Rebuilds ListBean.ReplysBean objects. ListBean's Parcel constructor passes this
                 * CREATOR to createTypedArrayList.
                 */
                public static final Parcelable.Creator<ReplysBean> CREATOR = new Parcelable.Creator<ReplysBean>() {
                    @Override
                    public ReplysBean createFromParcel(Parcel in) {
                        return new ReplysBean(in);
                    }

                    @Override
                    public ReplysBean[] newArray(int size) {
                        return new ReplysBean[size];
                    }
                };
            }
        }

        /**
         * Has the same fields and the same parcel order as ListBean but is a distinct type, so the
         * two are not interchangeable when read from a Parcel.
         */
        public static class HotBean implements Parcelable {

            private List<ReplysBean> replys;
            private String username;
            private String comments;
            private String dt;
            private int ding;
            private String avatar;
            private int id;

            public List<ReplysBean> getReplys() {
                return replys;
            }

            public String getUsername() {
                return username;
            }

            public String getComments() {
                return comments;
            }

            public String getDt() {
                return dt;
            }

            public int getDing() {
                return ding;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getId() {
                return id;
            }

            public HotBean() {
            }

            protected HotBean(Parcel in) {
                // Here the simple name ReplysBean resolves to HotBean.ReplysBean, the class nested
                // in this one, not ListBean.ReplysBean.
                replys = in.createTypedArrayList(ReplysBean.CREATOR);
                username = in.readString();
                comments = in.readString();
                dt = in.readString();
                ding = in.readInt();
                avatar = in.readString();
                id = in.readInt();
            }

            /**
             * Writes replys, username, comments, dt, ding, avatar, id. This order must match
             * HotBean's Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(replys);
                dest.writeString(username);
                dest.writeString(comments);
                dest.writeString(dt);
                dest.writeInt(ding);
                dest.writeString(avatar);
                dest.writeInt(id);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<HotBean> CREATOR = new Parcelable.Creator<HotBean>() {
                @Override
                public HotBean createFromParcel(Parcel in) {
                    return new HotBean(in);
                }

                @Override
                public HotBean[] newArray(int size) {
                    return new HotBean[size];
                }
            };

            /**
             * The nested reply type of HotBean. Its fields and parcel order are the same as
             * ListBean.ReplysBean's, but it is kept as a separate class.
             */
            public static class ReplysBean implements Parcelable {

                private String username;
                private int level;
                private String dt;
                private String comments;
                private int ding;
                private int isding;
                private int id;

                public String getUsername() {
                    return username;
                }

                public int getLevel() {
                    return level;
                }

                public String getDt() {
                    return dt;
                }

                public String getComments() {
                    return comments;
                }

                public int getDing() {
                    return ding;
                }

                public void setDing(int ding) {
                    this.ding = ding;
                }

                public int getIsding() {
                    return isding;
                }

                public void setIsding(int isding) {
                    this.isding = isding;
                }

                public int getId() {
                    return id;
                }

                public ReplysBean() {
                }

                /**
                 * Reads username, level, dt, comments, ding, isding, id, in the order
                 * writeToParcel below writes them.
                 */
                protected ReplysBean(Parcel in) {
                    username = in.readString();
                    level = in.readInt();
                    dt = in.readString();
                    comments = in.readString();
                    ding = in.readInt();
                    isding = in.readInt();
                    id = in.readInt();
                }

                /**
                 * Must stay in the same order as the Parcel constructor above; a new field goes in
                 * both methods at the same position.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(username);
                    dest.writeInt(level);
                    dest.writeString(dt);
                    dest.writeString(comments);
                    dest.writeInt(ding);
                    dest.writeInt(isding);
                    dest.writeInt(id);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Rebuilds HotBean.ReplysBean objects; HotBean's Parcel constructor passes it to
                 * createTypedArrayList.
                 */
                public static final Parcelable.Creator<ReplysBean> CREATOR = new Parcelable.Creator<ReplysBean>() {
                    @Override
                    public ReplysBean createFromParcel(Parcel in) {
                        return new ReplysBean(in);
                    }

                    @Override
                    public ReplysBean[] newArray(int size) {
                        return new ReplysBean[size];
                    }
                };
            }
        }
    }
}
