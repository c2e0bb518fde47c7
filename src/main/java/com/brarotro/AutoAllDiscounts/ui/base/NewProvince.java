/*
 * Holds a province list grouped by initial letter. Each DataDTO carries one letter and its
 * provinces and serves as an index-bar entry whose header tag is that letter. Outside toString,
 * only the list of groups is exposed; code, status and message appear only there.
 */
package com.brarotro.AutoAllDiscounts.ui.base;

import com.brarotro.AutoAllDiscounts.bean.Province;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class NewProvince extends RBResponse {

    private int code;
    private boolean status;
    private String message;
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }



    @Override
    public String toString() {
        return "NewProvince{" +
                "code=" + code +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataDTO extends BaseIndexPinyinBean {
        /**
         * Appears only in toString.
         */
        private int totalNum;
        private String letter;
        private List<Province.DataEntity> list;

        public String getLetter() {
            return letter;
        }

        public List<Province.DataEntity> getList() {
            return list;
        }

        @Override
        public String getSuspensionTag() {
            return letter;
        }

        @Override
        public String getTarget() {
            // Returns null, so no target text is supplied for pinyin handling.
            return null;
        }

        @Override
        public String toString() {
            return "DataDTO{" +
                    "totalnum=" + totalNum +
                    ", letter='" + letter + '\'' +
                    ", list=" + list +
                    '}';
        }


    }
}
