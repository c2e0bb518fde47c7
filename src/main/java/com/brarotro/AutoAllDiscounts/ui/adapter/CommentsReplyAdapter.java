/*
 * Fills one row per reply in a user's comment list: user name, floor number with the "楼" suffix
 * (level 5 shows "5楼"), date and body. Unlike the other comment adapters, the body is set as plain
 * text, not parsed as HTML.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyComments1;

import java.util.List;

public class CommentsReplyAdapter extends CommonAdapter<MyComments1.DataBean.ReplysBean> {
    public CommentsReplyAdapter(Context context, int layoutId, List<MyComments1.DataBean.ReplysBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, MyComments1.DataBean.ReplysBean replyBean, int position) {
        helper.setText(R.id.tv_user_name, replyBean.getUsername());
        helper.setText(R.id.tv_level, replyBean.getLevel() + "楼");
        helper.setText(R.id.tv_dt, replyBean.getDt());
        helper.setText(R.id.tv_comments, replyBean.getComments());
    }
}
