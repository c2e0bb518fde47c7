/*
 * Holds a list of DataEntity filter items, each with a name and a list of OptionEntity choices. A
 * choice has a text, a letter, an int value and a list of SignListEntity entries, each with an id,
 * name and image link. The outer three levels use public fields with no getters, while
 * SignListEntity keeps private fields behind getters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The filter conditions of the price-cut pages (brands by letter, sort orders ...), read
 * through its public fields.
 */
public class JiangJiaTiaoJian extends ErrorResponse {

    /**
     * Public and mutable, so any code can replace or edit this list; it is null when never set.
     */
    public List<DataEntity> data;

    public static class DataEntity implements Serializable {

        public List<OptionEntity> option;
        public String itemName;

        public static class OptionEntity implements Serializable {

            public String txt;
            public String letter;
            public List<SignListEntity> signList;
            /**
             * Reads 0 when a choice omits it.
             */
            public int value;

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
}
