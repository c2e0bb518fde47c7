/*
 * Lists models as DataDTO rows with id, prdname, price and two cut amounts, old_reduce_money and
 * reduce_money, all kept as strings.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Models with their purchase tax cuts.
 */
public class PurchaseTaxItem extends ErrorResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private String id;
        private String prdname;
        private String price;
        /**
         * Both amounts are Strings, so showing the change from "5000" to "3000" means parsing each
         * first, which gives a difference of 2000.
         */
        private String old_reduce_money;
        private String reduce_money;

        public String getId() {
            return id;
        }

        public String getPrdname() {
            return prdname;
        }

        public String getPrice() {
            return price;
        }

        public String getOld_reduce_money() {
            return old_reduce_money;
        }

        public String getReduce_money() {
            return reduce_money;
        }
    }
}
