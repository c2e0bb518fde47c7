/*
 * Binds a one-picture news entry into a recycled list row: the constructor caches the layout's
 * views and bindData rewrites all of them on every call. Entries of type 1 hide the byline, series
 * and comment views and may send an exposure ping on each bind. Other entries show author and
 * date, a car-series label that opens the series screen when the first detail entry has a series
 * id other than "0", and a comment display chosen from the comment count and the hot flag.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.brarotro.AutoAllDiscounts.utils.RoundCornersTransformation;

/*
 *单图新闻条目的ViewHolder
 */

public class NewsSingleHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    /**
     * 新闻图片
     */
    private ImageView image;
    /**
     * 新闻标题
     */
    private TextView title;
    /**
     * 作者
     */
    private TextView author;
    /**
     * 阅读Icon
     */
    private ImageView readCountIcon;
    /**
     * 发布时间
     */
    private TextView publishDate;
    /**
     * 评论数量
     */
    private TextView commentCount;
    /**
     * 热门评论
     */
    private TextView hotComment;
    /**
     * 评论布局
     */
    private LinearLayout commentLayout;
    /**
     * 车系名称
     */
    private TextView series;
    /**
     * 分割线
     */
    private TextView line;

    /**
     * Each child view is looked up once so later binds reuse the references.
     */
    public NewsSingleHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_single_item1);
        image = findView(R.id.iv_img);
        title = findView(R.id.tv_sing_name);
        author = findView(R.id.tv_author);
        readCountIcon = findView(R.id.tv_read_count);
        publishDate = findView(R.id.tv_pub_date);
        commentCount = findView(R.id.tv_comment);
        hotComment = findView(R.id.tv_hot_comment);
        commentLayout = findView(R.id.ll_comment);
        series = findView(R.id.tv_series);
        line = findView(R.id.tv_line);
    }

    @Override
    public void bindData(final NewsItem.DataEntity.Data1Entity data, int position) {
        title.setText(data.getTitle());
        // The image is reset first so a recycled row never shows the previous entry's picture
        // while the new one loads.
        image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        if (data.getPiclist().size() > 0) {
            // Only the first picture is used. The radius is the base8dp dimension, which
            // getDimension returns in pixels as a float and the cast truncates, applied to all
            // four corners.
            GlideUtils.loadRoundImage(data.getPiclist().get(0), image, new RoundCornersTransformation(getContext(), (int) getContext().getResources().getDimension(R.dimen.base8dp), RoundCornersTransformation.CornerType.ALL), true);
        }
        publishDate.setText(data.getPublish_time());
        author.setText(data.getAuthor());
        // Type 1 entries hide every byline and comment view and show the icon only when
        // is_show_icon is 1.
        if (data.getType() == 1) {
            if (data.getIs_show_icon() == 1) {
                readCountIcon.setVisibility(View.VISIBLE);
            } else {
                readCountIcon.setVisibility(View.GONE);
            }
            author.setVisibility(View.GONE);
            publishDate.setVisibility(View.GONE);
            series.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            hotComment.setVisibility(View.GONE);
            // The ping is sent from bindData, so it repeats every time the row is bound while
            // is_exposure is true.
            if (data.isIs_exposure()) {
                ADExposureUrlUtils.sendExposure(getContext(), data.getPvurl());
            }
        } else {
            readCountIcon.setVisibility(View.GONE);
            author.setVisibility(View.VISIBLE);
            publishDate.setVisibility(View.VISIBLE);
            // A null or empty detail list, or a first detail entry with series id "0", hides the
            // series label.
            if (data.getDetail() != null && data.getDetail().size() > 0) {
                final NewsDetail details = data.getDetail().get(0);
                if (!details.getBseries_id().equals("0")) {
                    series.setVisibility(View.VISIBLE);
                    series.setText(details.getBseries_name());
                    // The listener captures this bind's details, so a reused row opens the series
                    // it currently shows, passing the name and id as the "name" and "id" extras.
                    series.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                            intent.putExtra("name", details.getBseries_name());
                            intent.putExtra("id", details.getBseries_id());
                            getContext().startActivity(intent);
                            ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    });
                } else {
                    series.setVisibility(View.GONE);
                }
            } else {
                series.setVisibility(View.GONE);
            }
            // Zero comments hides the count but keeps the divider; any other count shows it, e.g.
            // plnum 3 with is_hot 1 gives "3条评论" in hotComment with no divider, and otherwise the
            // same text in commentCount with the divider.
            if (data.getPlnum() == 0) {
                commentLayout.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                hotComment.setVisibility(View.GONE);
            } else if (data.getIs_hot() == 1) {
                commentLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                hotComment.setVisibility(View.VISIBLE);
                hotComment.setText(data.getPlnum() + "条评论");
            } else {
                commentLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                hotComment.setVisibility(View.GONE);
                commentCount.setText(data.getPlnum() + "条评论");
            }
        }
    }
}
