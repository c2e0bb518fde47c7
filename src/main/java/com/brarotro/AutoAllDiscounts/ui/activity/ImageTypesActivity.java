/*
 * Shows the photo gallery for one car series. It posts the series, color and model ids to a
 * picture-list endpoint and rebuilds a ViewPager of category pages, with a tab indicator, from
 * each response. The color popup, the model-list fragment opened from the title, and
 * ImageDepotEvent messages each change colorId or modelId and then call loadPhotos again. The
 * chosen color is kept in SharedPreferences under "color_position", and initView resets it to 0.
 * The back key and the left button close the activity unless the model fragment is marked as
 * showing.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PotoDepot;
import com.brarotro.AutoAllDiscounts.bean.PotoDepot.DataEntity.ClassListEntity;
import com.brarotro.AutoAllDiscounts.bean.PotoDepot.DataEntity.ColorListEntity;
import com.brarotro.AutoAllDiscounts.bean.PotoDepot.DataEntity.InteriorColorListEntity;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarsColorListAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarsInteriorColorListAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ImageTypePagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ImageDepotEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.CarModelPotoListFragment1;
import com.brarotro.AutoAllDiscounts.ui.view.HackyDrawerLayout;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 车型图片库
 */
public class ImageTypesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tabs_cn_type)
    MagicIndicator tabs;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.rl_tabbar)
    RelativeLayout rl_tabbar;
    @BindView(R.id.view_transparent)
    View view_transparent;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.loading)
    View loading;
    /**
     * Series id, sent as "sid" on every picture request and passed to the model fragment as "id".
     */
    public String seriesId;
    public String price;
    public String queryUrl;
    /**
     * Sent as "cid"; "0" is the value used for all colors, set both initially and by the
     * all-colors button.
     */
    public String colorId = "0";
    /**
     * Sent as "prdid"; initView turns a missing "prdid" extra into "0" and adds the all-models
     * suffix to the title in that case.
     */
    public String modelId = "0";
    public HackyDrawerLayout drawerLayout;
    /**
     * Last successful response; showColorPopup reads its color lists, so the popup can only open
     * after the first load succeeds.
     */
    public PotoDepot photoDepot;
    /**
     * Category list from the last response; it sets both the pager pages and the tab count.
     */
    ArrayList<ClassListEntity> classList;
    /**
     * Pixel size of R.dimen.base14dp, given to every tab title view as its padding.
     */
    int titlePadding;
    private PopupWindow popupWindow;
    private FragmentTransaction fragmentTransaction;
    private CarModelPotoListFragment1 carModelFragment;
    private FragmentBackListener backListener;
    /**
     * Read by onKeyDown to decide whether the back key goes to backListener or closes the
     * activity.
     */
    private boolean fragmentShowing = false;
    private List<ColorListEntity> colorList;
    private List<InteriorColorListEntity> interiorColorList;
    private CarsColorListAdapter colorListAdapter;
    private CarsInteriorColorListAdapter interiorColorAdapter;
    String title;
    /**
     * Holds the chosen color id as stored in preferences, despite its name; 0 highlights the
     * all-colors button.
     */
    private int selectedColorPosition;
    private int statusBarColor;
    /**
     * Endpoint posted to by loadPhotos with the keys sid, cid and prdid.
     */
    private String seriesPicListUrl = "https://api.autoportal.example/youhui/pic/index/series-piclist";
    CommonNavigator commonNavigator;

    /**
     * Inflates a new popup on each call from photoDepot's exterior and interior color lists;
     * either list, if empty, hides its section. Every choice dismisses the popup, stores the color
     * id, sets colorId and reloads.
     */
    private void showColorPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.car_poto_color , null);
        GridView gridView = (NoScrollGridView) popupView.findViewById(R.id.gridView);
        GridView gridView1 = (NoScrollGridView) popupView.findViewById(R.id.interior_color);
        TextView textAllColor = (TextView) popupView.findViewById(R.id.tv_all_color);
        View viewColors = popupView.findViewById(R.id.ll_colors);
        View viewInteriorColors = popupView.findViewById(R.id.ll_interior_color);
        interiorColorList = photoDepot.getData().getInterior_colorlist();
        colorList = photoDepot.getData().getColor_list();
        selectedColorPosition = SharedPreferencesUitl.getInt(context , "color_position" , 0);
        // Only a stored value of 0 highlights "all colors"; any stored color id shows it in the
        // normal style.
        if (selectedColorPosition == 0) {
            textAllColor.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            textAllColor.setBackground(context.getResources().getDrawable(R.drawable.background_d9efff));
        } else {
            textAllColor.setTextColor(context.getResources().getColor(R.color.color_333333));
            textAllColor.setBackground(context.getResources().getDrawable(R.drawable.background_f5f5fa));
        }
        //全部颜色按钮
        textAllColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which hides the dimming overlay
                // before the reload starts.
                popupWindow.dismiss();
                SharedPreferencesUitl.putInt2(context , "color_position" , 0);
                colorId = "0";
                loadPhotos();
            }
        });
        //外部颜色
        if (colorList.size() > 0) {
            viewColors.setVisibility(View.VISIBLE);
            colorListAdapter = new CarsColorListAdapter(context , colorList);
            gridView.setAdapter(colorListAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    // The color id is stored, not the grid position, so the next popup compares
                    // this id with 0 to choose the all-colors style.
                    SharedPreferencesUitl.putInt2(context , "color_position" , colorList.get(position).getColorid());
                    colorId = colorList.get(position).getColorid() + "";
                    loadPhotos();
                }
            });
        } else {
            viewColors.setVisibility(View.GONE);
        }
        //内部颜色
        if (interiorColorList.size() > 0) {
            viewInteriorColors.setVisibility(View.VISIBLE);
            interiorColorAdapter = new CarsInteriorColorListAdapter(context , interiorColorList);
            gridView1.setAdapter(interiorColorAdapter);
            gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    // Interior colors share the same preference key and colorId field as exterior
                    // colors, so only one color filter is active at a time.
                    SharedPreferencesUitl.putInt2(context , "color_position" , interiorColorList.get(position).getColorid());
                    colorId = interiorColorList.get(position).getColorid() + "";
                    loadPhotos();
                }
            });
        } else {
            viewInteriorColors.setVisibility(View.GONE);
        }

        // Full width, content height; the popup is built after the listeners, which refer to it
        // only when clicked.
        popupWindow = new PopupWindow(popupView , LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With focusable and outside-touchable set, a background drawable lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rl_tabbar , 0 , 0);
        // The overlay is shown with the popup and hidden only by the dismiss listener below.
        view_transparent.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new popupwindowdismisslistener());
    }

    /**
     * Hides the overlay whatever closed the popup: a choice, an outside tap or onDestroy.
     */
    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            view_transparent.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the params map first so only the current sid, cid and prdid are posted, under request
     * id 278. An error only hides the spinner, which leaves the previous pages in place. A success
     * replaces photoDepot, title and classList, then rebuilds the pager adapter and the tab
     * navigator from scratch.
     */
    public void loadPhotos() {
        loading.setVisibility(View.VISIBLE);
        params.clear();
        params.put("sid" , seriesId);
        params.put("cid" , colorId);
        params.put("prdid" , modelId);
        HttpLoader.postRequest(seriesPicListUrl , params , PotoDepot.class , 278 , new HttpLoader.ResponseListener() {

            private SimplePagerTitleView titleView;

            @Override
            public void onGetResponseError(int requestId , VolleyError error) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestId , RBResponse response) {
                photoDepot = (PotoDepot) response;
                // This title is not shown here; it is what the title click later passes to the
                // model fragment as "name".
                title = photoDepot.getData().getCatesubclass() + "全部车款";
                classList = photoDepot.getData().getClass_list();
                if (photoDepot.getData().getPic_list().size() > 0) {
                    empty.setVisibility(View.GONE);
                    tv_color.setClickable(true);
                } else {
                    // The color button is disabled for an empty result only when a specific model
                    // is chosen; with all models it stays clickable.
                    if (!modelId.equals("0")) {
                        tv_color.setClickable(false);
                    }

                    tv_data.setText("此车型暂无图片");
                    tv_data.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.VISIBLE);
                }

                // A new adapter on each response drops the old category pages and builds one per
                // class entry.
                vp.setAdapter(new ImageTypePagerAdapter(getSupportFragmentManager() , classList));

                commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                    @Override
                    public int getCount() {
                        // Null-safe, so a response without a class list gives zero tabs rather
                        // than an exception in the navigator.
                        return classList == null ? 0 : classList.size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(UIUtil.dip2px(context , 2));
                        indicator.setLineWidth(UIUtil.dip2px(context , 15));
                        indicator.setColors(Color.parseColor("#1590E3"));
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context , final int position) {
                        // The field keeps only the most recently created title view; each tab gets
                        // its own click listener that captures its position.
                        titleView = new SimplePagerTitleView(context , titlePadding);
                        titleView.setText(classList.get(position).getName());
                        titleView.setNormalColor(Color.parseColor("#787878"));
                        titleView.setSelectedColor(Color.parseColor("#333333"));
                        // Selected and normal sizes are both 16, so selection changes only the
                        // text color, from #787878 to #333333.
                        titleView.setmSelectedSize(16);
                        titleView.setmNormalSize(16);
                        titleView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                vp.setCurrentItem(position);
                            }
                        });
                        return titleView;
                    }
                });
                tabs.setNavigator(commonNavigator);
                // Binding makes swipes in the pager move the indicator, and the tab click
                // listeners handle the other direction.
                ViewPagerHelper.bind(tabs , vp);
                // 默认显示第一个界面
                vp.setCurrentItem(0);
                // Twice the category count keeps every page alive; for example, 4 categories give
                // a limit of 8.
                vp.setOffscreenPageLimit(classList.size() * 2);
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The state read by onKeyDown; setFragmentShowing lets other code change it.
     */
    public boolean isFragmentShowing() {
        return fragmentShowing;
    }

    public void setFragmentBackListener(FragmentBackListener backListener) {
        this.backListener = backListener;
    }

    public void setFragmentShowing(boolean fragmentShowing) {
        this.fragmentShowing = fragmentShowing;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in , R.anim.back_out);
                break;
            case R.id.tv_color:
                // The popup needs a loaded photoDepot, so taps made before the first successful
                // response do nothing.
                if (null != photoDepot) {
                    showColorPopup();
                }
                break;
            case R.id.txt_title:
                // The four animations are enter, exit, pop-enter and pop-exit, so the back-stack
                // pop plays the back animation.
                fragmentTransaction = getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.open_in , R.anim.open_out , R.anim.back_in , R.anim.back_out);
                // The first tap creates the fragment with the series id and current title and adds
                // it to the back stack; later taps only show it again and set fragmentShowing.
                if (carModelFragment == null) {
                    carModelFragment = new CarModelPotoListFragment1();
                    Bundle bundle = new Bundle();
                    bundle.putString("id" , seriesId);
                    bundle.putString("name" , title);
                    carModelFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_image_depot , carModelFragment , "carModelPotoListFragment")
                            .addToBackStack("carModelPotoListFragment");
                } else {
                    fragmentShowing = true;
                    fragmentTransaction.show(carModelFragment);
                }
                // Allows the commit even after the activity state is saved, at the cost of losing
                // the change if that state is restored.
                fragmentTransaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.car_poto_depot1);
        ButterKnife.bind(this);setGestureEnabled(false);
        seriesId = getIntent().getStringExtra("id"); // 系列车型id值
        price = getIntent().getStringExtra("price"); //价格区间
        queryUrl = getIntent().getStringExtra("queryUrl");

        modelId = getIntent().getStringExtra("prdid"); // 具体车款子型号
        if (modelId != null) {
            SharedPreferencesUitl.putInt2(getApplicationContext() , "model_id" , Integer.parseInt(modelId));
            title = getIntent().getStringExtra("name");
        } else {
            modelId = "0";
            title = getIntent().getStringExtra("name") + "全部车款";
            SharedPreferencesUitl.putInt2(getApplicationContext() , "model_id" , 0);

        }
        txt_title.setText(title);
        titlePadding = (int) getResources().getDimension(R.dimen.base14dp);
        // Registration lets onEventMainThread receive ImageDepotEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Reset so each opening of the screen starts with all colors highlighted, matching colorId
        // "0".
        SharedPreferencesUitl.putInt2(getApplicationContext() , "color_position" , 0);
        loadPhotos();
    }

    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
        txt_title.setOnClickListener(this);
        tv_color.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes a popup left open so its window does not outlive the activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * EventBus delivers this on the main thread. When isModelSelected is true, the index is taken
     * as a model id: the title is set and the reload runs 200 ms later. Otherwise the index is a
     * pager page to select.
     */
    public void onEventMainThread(ImageDepotEvent event) {
        int pageNum = event.getIndex();
        boolean isAll = event.isModelSelected();
        String text = event.getTitle();
        if (isAll) {
            txt_title.setText(text);
            modelId = pageNum + "";
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadPhotos();
                }
            } , 200);
        } else {
            vp.setCurrentItem(pageNum);
        }
    }

    public interface FragmentBackListener {
        public void onBackPressed();
    }

    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isFragmentShowing()) {
                if (backListener != null) {
                    backListener.onBackPressed();
                    return false;
                }
            } else {
                finish();
                overridePendingTransition(R.anim.back_in , R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode , event);
    }

}
