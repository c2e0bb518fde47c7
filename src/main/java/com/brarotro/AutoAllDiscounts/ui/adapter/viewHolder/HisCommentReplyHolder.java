/*
 * One reply another user gave to a comment: like HisCommentHolder, with the comment replied to
 * quoted under the reply ("@name: comment").
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.HisPersonalList;

public class HisCommentReplyHolder extends HisCommentHolder {
    private TextView quoteView;

    public HisCommentReplyHolder(ViewGroup parent) {
        super(parent, R.layout.layout_his_comment_reply_item);
        quoteView = findView(R.id.tv_reply);
    }

    @Override
    public void setData(HisPersonalList.DataBean item) {
        super.setData(item);
        quoteView.setText("@" + item.getTo_username() + "：" + item.getTo_comments());
    }
}
