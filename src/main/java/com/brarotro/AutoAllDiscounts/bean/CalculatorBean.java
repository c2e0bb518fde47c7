/*
 * Holds the cost calculator's inputs as a tree: a price string, two lists of SfScaleData options,
 * and, under insure_business, a list of BusinessAllData items that can each have ChildData
 * entries. Unlike most fields, DataData's price, the state flags, and BusinessAllData's type,
 * value and price have setters, so code holding these objects can update them in place. Price is a
 * String on DataData but an int on BusinessAllData.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The car cost calculator's taxes and insurance items.
 */
public class CalculatorBean extends ErrorResponse {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private InsureBusinessData insure_business;
        private String price;
        /**
         * yg_deadline and sf_scale share the element type SfScaleData, each entry with a key, a
         * state flag and a double value.
         */
        private List<SfScaleData> yg_deadline;
        private List<SfScaleData> sf_scale;

        public InsureBusinessData getInsure_business() {
            return insure_business;
        }

        public String getPrice() {
            return price;
        }

        /**
         * The only setter on DataData; it stores the String as given, without checking its format.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public List<SfScaleData> getYg_deadline() {
            return yg_deadline;
        }

        public List<SfScaleData> getSf_scale() {
            return sf_scale;
        }

        public static class InsureBusinessData implements Serializable {

            private List<BusinessAllData> business_all;

            public List<BusinessAllData> getBusiness_all() {
                return business_all;
            }

            public static class BusinessAllData implements Serializable {

                private boolean state;
                /**
                 * An int whose values are not defined in this class; it defaults to 0.
                 */
                private int type;
                private String value;
                private String key;
                /**
                 * An int, so only whole amounts fit here; for example, 1500.5 cannot be stored,
                 * while DataData.price holds text.
                 */
                private int price;
                /**
                 * Each ChildData pairs a String key with an int value and has no setters, so
                 * children stay as read.
                 */
                private List<ChildData> child;

                public boolean isState() {
                    return state;
                }

                public void setState(boolean state) {
                    this.state = state;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getKey() {
                    return key;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public List<ChildData> getChild() {
                    return child;
                }

                public static class ChildData implements Serializable {

                    private String key;
                    private int value;

                    public String getKey() {
                        return key;
                    }

                    public int getValue() {
                        return value;
                    }
                }
            }
        }

        public static class SfScaleData implements Serializable {

            private String key;
            private boolean state;
            /**
             * A double, unlike the int value in ChildData, so 0.3 can be stored here but not
             * there.
             */
            private double value;

            public String getKey() {
                return key;
            }

            public boolean isState() {
                return state;
            }

            /**
             * Only state can change; key and value stay as read.
             */
            public void setState(boolean state) {
                this.state = state;
            }

            public double getValue() {
                return value;
            }
        }
    }
}
