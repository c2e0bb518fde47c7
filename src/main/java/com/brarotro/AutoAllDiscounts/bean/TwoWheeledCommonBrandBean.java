/*
 * Response listing brands grouped by letter. Each group holds its letter and a list of brand
 * entries with id, signname and image URL, and it implements ISuspensionInterface by reporting its
 * letter as the tag.
 */
package com.brarotro.AutoAllDiscounts.bean;

import com.brarotro.AutoAllDiscounts.ui.view.suspension.ISuspensionInterface;
import java.io.Serializable;
import java.util.List;

public class TwoWheeledCommonBrandBean extends ErrorResponse {
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData implements Serializable, ISuspensionInterface {
        private String letter;
        private List<SignListData> signList;

        public String getLetter() {
            return letter;
        }

        public List<SignListData> getSignList() {
            return signList;
        }

        /**
         * Returns the same value as getLetter, so groups that share a letter report the same tag,
         * and a null letter gives a null tag.
         */
        @Override
        public String getSuspensionTag() {
            return letter;
        }

        public static class SignListData implements Serializable {
            private String id;
            private String signname;
            private String imgurl;

            public String getId() {
                return id;
            }

            public String getSignname() {
                return signname;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
