/*
 * Runs a drawer panel with two views: a brand list grouped by letter, with a quick index bar, and
 * a car panel that shows one brand's image, name and series list. showBrands fills the letter list
 * and a letter-to-brands map from the first data entry, then points the index bar at the list.
 * bindBrandClicks makes a brand tap swap the panels, load that brand's image and fetch its series
 * over HTTP. The loading panel stays visible until the request answers. createView must run first,
 * because every other method uses the views it looks up.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.bean.JiangJiaTiaoJian;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ContrastCarFirmAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ReduccePriceBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.QuickIndexBar;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抽屉中的车辆选择界面
 */
public class ContrastRightFragment extends BaseFragment implements View.OnClickListener {
    private ListView brandListView;
    private TextView carCloseButton;
    private TextView closeButton;
    private QuickIndexBar quickIndexBar;
    private List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity> signList;
    private RelativeLayout brandPanel;
    private TextView drawerTitle;
    private LinearLayout carInfoPanel;
    private ImageView carImageView;
    private TextView carNameView;
    /**
     * Entries are replaced per letter but never removed, while letters is cleared on every
     * showBrands call, so keys from an earlier call can remain here.
     */
    private Map<String, List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity>> brandSignMap = new HashMap<>();
    private List<String> letters = new ArrayList<String>();
    private ReduccePriceBrandAdapter brandAdapter;

    private ListView carListView;
    private CarFirm carFirm;

    private DrawerLayout contrastDrawer;
    private FrameLayout loadingPanel;
    private DrawerLayout specsDrawer;
    private FragmentManager childFragmentManager;

    /**
     * Fetches the series list for the given brand, keyed by its sign id, and shows it in the car
     * list. Any response hides the loading panel; on error a toast is also shown.
     */
    private void loadSeriesList(JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity item) {
        // The brand's sign id is appended as the last query value, so each brand has its own
        // request URL.
        String urlString = "https://api.autosite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getserieslist&id=" + item.getSignid();
        // Request code 154 comes back to both callbacks; the response is expected to be parsed as
        // CarFirm.class.
        HttpLoader.getRequest(urlString, null, CarFirm.class, 154, new HttpLoader.ResponseListener() {
            // Each loadSeriesList call makes a new listener, so this starts null for every
            // request, and the first success builds a fresh adapter.
            private ContrastCarFirmAdapter adapter;

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.show(AutomakerApplication.getContext(), "请检查您的网络");
                loadingPanel.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                LogUtils.log("恭喜请求成功");
                // The cast depends on the loader having parsed the body into the CarFirm.class
                // passed above.
                carFirm = (CarFirm) response;
                if (adapter == null) {
                    // The adapter gets specsDrawer and childFragmentManager, so createView and
                    // initData must have run before a response arrives.
                    adapter = new ContrastCarFirmAdapter(carFirm.getData().getList(), context, specsDrawer, childFragmentManager);
                    carListView.setAdapter(adapter);

                } else {
                    adapter.notifyDataSetChanged();
                }
                loadingPanel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // 关闭车辆抽屉
        carCloseButton.setOnClickListener(this);
        // 关闭品牌抽屉
        closeButton.setOnClickListener(this);
        // Kept for the series adapter built in loadSeriesList.
        childFragmentManager = this.getChildFragmentManager();
    }

    @Override
    public View createView() {
        View rootView = View.inflate(this.context, R.layout.contrasr_right_fragment, null);
        // 品牌部分
        brandPanel = (RelativeLayout) rootView.findViewById(R.id.rl);
        // 车辆具体信息
        carInfoPanel = (LinearLayout) rootView.findViewById(R.id.ll);
        drawerTitle = (TextView) rootView.findViewById(R.id.tv_dra_title);
        brandListView = (ListView) rootView.findViewById(R.id.lv);
        quickIndexBar = (QuickIndexBar) rootView.findViewById(R.id.qib);
        closeButton = (TextView) rootView.findViewById(R.id.tv_close);

        carImageView = (ImageView) rootView.findViewById(R.id.iv_car_img);
        carNameView = (TextView) rootView.findViewById(R.id.tv_car_name);
        carCloseButton = (TextView) rootView.findViewById(R.id.tv_car_close);
        carCloseButton = (TextView) rootView.findViewById(R.id.tv_car_close);
        carListView = (ListView) rootView.findViewById(R.id.lv_car);
        loadingPanel = (FrameLayout) rootView.findViewById(R.id.contrast_loading);

        // 对比界面的抽屉
        contrastDrawer = (DrawerLayout) getActivity().findViewById(R.id.duibi_drawerlayout);
        // 车辆的抽屉
        specsDrawer = (DrawerLayout) rootView.findViewById(R.id.car_specifis_drawerlayout);
        // Locked closed so a swipe cannot open it; only code, such as the series adapter that
        // receives it, can open it.
        specsDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Both close buttons land here and close every open drawer of the contrast layout,
        // whichever was tapped.
        contrastDrawer.closeDrawers();
    }

    public void showBrands(JiangJiaTiaoJian brands) {
        this.brandPanel.setVisibility(View.VISIBLE);
        this.carInfoPanel.setVisibility(View.GONE);
        this.drawerTitle.setText(R.string.select_brand);
        quickIndexBar.setVisibility(View.VISIBLE);
        drawerTitle.setVisibility(View.VISIBLE);
        // Only data.get(0) is read; an empty data list throws here. With options A and B, letters
        // becomes [A, B] and the map maps A and B to their sign lists.
        int letterSize = brands.data.get(0).option.size();
        letters.clear();
        for (int i = 0; i < letterSize; i++) {
            String key = brands.data.get(0).option.get(i).letter;
            // The field is overwritten on each pass and ends up holding the last letter's list.
            signList = brands.data.get(0).option.get(i).signList;
            letters.add(key);
            brandSignMap.put(key, signList);
        }
        brandAdapter = new ReduccePriceBrandAdapter(context, letters, brandSignMap);
        brandListView.setAdapter(brandAdapter);

        quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterSelected(String letter) {

                if (brandAdapter != null) {
                    // The letter's first char is the section key; for "B" that is 'B'. A result of
                    // -1 means no such section, and the list does not move.
                    int pos = brandAdapter.getPositionForSection(letter.charAt(0));
                    if (pos != -1) {
                        brandListView.setSelection(pos);
                    }
                }
            }
        });

    }

    /**
     * 品牌点击处理交互
     */
    public void bindBrandClicks() {
        // Clears the previous brand's series and hides the loading panel before any new tap.
        carListView.setAdapter(null);
        loadingPanel.setVisibility(View.GONE);
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 显示车辆详情
                brandPanel.setVisibility(View.GONE);
                carInfoPanel.setVisibility(View.VISIBLE);
                // 请求车辆数据
                JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity item = (JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity) brandAdapter.getItem(position);
                carNameView.setText(item.getSignname());
                HttpLoader.getImageLoader().get(item.getImgurl(),
                        HttpLoader.getImageLoader().getImageListener(carImageView, R.drawable.one, R.drawable.one));
                // 存点击位置
                SharedPreferencesUitl.putString2(context, "click", "price");
                // The loading panel is made visible only after this call returns, so an instant
                // response would hide it first and leave it showing.
                loadSeriesList(item);
                // Shown after the request starts; any response, success or error, hides it again.
                loadingPanel.setVisibility(View.VISIBLE);
            }
        });
    }

}
