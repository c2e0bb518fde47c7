/*
 * Binds one entry of a ranked car list: name, a price range in 万, an image, a "TOP n" label
 * coloured by rank, and an expandable user remark. The remark area and its divider are hidden when
 * the entry has no remark text. Tapping the row opens CarSpecificsActivity for that car. The rank
 * comes from the position passed to bindData, so the list order decides the label.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TagRankInfo;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class TagRankViewHolder extends BaseViewHolder<TagRankInfo.DataBean.CatelistBean> {
    private ImageView imageView;
    private TextView nameText;
    private TextView priceText;
    private TextView rankText;
    private ExpandableTextView docText;
    private View docLayout;
    private View divider;
    private View itemLayout;

    public TagRankViewHolder(ViewGroup parent) {
        super(parent, R.layout.tag_rank_item);
        nameText = (TextView) findView(R.id.tv_name);
        imageView = (ImageView) findView(R.id.iv_img);
        priceText = (TextView) findView(R.id.tv_price);
        docText = (ExpandableTextView) findView(R.id.tv_doc);
        rankText = (TextView) findView(R.id.tv_tag_rank);
        docLayout = findView(R.id.rl_doc);
        divider = findView(R.id.div);
        itemLayout = findView(R.id.rl_item);
    }

    @Override
    public void bindData(final TagRankInfo.DataBean.CatelistBean item, int position) {
        // The range joins the min and max values; for example, 10.5 and 15.8 give "10.5-15.8万".
        priceText.setText(item.getMinmsrp() + "-" + item.getMaxmsrp() + "万");
        nameText.setText(item.getName());
        // getFell_my() must be non-null, since equals is called on it. An empty string hides the
        // remark block and its divider, and anything else shows them; both branches set visibility
        // because holders are reused.
        if (item.getFell_my().equals("")) {
            docLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            docLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                intent.putExtra("id", item.getId() + "");
                intent.putExtra("name", item.getName());
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        // bind(item) runs before setContent, and the shown text joins username and remark with a
        // full-width colon; for example, "A" and "good" give "A：good".
        docText.bind(item);
        docText.setContent(item.getUsername() + "：" + item.getFell_my());
        // The local drawable goes in first so a recycled row does not keep the previous image
        // while ImageLoader loads getImg_url().
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(item.getImg_url(), imageView);
        // The label is one-based, so position 0 shows "TOP 1".
        rankText.setText("TOP " + (position + 1));
        // Positions 0, 1 and 2 each get their own colour and every later position gets white.
        // Because every case sets a colour, a reused holder never keeps an earlier rank's colour.
        switch (position) {
            case 0:
                rankText.setTextColor(getContext().getResources().getColor(R.color.color_f2382e));
                break;
            case 1:
                rankText.setTextColor(getContext().getResources().getColor(R.color.color_FF8201));
                break;
            case 2:
                rankText.setTextColor(getContext().getResources().getColor(R.color.color_0096FF));
                break;
            default:
                rankText.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
        }
    }
}
