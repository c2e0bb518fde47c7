/*
 * Binds one new-energy model's row in a satisfaction ranking: bindData copies the bean's text
 * fields into the row, turns the overall score into a star count, picks a rank badge from the
 * adapter position and wires four click actions. The expand/collapse state and the fetched
 * breakdown items are kept on the data bean itself, so a recycled holder redraws the same state
 * and a second expand reuses the items instead of calling loadDetails again. loadDetails fetches
 * the breakdown asynchronously and finishes the expand in its success callback. The compare list
 * is read from ListDataSave at each compare click and written back when the compare action adds a model.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewEnergySatisfactionBean;
import com.brarotro.AutoAllDiscounts.bean.NewEnergySatisfactionDetailsBean;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.PKActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewEnergySatisfactionDetailsAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.RoundCornersTransformation;

import java.util.List;

public class NewEnergySatisfactionHolder extends BaseViewHolder<NewEnergySatisfactionBean.DataDTO> {
    /**
     * Overall satisfaction parsed in bindData and used there only to choose the star count.
     */
    private float rating;
    /**
     * Shared by the ad, compare and enquiry clicks; each click builds a fresh Intent before
     * starting it.
     */
    private Intent clickIntent;
    private ImageView bgImage, rankBgImage, titleImage, adImage;
    private TextView rankText, overallSatisfactionText, satisfactionMomText, msrpText,
            autoTypeText,dianHaoText,dianMoneyText,horsepowerText,horsepowerHiddenText,
            enduranceText,enduranceHiddenText,fastChargeText,fastChargeHiddenText,
            trickleChargeText,trickleChargeHiddenText,saleYearText,saleNumberText,saleYoyText,
            shareYearText,shareNumberText,shareMomText,detailsText,nameText,pkText,queryText;
    private View detailsLayout;
    private BaseRatingBar ratingBar;
    private RecyclerView detailsRecycler;
    private ProgressBar loadingBar;
    /**
     * Loaded in the constructor and reloaded from storage at every compare click of this holder; it is the
     * in-memory copy that gets saved back under the "ModelList" key.
     */
    private final List<PK.DataBean> modelList;
    private Drawable downArrow,upArrow;

    public NewEnergySatisfactionHolder(ViewGroup parent) {
        super(parent, R.layout.layout_new_energy_satisfaction_item);
        bgImage = findViewById(R.id.iv_bg);
        rankBgImage = findViewById(R.id.iv_rank_bg);
        rankText = findViewById(R.id.tv_rank);
        titleImage = findViewById(R.id.iv_title);
        overallSatisfactionText = findViewById(R.id.tv_overall_satisfaction);
        satisfactionMomText = findViewById(R.id.tv_satisfaction_mom);
        msrpText = findViewById(R.id.tv_msrp);
        autoTypeText = findViewById(R.id.tv_auto_type);
        dianHaoText = findViewById(R.id.tv_dian_hao);
        dianMoneyText = findViewById(R.id.tv_dian_money);
        horsepowerText = findViewById(R.id.tv_horsepower);
        horsepowerHiddenText = findViewById(R.id.tv_horsepower1);
        enduranceText = findViewById(R.id.tv_endurance);
        enduranceHiddenText = findViewById(R.id.tv_endurance1);
        fastChargeText = findViewById(R.id.tv_fast_charge);
        fastChargeHiddenText = findViewById(R.id.tv_fast_charge1);
        trickleChargeText = findViewById(R.id.tv_trickle_charge);
        trickleChargeHiddenText = findViewById(R.id.tv_trickle_charge1);
        saleYearText = findViewById(R.id.tv_sale_year);
        saleNumberText = findViewById(R.id.tv_sale_number);
        saleYoyText = findViewById(R.id.tv_sale_yoy);
        shareYearText = findViewById(R.id.tv_share_year);
        shareNumberText = findViewById(R.id.tv_share_number);
        shareMomText = findViewById(R.id.tv_share_mom);
        adImage = findViewById(R.id.iv_ad);
        detailsLayout = findViewById(R.id.ll_details);
        detailsText = findViewById(R.id.tv_details);
        nameText = findViewById(R.id.tv_name);
        ratingBar = findViewById(R.id.rb_star);
        detailsRecycler = findViewById(R.id.rv_details);
        loadingBar = findViewById(R.id.pb_load);
        pkText = findViewById(R.id.tv_pk);
        queryText = findViewById(R.id.tv_query);
        modelList = ListDataSave.getList("ModelList", PK.DataBean.class);
        // Bounds are set because setCompoundDrawables draws with the drawable's own bounds;
        // without them the arrows would have zero size and not appear next to the toggle text.
        downArrow = getContext().getResources().getDrawable(R.drawable.down_arr);
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        upArrow = getContext().getResources().getDrawable(R.drawable.up_arr);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
    }

    /**
     * Requests the breakdown items for data.getId(). On success it stores them on data, so later
     * expands skip the request, attaches a vertical list adapter and switches the toggle to its
     * collapse label with the up arrow. The spinner shown by the expand click is hidden in the
     * success callback, or in the error callback, which also folds the row back.
     */
    private void loadDetails(NewEnergySatisfactionBean.DataDTO data, RecyclerView detailsRecycler, TextView detailsText, View detailsLayout, int position){
        String url = "https://api.autoapp.example/product/satisfaction/get-series-item?id=" + data.getId();
        HttpLoader.ResponseListener listener = new HttpLoader.ResponseListener() {


            @Override
            public void onGetResponseSuccess(int bizId, RBResponse response) {
                // The cast holds because the request below asks HttpLoader to parse the reply into
                // NewEnergySatisfactionDetailsBean.
                NewEnergySatisfactionDetailsBean bean = (NewEnergySatisfactionDetailsBean)response;
                data.setData(bean.getData());
                if(detailsText.getTag() != data){
                    return;
                }

                detailsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                detailsRecycler.setAdapter(new NewEnergySatisfactionDetailsAdapter(getContext(), R.layout.layout_new_energy_satisfaction_child, bean.getData()));
                detailsLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                detailsText.setText("收起满意度细分项目");
                detailsText.setCompoundDrawables(null,null,upArrow,null);
            }

            @Override
            public void onGetResponseError(int bizId, VolleyError error) {
                data.setExpandOrFold(false);
                if(detailsText.getTag() != data){
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                detailsText.setText("展开满意度细分项目");
                detailsText.setCompoundDrawables(null,null,downArrow,null);
            }
        };
        HttpLoader.getRequest(url, null, NewEnergySatisfactionDetailsBean.class, 403, listener);
    }

    @Override
    public void bindData(NewEnergySatisfactionBean.DataDTO data, int position) {
        nameText.setText(data.getName());
        overallSatisfactionText.setText(data.getOverall_satisfaction());
        satisfactionMomText.setText(data.getSatisfaction_mom());
        msrpText.setText(data.getMinmsrp());
        autoTypeText.setText(data.getAuto_type());
        dianHaoText.setText(data.getDian_hao());
        dianMoneyText.setText(data.getYuan());
        // A missing or "0" horsepower shows "--" and hides its companion text; endurance, fast
        // charge and trickle charge below follow the same rule.
        if(data.getDiandongji_ml() == null || data.getDiandongji_ml().equals("0")){
            horsepowerHiddenText.setVisibility(View.GONE);
            horsepowerText.setText("--");
        }else{
            horsepowerHiddenText.setVisibility(View.VISIBLE);
            horsepowerText.setText(data.getDiandongji_ml());
        }
        if(data.getXuhanglicheng() == null || data.getXuhanglicheng().equals("0")){
            enduranceHiddenText.setVisibility(View.GONE);
            enduranceText.setText("--");
        }else{
            enduranceHiddenText.setVisibility(View.VISIBLE);
            enduranceText.setText(data.getXuhanglicheng());
        }
        if(data.getK_chongdian() == null || data.getK_chongdian().equals("0")){
            fastChargeHiddenText.setVisibility(View.GONE);
            fastChargeText.setText("--");
        }else{
            fastChargeHiddenText.setVisibility(View.VISIBLE);
            fastChargeText.setText(data.getK_chongdian());
        }
        if(data.getM_chongdian() == null || data.getM_chongdian().equals("0")){
            trickleChargeHiddenText.setVisibility(View.GONE);
            trickleChargeText.setText("--");
        }else{
            trickleChargeHiddenText.setVisibility(View.VISIBLE);
            trickleChargeText.setText(data.getM_chongdian());
        }
        // Both labels are the bean's year followed by a fixed suffix, one for sales and one for
        // market share.
        saleYearText.setText(data.getYear() + "年销量");
        shareYearText.setText(data.getYear() + "年市场份额");
        saleNumberText.setText(data.getSale());
        saleYoyText.setText(data.getSale_yoy());
        shareNumberText.setText(data.getShare());
        shareMomText.setText(data.getShare_mom());
        // Hidden on every bind and shown again below only when the bean carries an ad with a
        // non-empty URL, so a recycled row does not keep the previous row's ad.
        adImage.setVisibility(View.GONE);
        // The score must be numeric text. It maps to stars by threshold: 92 gives 5, 75 gives 4.5,
        // 65 gives 4, 55 gives 3.5, and anything below 50 gives 3.
        rating = Float.parseFloat(data.getOverall_satisfaction().trim());
        if(rating>=90)
            ratingBar.setRating(5);
        else if(rating>=70)
            ratingBar.setRating(4.5f);
        else if(rating>=60)
            ratingBar.setRating(4);
        else if(rating>=50)
            ratingBar.setRating(3.5f);
        else
            ratingBar.setRating(3);

        // Only the first row shows the header background.
        if(position == 0){
            bgImage.setVisibility(View.VISIBLE);
        }else{
            bgImage.setVisibility(View.GONE);
        }
        // The rank is 1-based, so position 0 shows "1". Positions 0 to 2 get their own badge, and
        // every later row shares rank4_bg.
        rankText.setText(position + 1 + "");
        if(position == 0){
            rankBgImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.rank1_bg));
        }else if(position == 1){
            rankBgImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.rank2_bg));
        }else if(position == 2){
            rankBgImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.rank3_bg));
        }else{
            rankBgImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.rank4_bg));
        }
        // The title image is drawn with corners rounded to the base2dp radius.
        GlideUtils.loadImageWithTransform(data.getImgurl(), titleImage, new GlideRoundTransUtils(getContext(), (int) getContext().getResources().getDimension(R.dimen.base2dp), 547120));

        if(data.getAd() != null && data.getAd().getUrl() != null && !data.getAd().getUrl().equals("")){
            adImage.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundImage(data.getAd().getImg(), adImage, new RoundCornersTransformation(getContext(), (int) getContext().getResources().getDimension(R.dimen.base6dp), RoundCornersTransformation.CornerType.ALL), true);

            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the static page with the ad link, the ad image and an empty title. The
                    // transition call casts the context, so the holder must be shown inside an
                    // Activity.
                    clickIntent = new Intent(getContext(), StaticPageActivity.class);
                    clickIntent.putExtra("url", data.getAd().getUrl());
                    clickIntent.putExtra("imgurl", data.getAd().getImg());
                    clickIntent.putExtra("title", "");
                    getContext().startActivity(clickIntent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }

        // The spinner is reset on every bind. The label, the arrow and the visibility of the
        // details follow only the bean's expandOrFold flag.
        loadingBar.setVisibility(View.GONE);
        detailsText.setTag(data);
        if(data.getData() != null){
            detailsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            detailsRecycler.setAdapter(new NewEnergySatisfactionDetailsAdapter(getContext(), R.layout.layout_new_energy_satisfaction_child, data.getData()));
        }else{
            detailsRecycler.setAdapter(null);
        }
        if(data.isExpandOrFold()){
            detailsLayout.setVisibility(View.VISIBLE);
            detailsText.setText("收起满意度细分项目");
            detailsText.setCompoundDrawables(null,null,upArrow,null);
        }else{
            detailsLayout.setVisibility(View.GONE);
            detailsText.setText("展开满意度细分项目");
            detailsText.setCompoundDrawables(null,null,downArrow,null);
        }
        detailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing only hides the list. Expanding sets the flag first. It then shows the
                // cached items, or, when none were fetched yet, shows the spinner and a loading
                // label with no arrow and calls loadDetails.
                if(data.isExpandOrFold()){
                    data.setExpandOrFold(false);
                    detailsLayout.setVisibility(View.GONE);
                    detailsText.setText("展开满意度细分项目");
                    detailsText.setCompoundDrawables(null,null,downArrow,null);
                }else{
                    data.setExpandOrFold(true);
                    if(data.getData() != null){
                        detailsLayout.setVisibility(View.VISIBLE);
                        detailsText.setText("收起满意度细分项目");
                        detailsText.setCompoundDrawables(null,null,upArrow,null);
                    }else{
                        loadingBar.setVisibility(View.VISIBLE);
                        detailsText.setText("加载中...");
                        detailsText.setCompoundDrawables(null,null,null,null);
                        loadDetails(data, detailsRecycler, detailsText, detailsLayout, position);
                    }



                }
            }
        });
        // A model already in the compare list is removed from the in-memory list, and the click
        // ends there without saving or opening the compare screen. Otherwise a new entry is built,
        // titled with the series name, two spaces and the product name. It is put at the front,
        // the whole list is saved under "ModelList", and PKActivity opens. product_id must be
        // integer text.
        pkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先过滤
                modelList.clear();
                modelList.addAll(ListDataSave.getList("ModelList", PK.DataBean.class));
                for (PK.DataBean bean : modelList) {
                    if (bean.getId() == Integer.valueOf(data.getProduct_id())) {
                        modelList.remove(bean);
                        return;
                    }
                }
                PK.DataBean dataBean = new PK.DataBean();
                dataBean.setTitle(data.getName() + "  " + data.getProduct_name());
                dataBean.setId(Integer.valueOf(data.getProduct_id()));
                dataBean.setMsrp(data.getMinmsrp());

                // Index 0 puts the newest pick first in the saved list.
                modelList.add(0, dataBean);

                ListDataSave.putList("ModelList", modelList);

                clickIntent = new Intent(getContext(), PKActivity.class);
                getContext().startActivity(clickIntent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        queryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ids are strings on the bean and are parsed to ints for the enquiry screen,
                // so each must be numeric text.
                clickIntent = new Intent(getContext(), EnquiryActivity1.class);
                clickIntent.putExtra("bseries_id", Integer.valueOf(data.getSeries_id()));
                clickIntent.putExtra("product_id", Integer.valueOf(data.getProduct_id()));
                getContext().startActivity(clickIntent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
