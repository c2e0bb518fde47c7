/*
 * Response model whose data is a single DataBean, added to ErrorResponse's members. DataBean
 * extends NewsDetail, so it carries whatever NewsDetail exposes, plus a share title, picture, logo
 * and description and a list of NewsDetail.DetailBean entries.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class WebNewsInfo extends ErrorResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends NewsDetail implements Serializable {
        private String sharetitle;
        private String sharePic;
        private String share_logo;
        private String share_desc;
        /**
         * Typed with NewsDetail's own nested DetailBean; the getter returns this list itself,
         * which may be null.
         */
        private List<NewsDetail.DetailBean> detail;

        public String getSharetitle() {
            return sharetitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getShare_logo() {
            return share_logo;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public List<NewsDetail.DetailBean> getDetail() {
            return detail;
        }
    }
}
