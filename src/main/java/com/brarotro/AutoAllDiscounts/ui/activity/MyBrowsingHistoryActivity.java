/*
 * Browsing-history screen with two pages, news and posts, in a ViewPager, with a MagicIndicator
 * tab strip kept in step with the pager. initView builds the tabs, fragments and adapter;
 * refreshData attaches the click listeners. The "清除" button asks for confirmation and sends a
 * clear request for the current tab's type. A 200 response empties that tab's fragment adapter and
 * shows its empty view.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.myPublish.NewsHistoryFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.myPublish.PostHistoryFragment;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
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

public class MyBrowsingHistoryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vp)
    ViewPager vp;
private CommonNavigator commonNavigator;

/**
 * Pixel size read from the base22dp dimension and passed to every tab title view.
 */
private  int titleTextSize;


    @BindView(R.id.tv_ridht)
    TextView tv_ridht;

    @BindView(R.id.txt_title)
    TextView tv_title_content;

    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;

    /**
     * titles and fragments are parallel lists: index 0 is news, index 1 is posts, and the tab
     * count comes from titles.size().
     */
    private ArrayList<String> titles = new ArrayList<>();


    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyFrPagerAdapter pagerAdapter;


    private CustomDialog dialog = null;
    private CustomDialog.Builder dialogBuilder;


    @BindView(R.id.tabs_cn_type)
    MagicIndicator tabs_cn_type;
/**
 * Holds only the last tab view that getTitleView created.
 */
private SimplePagerTitleView titleView;

    private String sessionId;

    private Dialog loadingDialog;

private NewsHistoryFragment newsFragment;
private PostHistoryFragment postFragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left://返回
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;

            case R.id.tv_ridht://清除
                // The page index picks the type sent to the server: page 0 sends "news", any other
                // page sends "thread", matching the order the fragments were added.
                if (vp.getCurrentItem() == 0) {
                    showClearHistoryDialog("news");
                } else {
                    showClearHistoryDialog("thread");
                }


            default:
                break;
        }
    }

    /**
     * Builds a new builder on every call, so the message reflects the type passed in; that type is
     * also sent to the server and used to choose which fragment to empty.
     */
    public void  showClearHistoryDialog(final String type){
        dialogBuilder = new CustomDialog.Builder(this);
        if (type.equals("news")){
            dialogBuilder.setMessage("确认清除新闻浏览记录？");
        }else {
            dialogBuilder.setMessage("确认清除帖子浏览记录？");
        }
        dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
        //清除新闻、帖子浏览记录
        MyBrowsingHistoryActivity.this.dialog.dismiss();
        // The loading dialog is only created while the activity is not finishing.
        if (!isFinishing()) {
            loadingDialog = LoadingDialogUtils.createLoadingDialog(MyBrowsingHistoryActivity.this, "清除中...");
        }
        sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "session_id", "");

        params.put("act", "clearUserBrowsingHistory");
        params.put("session_id", sessionId);
        params.put("type", type);

        HttpLoader.getRequest("https://api.carportal.example/services/common/api.php?api=common.Common", params, Status.class, 319, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Status status = (Status) response;
                LoadingDialogUtils.closeDialog(loadingDialog);
                // Only code 200 counts as success. The matching fragment's adapter is cleared and
                // refreshed, and its comment_empty view is shown; any other code shows the
                // server's message.
                if (status.getCode() == 200) {


                    if (type.equals("news")){
                        // This reaches into the fragment's view, which exists here because the
                        // offscreen page limit keeps both pages created.
                        newsFragment.adapter.clear();
                        newsFragment.adapter.notifyDataChanged();
                        newsFragment.getView().findViewById(R.id.comment_empty).setVisibility(View.VISIBLE);
                    }else {
                        postFragment.adapter.clear();
                        postFragment.adapter.notifyDataChanged();
                        postFragment.getView().findViewById(R.id.comment_empty).setVisibility(View.VISIBLE);
                    }
                } else {
                    MyToast.show(context, status.getMessage());

                }

            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                LoadingDialogUtils.closeDialog(loadingDialog);
                MyToast.show(context, "清除失败，请重试");
            }
        });


            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                MyBrowsingHistoryActivity.this.dialog.dismiss();
            }
        });
        dialog = dialogBuilder.create();

        dialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshData() {
        // Click listeners are attached here rather than in initView, so taps are ignored until
        // refreshData runs.
        iv_back.setOnClickListener(this);
        tv_ridht.setOnClickListener(this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_publish);

        ButterKnife.bind(this);
        // Swipe-to-close is turned off, most likely so horizontal swipes move between the pager's
        // pages.
        setGestureEnabled(false);//禁止滑动关闭页面

        tv_title_content.setText(getString(R.string.me_browsing_history));

        tv_ridht.setText("清除");
        tv_ridht.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_ridht.setVisibility(View.VISIBLE);
        titleTextSize = (int) getResources().getDimension(R.dimen.base22dp);
        titles.add("新闻");
        titles.add("帖子");

        newsFragment = new NewsHistoryFragment();
        postFragment = new PostHistoryFragment();

        fragments.add(newsFragment);
        fragments.add(postFragment);

        // pagerAdapter is null on the first call, so the adapter is created and set once.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFrPagerAdapter(getSupportFragmentManager(), titles, fragments);
            vp.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }


        commonNavigator = new CommonNavigator(AutomakerApplication.getContext());

        // Adjust mode spreads the two tabs across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY );
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                linePagerIndicator.setColors(Color.parseColor("#1590E3"));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {

                 // One title view per index; tapping it moves the pager to that index.
                 titleView = new SimplePagerTitleView(context, titleTextSize);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#787878"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setmSelectedSize(16);
                titleView.setmNormalSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

        });
        tabs_cn_type.setNavigator(commonNavigator);
        // Keeps the tab strip's selection and indicator in step with the pager's scrolling.
        ViewPagerHelper.bind(tabs_cn_type, vp);


        vp.setCurrentItem(0);

        // The limit equals the tab count (2), so both fragments stay alive and their adapters and
        // views can be reached after a clear.
        vp.setOffscreenPageLimit(titles.size());

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }
}
