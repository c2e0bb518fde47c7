/*
 * Lists the user's comments through MyBaseAdapter. getView reuses an offered row view or inflates
 * me_comments_item, binding its views with ButterKnife through an MViewHolder kept in the view's
 * tag. Each row shows the comment title and a review-status text derived from getIschecked.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyComments;
import com.brarotro.AutoAllDiscounts.ui.base.MyBaseAdapter;

import java.util.List;

public class MyCommentsAdapter extends MyBaseAdapter<MyComments.DataBean> {
    private Context context;

    /**
     * The raw List goes to MyBaseAdapter unchecked; its elements must be MyComments.DataBean, or
     * getItem fails when they are read.
     */
    public MyCommentsAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public MyComments.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MViewHolder mViewHolder = null;
        // A fresh view gets a new holder stored as its tag; a recycled view returns the holder
        // stored when it was first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.me_comments_item, null);
            mViewHolder = new MViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MViewHolder) convertView.getTag();
        }
        final MyComments.DataBean item = getItem(position);

        // A null item leaves the recycled row's previous texts in place.
        if (item != null) {
            mViewHolder.tv_comments_title.setText(item.getTitle());
            // "yes" shows 已发布 and "no" shows 审核未通过; any other value shows 审核中, and because equals
            // is called on the literal, a null value does not throw.
            if ("yes".equals(item.getIschecked())) {
                mViewHolder.tv_type.setText("已发布");
            } else if ("no".equals(item.getIschecked())) {
                mViewHolder.tv_type.setText("审核未通过");
            } else {
                mViewHolder.tv_type.setText("审核中");
            }
        }

        return convertView;
    }

    /**
     * Fields stay non-private because ButterKnife.bind assigns them directly.
     */
    static class MViewHolder {
        @BindView(R.id.tv_comments_title)
        TextView tv_comments_title;
        @BindView(R.id.v_divider)
        View v_divider;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_text)
        TextView tv_text;

        public MViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
