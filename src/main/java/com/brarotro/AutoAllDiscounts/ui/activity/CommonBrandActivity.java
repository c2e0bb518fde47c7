/*
 * Shows a list of brands beside a letter index bar. initView binds the views, registers with
 * EventBus, builds the layout manager and an empty adapter, then starts a POST request. On
 * success, showBrands fills the adapter, gives the bar one letter per brand and adds sticky
 * section headers. refreshData uses the bound views to wire the back button, to scroll the list
 * when an index letter is pressed, and to keep the bar's highlight on the first visible row while
 * scrolling. A FinishEvent closes the screen, and onDestroy undoes the EventBus registration.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SelectBrand;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CommonSelectBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用品牌
 */
public class CommonBrandActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.indexBar)
    IndexBar bar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the "type" intent extra, with 0 as the default, and used only to construct the
     * adapter.
     */
    private int type;
    private List<SelectBrand.DataEntity> brands;
    private CommonSelectBrandAdapter adapter;
    private SelectBrand selectedBrand;
    /**
     * One entry per brand, in list order, so repeated letters are kept; the whole list is handed
     * to the index bar.
     */
    private List<String> letters= new ArrayList<>();
    private String signListUrl="https://apix.carportal.example/youhui/product/select/get-signlist";

    /**
     * Sends the request with no parameters. On failure it shows a network toast and hides the
     * loading overlay. On success it stores the parsed response and renders it.
     */
    private void loadBrands() {
        HttpLoader.postRequest(signListUrl, null, SelectBrand.class, 150, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int what, VolleyError error) {
                MyToast.show(context, "请检查您的网络");
                // The binding's unbind sets loading to null, so this check covers a response that
                // arrives after the views were released.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                // The cast relies on the loader having parsed the body into SelectBrand, the class
                // passed with the request.
                selectedBrand = (SelectBrand) response;
                showBrands();
            }
        });
    }

    /**
     * Requires selectedBrand to be set and its data list to be non-null. An empty list leaves both
     * the adapter and the bar empty.
     */
    private void showBrands() {
        brands = selectedBrand.getData();
        int size = brands.size();
        for (int i = 0; i < size; i++) {
            String letter=   brands.get(i).getLetter();
            letters.add(letter);
        }
        adapter.addAll(brands);
        bar.setLetters(letters);
        bar.invalidate();
        // Built with the same list the adapter received. Headers are 24dp high with 12sp text,
        // converted to pixels for this display; at density 2.0, for example, 24dp becomes 48px
        // before the int cast.
        SuspensionDecoration decoration = new SuspensionDecoration(this, brands);
        decoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        decoration.setTitleBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        decoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        decoration.setTitleFontColor(getResources().getColor(R.color.color_050B25));
        lv.addItemDecoration(decoration);
        loading.setVisibility(View.GONE);
    }

    /**
     * Only the left image button reacts. The transition override comes right after finish so it
     * applies to this exit.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgbtn_left) {
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for any posted FinishEvent while this screen is
     * registered.
     */
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down press of Back is handled. Returning true consumes it so the default back
        // handling does not also run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Assumes initView has already bound imgbtn_left and bar, since both are used without a null
     * check.
     */
    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
        bar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                if (adapter != null) {
                    // A result of -1 means no row carries that letter, and the list stays where it
                    // is. Otherwise that row is scrolled to the top with zero offset.
                    int i = adapter.getPositionByLetter(text);
                    if (i != -1) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                    }
                }
            }
        });
        lv.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    // On every scroll step the bar is told which row is first visible and is
                    // redrawn so its highlighted letter follows the list.
                    int i = layoutManager.findFirstVisibleItemPosition();
                    bar.setCurrentPosition(i);bar.invalidate();
                }
            }

        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_common_brand);

        ButterKnife.bind(this);
        setGestureEnabled(false);
        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);

        txt_title.setText(R.string.select_brand1);
        type = getIntent().getIntExtra("type", 0);
        bar.setHintTextView(mTvSideBarHint);
        bar.setNeedRealIndex(false);

        layoutManager = new LinearLayoutManager(this);
        lv.setLayoutManager(layoutManager);
        lv.setRefreshing(false);

        adapter = new CommonSelectBrandAdapter(this,type);

        // The adapter is attached while still empty; rows arrive later through addAll in
        // showBrands.
        lv.setAdapterWithProgress(adapter);
        loadBrands();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

}
