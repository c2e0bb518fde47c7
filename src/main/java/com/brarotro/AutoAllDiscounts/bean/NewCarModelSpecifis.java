/*
 * Models one car model's detail page. DataBean groups three parts: prdinfo with the model's
 * identity, prices and list of price cuts; param_info as key/value rows; and loan_price with three
 * loan figures. Only PrdinfoBean.select can be changed after the object is built; every other
 * field is read-only through these classes.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One car model's page: model info with its price cuts, parameters and loan prices.
 */
public class NewCarModelSpecifis extends ErrorResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The main model record. It is null when nothing was filled in, so the callers of
         * getPrdinfo must check it before reading titles or prices.
         */
        private PrdinfoBean prdinfo;
        /**
         * An ordered list of key/value pairs rather than named fields, so new parameters can
         * appear without a change to this class.
         */
        private List<ParamInfoBean> param_info;
        /**
         * A single object holding three String values, read through getYuegong, getQuankuan and
         * getShoufu.
         */
        private LoanPriceBean loan_price;

        public PrdinfoBean getPrdinfo() {
            return prdinfo;
        }

        public List<ParamInfoBean> getParam_info() {
            return param_info;
        }

        public LoanPriceBean getLoan_price() {
            return loan_price;
        }

        public static class PrdinfoBean implements Serializable {

            private String sharePic;
            private String shareUrl;
            private String title;
            private String catesubclass;
            private int id;
            private String msrp;
            private String queryurl;
            private String paramurl;
            /**
             * The only field in PrdinfoBean with a setter. It starts as false and can be flipped
             * after the data arrives, for example when a list marks one model as chosen.
             */
            private boolean select;
            private String catesubclass_name;
            private String titleimg;
            /**
             * Each Reduce_moneyBean holds rate, money and time as Strings. The list can be null or
             * empty when no cut is listed.
             */
            private List<Reduce_moneyBean> reduce_money;
            /**
             * minprice and msrp are Strings, so comparing or subtracting them needs parsing by the
             * caller.
             */
            private String minprice;
            /**
             * An int, so it reads 0 when no value was filled in.
             */
            private int is_focus;

            public String getSharePic() {
                return sharePic;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getCatesubclass() {
                return catesubclass;
            }

            public int getId() {
                return id;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getQueryurl() {
                return queryurl;
            }

            public String getParamurl() {
                return paramurl;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getCatesubclass_name() {
                return catesubclass_name;
            }

            public String getTitleimg() {
                return titleimg;
            }

            public List<Reduce_moneyBean> getReduce_money() {
                return reduce_money;
            }

            public String getMinprice() {
                return minprice;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public static class Reduce_moneyBean implements Serializable {

                private String rate;
                private String money;
                private String time;

                public String getRate() {
                    return rate;
                }

                public String getMoney() {
                    return money;
                }

                public String getTime() {
                    return time;
                }
            }
        }

        public static class LoanPriceBean implements Serializable {

            private String yuegong;
            private String quankuan;
            private String shoufu;

            public String getYuegong() {
                return yuegong;
            }

            public String getQuankuan() {
                return quankuan;
            }

            public String getShoufu() {
                return shoufu;
            }
        }

        /**
         * One row of the parameter table. key is the label and value its text, and both are
         * Strings that may be null.
         */
        public static class ParamInfoBean implements Serializable {

            private String value;
            private String key;

            public String getValue() {
                return value;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
