// Stand-in for the ms banner library (com.ms.banner): makes and fills one banner page. An
// implementation overrides createView and onBind.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    default View createView(Context context) {
        return null;
    }

    default void onBind(Context context, int position, T data) {
    }
}
