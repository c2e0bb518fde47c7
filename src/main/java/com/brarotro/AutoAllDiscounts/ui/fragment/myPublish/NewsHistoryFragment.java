/*
 * The articles the user read (the first page of MyBrowsingHistoryActivity). A tap opens the
 * article in NewDetaActivity.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myPublish;

import com.brarotro.AutoAllDiscounts.bean.MyHistory;

public class NewsHistoryFragment extends BrowsingHistoryFragment {

    @Override
    String historyType() {
        return "news";
    }

    @Override
    int rowType() {
        return 1;
    }

    @Override
    void openEntry(MyHistory.DataBean entry) {
        openDetailPage(entry.getUrl(), entry.getId(), entry.getImgurl(), entry.getTitle(), "");
    }
}
