package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of the brand picker, placed at its top or bottom by ad_position.
 */
public class AdSelectBrand extends RBResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private String ad_position;
        private boolean is_exposure;
        private String pvurl;
        private String pic;
        private String url;
        private String memo;
        private String pid;

        public String getAd_position() {
            return ad_position;
        }

        public boolean isIs_exposure() {
            return is_exposure;
        }

        public String getPvurl() {
            return pvurl;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getMemo() {
            return memo;
        }

        public String getPid() {
            return pid;
        }
    }
}
