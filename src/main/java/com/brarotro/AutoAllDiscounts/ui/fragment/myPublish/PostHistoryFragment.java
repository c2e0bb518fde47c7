/*
 * The community posts the user read (the second page of MyBrowsingHistoryActivity). A tap opens
 * the post in CommunityDetailsActivity.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myPublish;

import android.content.Intent;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyHistory;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;

public class PostHistoryFragment extends BrowsingHistoryFragment {

    @Override
    String historyType() {
        // The history type of this page, where NewsHistoryFragment returns "news" for its own.
        return "thread";
    }

    @Override
    int rowType() {
        // Row type 2, where the news page returns 1.
        return 2;
    }

    @Override
    void openEntry(MyHistory.DataBean entry) {
        Intent intent = new Intent(context, CommunityDetailsActivity.class);
        intent.putExtra("url", entry.getUrl());
        intent.putExtra("title", entry.getTitle());
        // Besides the url and title that the forum search tap also sends, this page adds a type of
        // 1 for CommunityDetailsActivity.
        intent.putExtra("type", 1);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
}
