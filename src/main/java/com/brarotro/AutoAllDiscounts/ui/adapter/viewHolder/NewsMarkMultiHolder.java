/*
 * Binds a news item with three pictures, posted by an author account, together with a header
 * showing the author's avatar, name, detail text and a follow button. Each bind resets all three
 * pictures to a default drawable, then loads the first three piclist entries when the list is not
 * empty. The follow button's text, colour and enabled state depend on the login state and the
 * item's is_focus flag. Tapping follow goes through CarMarkAttentionUtil with the MainActivity,
 * and tapping the header opens the author's CarMarkPersonalCenterActivity.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.brarotro.AutoAllDiscounts.utils.RoundedCornersTransform;

public class NewsMarkMultiHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    private ImageView img1View;
    private ImageView img2View;
    private ImageView img3View;
    private TextView nameView;
    private TextView authorView;
    private CircleImg headView;
    private TextView attentionView;
    private TextView detailView;
    private View markTitleView;

    public NewsMarkMultiHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_mark_multi_item);

        this.img1View = (ImageView) findViewById(R.id.iv_img1);
        this.img2View = (ImageView) findViewById(R.id.iv_img2);
        this.img3View = (ImageView) findViewById(R.id.iv_img3);
        this.nameView = (TextView) findViewById(R.id.tv_multiname);
        this.authorView = (TextView) findViewById(R.id.tv_author);
        this.headView = (CircleImg) findViewById(R.id.iv_head);
        this.attentionView = (TextView) findViewById(R.id.tv_attention);
        this.detailView = (TextView) findViewById(R.id.tv_dos);
        this.markTitleView = findViewById(R.id.mark_title);
    }

    @Override
    public void setData(final NewsItem.DataEntity.Data1Entity data,final int position) {
        nameView.setText(data.getTitle());
        // Resetting all three pictures keeps a recycled row from showing the previous item's
        // images while the new ones load.
        img1View.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        img2View.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        img3View.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));

        // The outer pictures load through Glide with RoundedCornersTransform at radius 4, using
        // mirrored corner flags (true,false,true,false and false,true,false,true). The middle
        // picture loads through ImageLoader without a transform.
        if (data.getPiclist().size()>0){
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(getContext(), 4);
            roundedCornersTransform.setCorners(true, false, true, false);
            Glide.with(getContext()).asBitmap().load(data.getPiclist().get(0)).transform(roundedCornersTransform)
                    .placeholder(R.drawable.one).error(R.drawable.one).into(img1View);

            if (data.getPiclist().size()>1){
                ImageLoader.getInstance().displayImage(data.getPiclist().get(1),img2View, ImageLoaderUtils.getDefaultOptions());
            }

            if (data.getPiclist().size()>2){
                RoundedCornersTransform roundedCornersTransform1 = new RoundedCornersTransform(getContext(), 4);
                roundedCornersTransform1.setCorners(false, true, false, true);
                Glide.with(getContext()).asBitmap().load(data.getPiclist().get(2)).transform(roundedCornersTransform1)
                        .placeholder(R.drawable.one).error(R.drawable.one).into(img3View);
            }
        }

        ImageLoader.getInstance().displayImage(data.getAuthor_img(),headView, ImageLoaderUtils.getDefaultOptions());
        authorView.setText(data.getAuthor());
        detailView.setText(data.getAuthor_detail());

        // When logged in, is_focus 0 gives an enabled blue "关注" button and any other value gives a
        // disabled grey "已关注" one. When logged out, the button is always enabled, whatever
        // is_focus says.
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
                // Casts the context to MainActivity, so this holder must be shown inside that
                // activity. It passes the author id, "1", the row position and CHANNEL.
                CarMarkAttentionUtil.markAttention((MainActivity)getContext(),data.getAuthor_id(),"1",position, CarMarkAttentionUtil.textTwo);
            }
        });

        // Opens the author page with the author id and CHANNEL, then applies the open_in/open_out
        // transition, which needs the context to be an Activity.
        markTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), CarMarkPersonalCenterActivity.class);
                intent.putExtra("id",data.getAuthor_id());
                intent.putExtra("channel", CarMarkAttentionUtil.textTwo);
                getContext().startActivity(intent);
                ((Activity)getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
