/*
 * Binds a row of recommended authors shown in a NoScrollGridView. Tapping an author opens
 * CarMarkPersonalCenterActivity for that author's id with CarMarkAttentionUtil.textTwo as the
 * channel. The click listener is attached once in the constructor and reads the details field,
 * which bindData replaces on every bind. Taps therefore resolve against the list of the most
 * recently bound item.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.RecommendAuthorAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;

import java.util.List;

public class CarMarkRecommendAuthorHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    private NoScrollGridView gridView;
    /**
     * Shared between bindData, which sets it, and the click listener, which reads it.
     */
    private List<NewsDetail> details;
    private Intent intent;

    public CarMarkRecommendAuthorHolder(ViewGroup parent) {
        super(parent, R.layout.layout_car_mark_recommend_item);
        gridView = findView(R.id.gv_news_series);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter was built from this same list, so the grid position is also
                // the index of the tapped author here.
                NewsDetail detail = details.get(position);
                intent=new Intent(getContext(), CarMarkPersonalCenterActivity.class);
                intent.putExtra("id",detail.getId());
                intent.putExtra("channel", CarMarkAttentionUtil.textTwo);
                getContext().startActivity(intent);
                ((Activity)getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity item, int position) {
        details = item.getDetail();
        // A new adapter is built on every bind over item.getDetail().
        RecommendAuthorAdapter adapter = new RecommendAuthorAdapter(getContext(), R.layout.loyout_recommend_author_item, details);
        gridView.setAdapter(adapter);
        // Returning false leaves every touch unconsumed, so the grid and its parents handle it as
        // they would without this listener.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
}
