package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The dealers an enquiry can go to.
 */
public class EnquiryDealer extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private boolean state;
        private String sellerid;
        private String kind_str;
        private String sellername;
        private String address;
        private String telephone;

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public String getSellerid() {
            return sellerid;
        }

        public String getKind_str() {
            return kind_str;
        }

        public String getSellername() {
            return sellername;
        }

        public String getAddress() {
            return address;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
