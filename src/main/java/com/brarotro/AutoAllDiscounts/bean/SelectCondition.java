/*
 * Holds a list of filter conditions. Each DataEntity has paramName, item, type and separater
 * strings and carries a list of OptionEntity choices. Options hold the only mutable state: their
 * ischecx flag can be changed through setIschecx. Every other field is read-only here and null
 * until set by reflection or deserialization.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SelectCondition extends ErrorResponse {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<OptionEntity> option;
        private String paramName;
        private String item;
        private String type;
        private String separater;

        public List<OptionEntity> getOption() {
            return option;
        }

        public String getParamName() {
            return paramName;
        }

        public String getItem() {
            return item;
        }

        public String getType() {
            return type;
        }

        public String getSeparater() {
            return separater;
        }

        public static class OptionEntity implements Serializable {
            /**
             * Primitive, so it starts false and never reads null. It is the one field here with a
             * setter, which lets callers record a choice on the option object.
             */
            private boolean ischecx;
            private String img;
            private String value;
            private String imgon;
            private String txt;

            public boolean ischecx() {
                return ischecx;
            }

            public void setIschecx(boolean ischecx) {
                this.ischecx = ischecx;
            }

            public String getImg() {
                return img;
            }

            public String getValue() {
                return value;
            }

            public String getImgon() {
                return imgon;
            }

            public String getTxt() {
                return txt;
            }
        }
    }
}
