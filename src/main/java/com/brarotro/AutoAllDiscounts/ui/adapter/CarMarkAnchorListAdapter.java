/*
 * Shows a recycler list of anchor entries, each row with two round avatars, three text fields and
 * a nested grid of that entry's articles. onCreateHolder builds a CarMarkAnchorListHolder, and
 * onBindHolder passes the item at the position to the holder's setData. setData fills the views
 * and wires the grid. Tapping a grid cell starts WebVideoPlayActivity for the article at that
 * cell's index, so the grid's cell order must match getArticle_list().
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AnchorListBean;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.ui.view.RoundImageView;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;

public class CarMarkAnchorListAdapter extends RecyclerArrayAdapter<AnchorListBean.DataBean> {
    public CarMarkAnchorListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        // All binding is delegated to the holder; the position is forwarded, though this holder's
        // setData never reads it.
        holder.setData(getItem(position), position);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new CarMarkAnchorListHolder(parent);
    }

    public class CarMarkAnchorListHolder extends BaseViewHolder<AnchorListBean.DataBean> {
        private RoundImageView headImage;
        private RoundImageView authorHeadImage;
        public NoScrollGridView workGrid;
        public TextView authorText;
        private TextView nameText;
        public TextView countText;
        private CarMarkAnchorListChildAdapter childAdapter;

        public CarMarkAnchorListHolder(ViewGroup parent) {
            // The view lookups below run once per holder, and setData reuses these references
            // every time the recycled holder is rebound.
            super(parent, R.layout.layout_car_mark_anchor_list_item);
            headImage = (RoundImageView) findView(R.id.iv_head);
            authorHeadImage = (RoundImageView) findView(R.id.iv_author_head);
            nameText = (TextView) findView(R.id.tv_name);
            countText = (TextView) findView(R.id.tv_count);
            authorText = (TextView) findView(R.id.tv_author);
            workGrid = (NoScrollGridView) findView(R.id.gv_item);
        }

        @Override
        public void setData(final AnchorListBean.DataBean data, final int position) {
            nameText.setText(data.getUsername());
            countText.setText(data.getWorks()+"内容");
            authorText.setText(data.getAuthor_name());
            // The local placeholder is set before the asynchronous load so a recycled row does not
            // keep the previous entry's avatar while the new one loads. The author avatar below
            // follows the same pattern.
            headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
            ImageLoader.getInstance().displayImage(data.getUser_img(), headImage, ImageLoaderUtils. getDefaultOptions());

            authorHeadImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
            ImageLoader.getInstance().displayImage(data.getAuthor_img(), authorHeadImage, ImageLoaderUtils. getDefaultOptions());

            // A fresh child adapter is built on every bind over this entry's article list,
            // replacing the adapter the recycled row's grid held before.
            childAdapter=new CarMarkAnchorListChildAdapter(getContext(),R.layout.loyout_anchor_child_item,data.getArticle_list());
            workGrid.setAdapter(childAdapter);
            workGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    Intent intent = new Intent(
                            getContext(),
                            WebVideoPlayActivity.class);
                    // p is the tapped cell's grid index and is used directly as an index into
                    // getArticle_list(); tapping the third cell opens the article at index 2. Its
                    // id is turned into a String by concatenation.
                    intent.putExtra("channel", "cheshihao");intent.putExtra("id", data.getArticle_list().get(p).getArticle_id()+"");
                    getContext().startActivity(intent);
                }
            });
            workGrid.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so the grid still handles it
                    // and the item click listener above keeps firing.
                    return false;
                }
            });

        }
    }
}
