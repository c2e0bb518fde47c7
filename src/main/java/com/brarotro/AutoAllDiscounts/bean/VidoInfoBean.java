package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class VidoInfoBean implements Serializable {
    private String thumb_link;
    private String id;
    private String video_link;
    private String catesubclass;
    private String categoryName;
    private String video_desc;
    private String title;
    private String add_date;
    private String appurl;
    private String sharetitle;
    private String video_type;

    public String getThumb_link() {
        return thumb_link;
    }

    public String getId() {
        return id;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getCatesubclass() {
        return catesubclass;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getAppurl() {
        return appurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getVideo_type() {
        return video_type;
    }
}
