package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The price cuts of a brand's series.
 */
public class CarSpecificsJiangjia extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String jiangjia;

        public String getId() {
            return id;
        }

        public String getJiangjia() {
            return jiangjia;
        }
    }
}
