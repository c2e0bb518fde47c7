package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of one ad position (splash, home, new-car pages), in display order.
 */
public class AdPager extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String url;
        private String cate;
        private String pic;
        private String title;
        private boolean is_exposure;
        private String pvurl;
        private String pic2;
        private String is_show_icon;
        private String showtype;
        private String pic_thumb;
        private String pic3_thumb;

        public String getUrl() {
            return url;
        }

        public String getCate() {
            return cate;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIs_exposure() {
            return is_exposure;
        }

        public String getPvurl() {
            return pvurl;
        }

        public String getPic2() {
            return pic2;
        }

        public String getIs_show_icon() {
            return is_show_icon;
        }

        public String getShowtype() {
            return showtype;
        }

        public String getPic_thumb() {
            return pic_thumb;
        }

        public String getPic3_thumb() {
            return pic3_thumb;
        }
    }
}
