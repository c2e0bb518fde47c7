/*
 * Response model carrying what is needed to share an item: a logo, a link and a title in one
 * read-only data object, alongside ErrorResponse's inherited members.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class TwoWheeledShareInfo extends ErrorResponse {
    /**
     * The TwoWheeledShareInfo prefix names the same nested DataData that a bare DataData would.
     */
    private TwoWheeledShareInfo.DataData data;

    public TwoWheeledShareInfo.DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private String share_logo;
        private String share_url;
        private String title;

        public String getShare_logo() {
            return share_logo;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getTitle() {
            return title;
        }
    }
}
