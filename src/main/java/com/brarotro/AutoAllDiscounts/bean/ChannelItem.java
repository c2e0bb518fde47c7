package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The channels (tabs) of a content page, their children and tools.
 */
public class ChannelItem extends RBResponse {

    private ArrayList<DataEntity> data;

    public ArrayList<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String txt;
        private String name;
        private ChildBean child;
        private List<ToolListBean> tool_list;

        public String getTxt() {
            return txt;
        }

        public String getName() {
            return name;
        }

        public ChildBean getChild() {
            return child;
        }

        public List<ToolListBean> getTool_list() {
            return tool_list;
        }

        public static class ChildBean implements Serializable {

            private List<ListBean> list;
            private String paramname;

            public List<ListBean> getList() {
                return list;
            }

            public String getParamname() {
                return paramname;
            }

            public static class ListBean implements Serializable {

                private String title;
                private String id;
                private boolean ischecx;
                private String name;

                public String getTitle() {
                    return title;
                }

                public String getId() {
                    return id;
                }

                public boolean ischecx() {
                    return ischecx;
                }

                public void setIschecx(boolean ischecx) {
                    this.ischecx = ischecx;
                }

                public String getName() {
                    return name;
                }
            }
        }

        public static class ToolListBean implements Serializable {

            private String title;
            private String img;
            private String type;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getType() {
                return type;
            }
        }
    }
}
