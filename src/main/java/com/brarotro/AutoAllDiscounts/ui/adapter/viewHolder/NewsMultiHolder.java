/*
 * Binds one three-picture news entry into a recycled list row: the constructor inflates the layout
 * and caches its views, and bindData rewrites all of them on every call. Rows are reused, so each
 * bind resets the pictures to a placeholder and sets every optional view's visibility explicitly,
 * so nothing from the previous entry shows through. Entries of type 1 hide the byline, series and
 * comment views, and may send an exposure ping. Other entries show author and date, an optional
 * clickable car-series label, and one of three comment-count styles chosen from the comment number
 * and the hot flag.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.RoundedCornersTransform;

/*
 *多图新闻条目的ViewHolder
 */

public class NewsMultiHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    /**
     * 第一张新闻图片
     */
    private ImageView firstImage;
    /**
     * 第二张新闻图片
     */
    private ImageView secondImage;
    /**
     * 第三张新闻图片
     */
    private ImageView thirdImage;
    /**
     * 新闻标题
     */
    private TextView title;
    /**
     * 新闻作者
     */
    private TextView author;
    /**
     * 阅读图标
     */
    private ImageView readCountIcon;
    /**
     * 发布时间
     */
    private TextView publishDate;
    /**
     * 评论条数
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
     * Each child view is looked up once here, so bindData reuses these references instead of
     * searching the view tree on every bind.
     */
    public NewsMultiHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_multi_item);
        firstImage = findView(R.id.iv_img1);
        secondImage = findView(R.id.iv_img2);
        thirdImage = findView(R.id.iv_img3);
        title = findView(R.id.tv_multiname);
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

        // All three images are reset before loading so a recycled row never briefly shows the
        // pictures of the entry it held before.
        firstImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        secondImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        thirdImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        // Only the pictures the list holds are loaded; for the others the placeholders set above
        // stay in place.
        if (data.getPiclist().size() > 0) {
            // The first and third pictures get complementary corner flags (true,false,true,false
            // against false,true,false,true) with an 8.0 radius, while the middle picture goes
            // through ImageLoader with its default options and no rounding.
            RoundedCornersTransform firstTransform = new RoundedCornersTransform(getContext(), 8.0F);
            firstTransform.setCorners(true, false, true, false);
            // The image is loaded as a bitmap so the corner transform can apply, and both the
            // placeholder and the error image are the same drawable used for the reset, so a
            // failed URL leaves the row unchanged.
            Glide.with(getContext()).asBitmap().load(data.getPiclist().get(0)).transform(firstTransform)
                    .placeholder(R.drawable.one).error(R.drawable.one)
                    .into(firstImage);
            if (data.getPiclist().size() > 1) {
                ImageLoader.getInstance().displayImage(data.getPiclist().get(1), secondImage, ImageLoaderUtils.getDefaultOptions());
            }
            if (data.getPiclist().size() > 2) {
                RoundedCornersTransform thirdTransform = new RoundedCornersTransform(getContext(), 8.0F);
                thirdTransform.setCorners(false, true, false, true);
                Glide.with(getContext()).asBitmap().load(data.getPiclist().get(2)).transform(thirdTransform)
                        .placeholder(R.drawable.one).error(R.drawable.one)
                        .into(thirdImage);
            }
        }
        publishDate.setText(data.getPublish_time());
        author.setText(data.getAuthor());
        // Type 1 entries show only the icon, and only when is_show_icon is 1; every byline and
        // comment view is hidden.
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
            // The ping is sent from bindData, so it fires on every bind of the entry, including
            // rebinding after the row scrolls back into view, whenever is_exposure is true.
            if (data.isIs_exposure()) {
                ADExposureUrlUtils.sendExposure(getContext(), data.getPvurl());
            }
        } else {
            readCountIcon.setVisibility(View.GONE);
            author.setVisibility(View.VISIBLE);
            publishDate.setVisibility(View.VISIBLE);
            // The series label comes from the first detail entry only; a null or empty detail
            // list, or a series id of "0", hides it.
            if (data.getDetail() != null && data.getDetail().size() > 0) {
                final NewsDetail details = data.getDetail().get(0);
                if (!details.getBseries_id().equals("0")) {
                    series.setVisibility(View.VISIBLE);
                    series.setText(details.getBseries_name());
                    // Each bind attaches a new listener capturing this entry's details, so a
                    // reused row opens the series it currently shows, passing the name and id as
                    // the "name" and "id" extras.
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
            // Comment display, e.g. plnum 0 hides the count but keeps the divider; plnum 12 with
            // is_hot 1 shows "12条评论" in hotComment with the divider hidden; plnum 12 otherwise
            // shows it in commentCount with the divider.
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
