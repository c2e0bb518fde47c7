/*
 * Shows one group of a brand's car series: the brand header, a grid of hot series and a tabbed
 * pager of series. All data comes from the host BrandSpecificsActivity rather than from a request.
 * The fragment's "position" argument picks the group from the host's seriesLists, and that group's
 * list feeds both the pager adapter and the tab navigator. ViewPagerHelper keeps the tabs and
 * pages in step, and "new_energy" on the first group starts on the last page.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics1;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandPresentationActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.BrandRecommendCarAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.BrandSpecificsPageAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BrandSpecificsFragment extends BaseFragment {


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_brand_icon)
    ImageView iv_brand_icon;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.no_data)
    View no_data;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.ll_brand)
    View ll_brand;
    @BindView(R.id.gv_series)
    NoScrollGridView gv_series;

    /**
     * Index into the host's seriesLists, taken from the arguments. The grid click listener's
     * parameter of the same name hides this field inside that listener.
     */
    private int position;
    private BrandRecommendCarAdapter recommendAdapter;
    private View loadingView;
    private Intent intent;
    private BrandSpecificsPageAdapter pageAdapter;
    /**
     * Source for the page adapter, the tab titles and the empty-state check.
     */
    public List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX> seriesList;
    private BrandSpecifics1.DataBean.ListsBean listBean;
    private BrandSpecifics1.DataBean brandData;
    private boolean newEnergy = false;


    /**
     * The bundle should hold an int "position" and may hold a boolean "new_energy". When they are
     * missing, they default to 0 and false.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new BrandSpecificsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {
        // brandData is read when the click happens, so it uses whatever createView last stored.
        ll_brand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(context, BrandPresentationActivity.class);
                intent.putExtra("id", brandData.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {
        // The host must be a BrandSpecificsActivity: each cast below throws ClassCastException
        // otherwise. Its seriesLists, specifics and loading fields must already be filled.
        View view = View.inflate(context, R.layout.fragmnt_brand_specifics, null);
        ButterKnife.bind(this, view);
        SharedPreferencesUitl.getString(context, "user_mobile", "");
        SharedPreferencesUitl.getString(context, "user_real_name", "");
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        newEnergy = bundle.getBoolean("new_energy");
        listBean = ((BrandSpecificsActivity) getActivity()).seriesLists.get(position);
        tv_data.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.VISIBLE);
        tv_data.setText("空空如也...");
        brandData = ((BrandSpecificsActivity) getActivity()).specifics.getData();
        loadingView = ((BrandSpecificsActivity) getActivity()).loading;
        tv_name.setText(brandData.getName());
        Glide.with(context).load(brandData.getImg()).transform(new GlideRoundTransUtils(context, 0)).placeholder(R.drawable.one_small).error(R.drawable.one_small).into(iv_brand_icon);
        // The loading view belongs to the host and is hidden once this fragment has the brand data
        // in place.
        loadingView.setVisibility(View.GONE);
        // The grid is shown only for a non-null, non-empty hot series list, and is hidden
        // otherwise.
        if (brandData.getHot_bseries() != null && brandData.getHot_bseries().size() > 0) {
            gv_series.setVisibility(View.VISIBLE);
            recommendAdapter = new BrandRecommendCarAdapter(context, R.layout.layout_brand_specifics_recommend, brandData.getHot_bseries());
            gv_series.setAdapter(recommendAdapter);
            gv_series.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private BrandSpecifics1.DataBean.HostBean hostBean;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the grid item index, not the fragment's group index.
                    hostBean = recommendAdapter.getItem(position);
                    intent = new Intent(context, CarSpecificsActivity.class);
                    intent.putExtra("id", hostBean.getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        } else {
            gv_series.setVisibility(View.GONE);
        }
        seriesList = listBean.getList();
        // The pager adapter is created once per fragment instance; later calls notify it and hand
        // it to the pager of the view made anew.
        if (null == pageAdapter) {
            pageAdapter = new BrandSpecificsPageAdapter(getChildFragmentManager(), seriesList);
        } else {
            pageAdapter.notifyDataSetChanged();
        }
        // The adapter is set again on every new view, because each inflated pager starts without
        // one.
        pager.setAdapter(pageAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Keeps the selected title at about 35% of the strip's width when the strip scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero titles instead of a NullPointerException.
                return seriesList == null ? 0 : seriesList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(seriesList.get(position).getName());
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title click moves the pager, and ViewPagerHelper.bind below carries
                        // swipes back to the indicator.
                        pager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, pager);
        // Only the first group with new_energy set starts on the last page: for 4 series it
        // selects item 3. Every other case starts at item 0.
        if (position == 0 && newEnergy) {
            pager.setCurrentItem(seriesList.size() - 1);
        } else {
            pager.setCurrentItem(0);
        }

        // Keeps pages up to two away from the current one alive. On page 2 of 6, pages 0 to 4 stay
        // created.
        pager.setOffscreenPageLimit(2);
        // The empty view shows only when the group has no series.
        if (seriesList.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.GONE);
        }
        return view;
    }
}
