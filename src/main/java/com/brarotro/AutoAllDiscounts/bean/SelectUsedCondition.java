/*
 * Holds a list of filter conditions in which each DataEntity has itemName, paramName and a list of
 * OptionEntity choices. An option has fields for both a plain txt/value pair and a letter with a
 * nested list of SignListEntity brands (signname, imgurl, signid), so one type serves flat and
 * grouped choices. Nothing here assigns fields, so all stay null until set by reflection or
 * deserialization.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SelectUsedCondition extends ErrorResponse {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<OptionEntity> option;
        private String itemName;
        private String paramName;

        public List<OptionEntity> getOption() {
            return option;
        }

        public String getItemName() {
            return itemName;
        }

        public String getParamName() {
            return paramName;
        }

        public static class OptionEntity implements Serializable {
            private String txt;
            private String value;
            /**
             * Nothing here requires either shape, so any of txt, value, letter and signList may be
             * null; check signList before iterating.
             */
            private String letter;
            private List<SignListEntity> signList;

            public String getTxt() {
                return txt;
            }

            public String getValue() {
                return value;
            }

            public String getLetter() {
                return letter;
            }

            public List<SignListEntity> getSignList() {
                return signList;
            }

            public static class SignListEntity implements Serializable {
                private String signname;
                private String imgurl;
                private String signid;

                public String getSignname() {
                    return signname;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getSignid() {
                    return signid;
                }
            }
        }
    }
}
