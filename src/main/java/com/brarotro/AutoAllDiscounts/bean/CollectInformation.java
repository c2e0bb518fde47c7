/*
 * Holds the user's collected articles as a code plus a list of entries, each with an ID, URL,
 * title, date and image URL. Each entry also keeps two flags, alter and select. These are its only
 * fields with setters, so a list screen can switch rows into edit mode and mark them without
 * touching the loaded data.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An article the user collected.
 */
public class CollectInformation extends RBResponse {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }


    public static class DataEntity implements Serializable {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        /** Edit mode: the row shows its check box. */
        public void setAlter(boolean alter) {
            this.alter = alter;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        private String title;
        private String date;
        private String imgurl;
        /**
         * Both flags start false, so a freshly loaded entry shows no check box and is not
         * selected.
         */
        private boolean alter;
        private boolean select;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getImgurl() {
            return imgurl;
        }

        public boolean isAlter() {
            return alter;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
