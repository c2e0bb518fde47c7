// Stand-in for the ms banner library (com.ms.banner): makes and fills one banner page. An
// implementation overrides either createView/onBind or their short names b/a.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    default View createView(Context context) {
        return b(context);
    }

    default void onBind(Context context, int position, T data) {
        a(context, position, data);
    }

    default View b(Context context) {
        return null;
    }

    default void a(Context context, int position, T data) {
    }
}
