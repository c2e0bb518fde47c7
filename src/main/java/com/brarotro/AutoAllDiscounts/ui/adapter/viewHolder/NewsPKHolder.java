/*
 * Shows a two-sided comparison entry, with detail entry 0 as the left side and detail entry 1 as
 * the right, each with a picture, a name and a vote button. A side counts as already voted when
 * the vote URL last stored in shared preferences under "voteurlL" or "voteurlR" equals that side's
 * current vote URL; the button then reads "已投票" and is disabled. Otherwise a click stores the URL
 * and queues a request to it through HttpLoader, switching the button to the voted state only when
 * a response arrives. The URL fields are rewritten on every bind and read later by the click
 * listeners.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

public class NewsPKHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    /**
     * 对比测试右侧评测图片
     */
    private ImageView rightImage;
    /**
     * 测试标题名
     */
    private TextView title;
    /**
     * 测试左侧评测图片
     */
    private ImageView leftImage;
    /**
     * 右侧投票
     */
    private TextView rightVote;
    /**
     * 左侧投票
     */
    private TextView leftVote;
    /**
     * 左边名称
     */
    private TextView leftName;
    /**
     * 右边名称
     */
    private TextView rightName;
    /**
     * 右卡片视图
     */
    private CardView rightCard;
    /**
     * 左卡片视图
     */
    private CardView leftCard;
    /**
     * 投票按钮初始文字
     */
    private CharSequence rightVoteText, leftVoteText;

    public NewsPKHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_contrast_item);
        rightImage = findView(R.id.iv_imgR);
        title = findView(R.id.tv_pk_name);
        leftImage = findView(R.id.iv_imgL);
        rightVote = findView(R.id.tv_vote_R);
        leftVote = findView(R.id.tv_vote_L);
        leftName = findView(R.id.tv_l);
        rightName = findView(R.id.tv_r);
        rightCard = findView(R.id.cd_r);
        leftCard = findView(R.id.cd_l);
        rightVoteText = rightVote.getText();
        leftVoteText = leftVote.getText();
    }

    /**
     * The saved values come from preferences and the current ones from the bound entry; the
     * listeners read these fields when clicked, so they always use the values from the most recent
     * bind.
     */
    private String savedRightVoteUrl, savedLeftVoteUrl, rightVoteUrl, leftVoteUrl;

    @Override
    public void bindData(final NewsItem.DataEntity.Data1Entity data, int position) {
        title.setText(data.getTitle());
        // Both pictures are reset to the placeholder first so a recycled row does not show the
        // previous comparison's images.
        leftImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        rightImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));

        //低于5.0时不使用兼容padding
        if (Build.VERSION.SDK_INT < 21) {
            rightCard.setUseCompatPadding(false);
            rightCard.setPreventCornerOverlap(false);
            leftCard.setUseCompatPadding(false);
            leftCard.setPreventCornerOverlap(false);
        }

        if (data.getDetail().size() > 1) {
            // Both pictures load through ImageLoader with its default configuration and no extra
            // options.
            ImageLoader.getInstance().displayImage(data.getDetail().get(0).getImgurl(), leftImage);
            ImageLoader.getInstance().displayImage(data.getDetail().get(1).getImgurl(), rightImage);
        } else {
            leftName.setText("");
            rightName.setText("");
            leftVote.setEnabled(false);
            rightVote.setEnabled(false);
            return;
        }
        // Only one URL is remembered per side, so a vote on a new comparison replaces the record
        // of the earlier one, e.g. after voting right on entry A and then right on entry B, entry
        // A's right button is enabled again.
        savedRightVoteUrl = SharedPreferencesUitl.getString(getContext(), "voteurlR", "");
        savedLeftVoteUrl = SharedPreferencesUitl.getString(getContext(), "voteurlL", "");
        rightVoteUrl = data.getDetail().get(1).getVoteurl();
        leftName.setText(data.getDetail().get(0).getName());
        rightName.setText(data.getDetail().get(1).getName());
        leftVoteUrl = data.getDetail().get(0).getVoteurl();
        if (savedRightVoteUrl.equals(rightVoteUrl)) {
            rightVote.setText("已投票");
            rightVote.setEnabled(false);
        } else {
            rightVote.setText(rightVoteText);
            rightVote.setEnabled(true);
            rightVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is stored before the request is sent, so later binds show this side
                    // as voted whatever the request's outcome, while the button itself changes
                    // only in onResponse.
                    SharedPreferencesUitl.putString2(getContext(), "voteurlR", rightVoteUrl);
                    HttpLoader.addRequest(new StringRequest(rightVoteUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LogUtils.log(response);
                            rightVote.setText("已投票");
                            rightVote.setEnabled(false);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }), 1000);
                }
            });
        }
        // The left side repeats the right-side logic with its own preference key and request code.
        if (savedLeftVoteUrl.equals(leftVoteUrl)) {
            leftVote.setText("已投票");
            leftVote.setEnabled(false);
        } else {
            leftVote.setText(leftVoteText);
            leftVote.setEnabled(true);
            leftVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUitl.putString2(getContext(), "voteurlL", leftVoteUrl);
                    HttpLoader.addRequest(new StringRequest(leftVoteUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LogUtils.log(response);
                            leftVote.setText("已投票");
                            leftVote.setEnabled(false);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }), 1001);
                }
            });
        }
    }
}
