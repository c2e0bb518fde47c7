/*
 * Shows owner reviews for the id passed in the intent's "id" extra. A header shows a score, a star
 * rating, a review count and a histogram chart, and below it a three-tab pager of review lists.
 * initView binds views through ButterKnife, then starts an asynchronous request whose success
 * callback fills the header and chart, and then builds the tabs. The back and edit buttons are
 * wired through @OnClick methods, and the edit button opens CarsPublishCommentsActivity with the
 * same id.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.OwnersComments;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.OwnersCommentsPageAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.ChartView;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 车主点评
 */

public class OwnersCommentsActivity1 extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tv_fraction)
    TextView tv_fraction;
    @BindView(R.id.tv_dianp_count)
    TextView tv_dianp_count;
    @BindView(R.id.chart)
    ChartView mChart;
    @BindView(R.id.rb_star)
    BaseRatingBar rb_star;
    @BindView(R.id.loading)
     View loading;

    /**
     * Created on the first setupTabs call and reused later, when it is only notified of changes;
     * it receives the same tabTitles array, so pages and tabs line up.
     */
    private OwnersCommentsPageAdapter pagerAdapter;
    /**
     * Sent as the "page" parameter; nothing here changes it, so every request asks for page 1.
     */
    private int page = 1;
    /**
     * Latest parsed response; updateChart reads its detail list to bound the loop.
     */
    private OwnersComments comments;
    public String sid;

    /**
     * Bars handed to the chart; each successful response appends one entry per detail item.
     */
    ArrayList<ChartView.Histogram> histograms = new ArrayList<>();

    private void setupTabs() {
        if (pagerAdapter == null) {
            pagerAdapter = new OwnersCommentsPageAdapter(getSupportFragmentManager(),tabTitles);
            pager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }


        // A new navigator is built on every call; its adapter reads tabTitles for both the count
        // and the labels.
        tabs.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // tabTitles is a field initializer, so it is filled at construction, before
                // initView runs this code, even though it is declared below.
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is a fixed-width line, 24 dp wide and 4 dp high with 2 dp corners,
                // rather than one sized to the title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UIUtil.dip2px(context,2d));
                indicator.setLineHeight(UIUtil.dip2px(context,4d));
                indicator.setLineWidth(UIUtil.dip2px(context,24d));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#050B25"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#050B25"));
                simplePagerTitleView.setBold(true);
                // The selected title grows to 21 while the others stay at 16; both states use the
                // same color.
                simplePagerTitleView.setmSelectedSize(21);
                simplePagerTitleView.setmNormalSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind below carries
                        // pager scrolls back to the indicator.
                        pager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }
        });

        tabs.setNavigator(commonNavigator);

        ViewPagerHelper.bind(tabs, pager);

        pager.setCurrentItem(0);
        // A limit of 2 keeps up to two pages on each side alive, so all three tabs stay loaded;
        // from tab 0, tabs 1 and 2 are retained.
        pager.setOffscreenPageLimit(2);

    }

    String[] tabTitles = new String[]{
            "全部点评", "最新点评", "最有帮助"
    };

   private void updateChart(ArrayList<OwnersComments.DataEntity.DetailListEntity> list){

       // The loop is bounded by the response's own detail list, which is the same list
       // loadComments passes in, so indices stay in range.
       for(int i=0;i<comments.getData().getDetailList().size();i++){
           double data = list.get(i).getValue();
           String txt = list.get(i).getTxt();
           histograms.add(new ChartView.Histogram(data, txt));
       }
       mChart.setData(histograms);
   }

    private void loadComments(){
        // params is cleared first so that only these three keys go with the request.
        params.clear();
        params.put("act","getdianping");
        params.put("sid",sid);
        params.put("page",String.valueOf(page));

        // The request carries tag 281, which comes back as requestTag in both callbacks.
        HttpLoader.getRequest("https://api.autodeals.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", params, OwnersComments.class, 281, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestTag, RBResponse response) {
                comments = (OwnersComments) response;
                tv_fraction.setText(comments.getData().getScore()+"");

                // "-" stands for no score and gives zero stars; any other value is parsed, so
                // "4.5" gives 4.5 stars, and a value that is not numeric makes parseFloat throw.
                if(!comments.getData().getScore().equals("-"))
                    rb_star.setRating(Float.parseFloat(comments.getData().getScore()));
                else
                    rb_star.setRating(0);
                tv_dianp_count.setText("共"+comments.getData().getDianp_count()+"人点评");
                updateChart(comments.getData().getDetailList());

                // The loading overlay is hidden here on success; the error callback also hides it
                // and shows a message.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestTag, VolleyError volleyError) {
                loading.setVisibility(View.GONE);
                Toast.makeText(OwnersCommentsActivity1.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.owners_comments);
        // Binding must come first, because every annotated field is null until ButterKnife.bind
        // assigns it.
        ButterKnife.bind(this);

        sid = getIntent().getStringExtra("id");
        tv_title_content.setText("车主点评");

        // The request runs asynchronously, so the tabs are set up before the response arrives.
        loadComments();
        setupTabs();
    }

    @OnClick(R.id.imgbtn_left)
    void back(){
        this.finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    /**
     * Passes the same id on, so the review is posted for the item shown here.
     */
    @OnClick(R.id.ib_edit)
    void publish(View v){
        Intent intent = new Intent(context,CarsPublishCommentsActivity.class);
        intent.putExtra("id",sid);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out );
    }
    @Override
    public void refreshData() {

    }

    @Override
    protected void setStatusBar() {
        // Uses a white status bar.
        int statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setStatusBarColor(this, statusBarColor);
    }
}
