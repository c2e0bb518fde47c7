/*
 * Binds a news item with one picture, posted by an author account, plus an author header with a
 * follow button. This is the same flow as the multi-picture holder, but with a single cover loaded
 * from the first piclist entry. The follow state comes from login status and is_focus, and header
 * and follow taps go to CarMarkPersonalCenterActivity and CarMarkAttentionUtil.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.CarMarkAttentionUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginUtils;

public class NewsMarkSingleHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    private ImageView imageView;
    private TextView nameView;
    private TextView authorView;
    private CircleImg headView;
    private TextView attentionView;
    private TextView detailView;
    private View markTitleView;

    public NewsMarkSingleHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_mark_single_item);

        this.imageView=(ImageView) findViewById(R.id.iv_img);
        this.markTitleView=findViewById(R.id.mark_title);
        this.nameView=(TextView) findViewById(R.id.tv_sing_name);
        this.authorView=(TextView) findViewById(R.id.tv_author);
        this.headView=(CircleImg) findViewById(R.id.iv_head);
        this.attentionView=(TextView) findViewById(R.id.tv_attention);
        this.detailView=(TextView) findViewById(R.id.tv_dos);
    }

    @Override
    public void setData(final NewsItem.DataEntity.Data1Entity data,final int position) {
        nameView.setText(data.getTitle());
        // The default drawable is set first, so it stays when piclist is empty and clears a
        // recycled row's old picture.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));

        if (data.getPiclist().size()>0) {
            ImageLoader.getInstance().displayImage(data.getPiclist().get(0), imageView);
        }

        ImageLoader.getInstance().displayImage(data.getAuthor_img(),headView, ImageLoaderUtils.getDefaultOptions());

        authorView.setText(data.getAuthor());
        detailView.setText(data.getAuthor_detail());

        // When logged out, the button always shows the enabled "关注" style. When logged in, only
        // is_focus 0 keeps it enabled; any other value disables it and turns it grey.
        if (LoginUtils.isLogin()) {
            if (data.getIs_focus() == 0) {
                attentionView.setEnabled(true);
                attentionView.setText("关注");
                attentionView.setTextColor(getContext().getResources().getColor(R.color.color_0096FF));
            } else {
                attentionView.setEnabled(false);
                attentionView.setText("已关注");
                attentionView.setTextColor(getContext().getResources().getColor(R.color.color_c7c7cc));
            }
        }else {
            attentionView.setEnabled(true);
            attentionView.setText("关注");
            attentionView.setTextColor(getContext().getResources().getColor(R.color.color_0096FF));
        }

        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to MainActivity, so a holder placed in any other activity
                // throws on tap. It passes the author id, "1", the position and CHANNEL.
                CarMarkAttentionUtil.markAttention((MainActivity)getContext(),data.getAuthor_id(),"1",position,CarMarkAttentionUtil.textTwo);
            }
        });

        markTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author id and CHANNEL travel as the "id" and "channel" extras.
                Intent intent=new Intent(getContext(), CarMarkPersonalCenterActivity.class);
                intent.putExtra("id",data.getAuthor_id());
                intent.putExtra("channel", CarMarkAttentionUtil.textTwo);
                getContext().startActivity(intent);
                ((Activity)getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
