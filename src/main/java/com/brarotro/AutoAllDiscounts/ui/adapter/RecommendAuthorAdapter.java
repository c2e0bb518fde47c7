/*
 * Binds recommended-author rows with the username, the avatar and a follow button. The button's
 * look depends on login state and the item's is_focus value. Tapping it calls
 * CarMarkAttentionUtil.markAttention with the item id, "1", the row position and the current
 * attentionType.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.view.RoundImageView;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginUtils;

import java.util.List;

public class RecommendAuthorAdapter extends CommonAdapter<NewsDetail>{
    /**
     * These fields hold the views of whichever row was bound last, because each call to a
     * overwrites them.
     */
    private RoundImageView avatarView;           // 用户头像
    private TextView attentionView;

    public RecommendAuthorAdapter(Context context, int layoutId, List<NewsDetail> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final NewsDetail item, final int position) {
        helper.setText(R.id.tv_title,item.getUsername());
        attentionView=helper.getView(R.id.tv_attention);
        // A logged-out user always sees the enabled +关注 style. When logged in, is_focus 0 gives
        // the enabled +关注 style and any other value gives the disabled 已关注 style.
        if (LoginUtils.isLogin()){
            if (item.getIs_focus()==0){
                attentionView.setEnabled(true);
                attentionView.setText("+关注");
                attentionView.setTextColor(context.getResources().getColor(R.color.white));
                attentionView.setBackground(context.getResources().getDrawable(R.drawable.background_0096ff_1));
            }else {
                attentionView.setEnabled(false);
                attentionView.setText("已关注");
                attentionView.setTextColor(context.getResources().getColor(R.color.color_c7c7cc));
                attentionView.setBackground(context.getResources().getDrawable(R.drawable.background_efeff4_1));
            }
        }else {
            attentionView.setEnabled(true);
            attentionView.setText("+关注");
            attentionView.setTextColor(context.getResources().getColor(R.color.white));
            attentionView.setBackground(context.getResources().getDrawable(R.drawable.background_0096ff_1));
        }
        // A new listener is set on every bind so a click carries this row's id and position. A
        // disabled button does not deliver it.
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires a to be a MainActivity instance when the click happens.
                CarMarkAttentionUtil.markAttention((MainActivity) context, item.getId(),"1",position,CarMarkAttentionUtil.textOne);
            }
        });
        avatarView  = helper.getView(R.id.iv_head);
        // The avatar is reset to the one drawable before loading, so a reused row drops the
        // previous row's image at once.
        avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(item.getUser_img(), avatarView, ImageLoaderUtils.getDefaultOptions());
    }
}
