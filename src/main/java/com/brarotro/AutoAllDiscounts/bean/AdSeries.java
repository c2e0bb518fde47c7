package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of a series page: the top ad and the top ad of the case block.
 */
public class AdSeries extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<SeriestopBean> seriestop;
        private List<SeriestopcaseBean> seriestopcase;

        public List<SeriestopBean> getSeriestop() {
            return seriestop;
        }

        public List<SeriestopcaseBean> getSeriestopcase() {
            return seriestopcase;
        }

        public static class SeriestopBean implements Serializable {

            private String pic;
            private boolean is_exposure;
            private String pvurl;
            private String url;
            private String title;

            public String getPic() {
                return pic;
            }

            public boolean isIs_exposure() {
                return is_exposure;
            }

            public String getPvurl() {
                return pvurl;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class SeriestopcaseBean implements Serializable {

            private String pic;
            private boolean is_exposure;
            private String pvurl;
            private String url;
            private String title;

            public String getPic() {
                return pic;
            }

            public boolean isIs_exposure() {
                return is_exposure;
            }

            public String getPvurl() {
                return pvurl;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
