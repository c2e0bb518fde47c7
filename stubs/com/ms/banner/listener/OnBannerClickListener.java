// Stand-in for the ms banner library (com.ms.banner): told which page of which list was tapped.
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {
    void onBannerClick(List list, int position);
}
