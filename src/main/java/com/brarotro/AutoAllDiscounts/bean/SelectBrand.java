/*
 * Holds brands grouped by letter: data is a list of DataEntity groups, each with a letter and a
 * list of SignListEntity brands made of signid, signname and imgurl. Each group implements
 * ISuspensionInterface by reporting its letter as the suspension tag.
 */
package com.brarotro.AutoAllDiscounts.bean;

import com.brarotro.AutoAllDiscounts.ui.view.suspension.ISuspensionInterface;
import java.io.Serializable;
import java.util.List;

public class SelectBrand extends ErrorResponse {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable, ISuspensionInterface {
        private String letter;
        private List<SignListEntity> signList;

        public String getLetter() {
            return letter;
        }

        public List<SignListEntity> getSignList() {
            return signList;
        }

        /**
         * Returns the same string as getLetter, so groups sharing a letter share a tag, and a null
         * letter yields a null tag.
         */
        @Override
        public String getSuspensionTag() {
            return letter;
        }

        public static class SignListEntity implements Serializable {
            private String signid;
            private String signname;
            private String imgurl;

            public String getSignid() {
                return signid;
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
