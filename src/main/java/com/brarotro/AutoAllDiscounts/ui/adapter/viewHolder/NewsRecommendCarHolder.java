/*
 * Shows a grid of recommended car series with a refresh control that swaps in another page fetched
 * from the server. bindData fills the grid from the entry's detail list; each refresh press
 * disables the control, spins the loading icon and calls loadRecommendCars, which requests the
 * page held in page and, on success, replaces the grid's adapter with the returned cars and
 * advances page. The item click listener is set once in the constructor and reads whichever
 * adapter is current, so it handles both NewsDetail items from the entry and
 * HomeRecommendCar.DataBean items from a refresh.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.HomeRecommendCar;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsRecommendCarAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import java.util.HashMap;
import java.util.List;

public class NewsRecommendCarHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {

    private NoScrollGridView seriesGrid;
    private TextView refreshButton;
    private NewsRecommendCarAdapter adapter;
    /**
     * Next page to request, starting at 2. Only a successful response increments it, so a failed
     * request retries the same page; bindData never resets it, so a recycled row continues from
     * its last page.
     */
    private int page = 2;
    private Intent intent;
    /**
     * One map is reused for every request and cleared before each one so no earlier keys linger.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    private ImageView loadIcon;
    private Animation loadingAnimation;
    public NewsRecommendCarHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_car_item);
        seriesGrid=findView(R.id.gv_news_series);
        refreshButton=findView(R.id.tv_refresh);
        loadIcon=findView(R.id.iv_load);
        seriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's type depends on which adapter was installed last; for any other type
                // the activity is started without id or name extras.
                Object object = adapter.getItem(position);
                intent = new Intent(getContext(), CarSpecificsActivity.class);
                if (object instanceof NewsDetail) {
                    NewsDetail newsDetail = (NewsDetail) object;
                    intent.putExtra("id",newsDetail.getId());
                    intent.putExtra("name",newsDetail.getName());
                }else if (object instanceof HomeRecommendCar.DataBean){
                    HomeRecommendCar.DataBean dataBean = (HomeRecommendCar.DataBean) object;
                    intent.putExtra("id",dataBean.getId());
                    intent.putExtra("name",dataBean.getName());
                }
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity data, int position) {
        List<NewsDetail> details=data.getDetail();
        // A new adapter on every bind replaces any refreshed list that the reused row was showing.
        adapter=new NewsRecommendCarAdapter<NewsDetail>(getContext(),R.layout.loyout_news_car_series_item,details);
        seriesGrid.setAdapter(adapter);
        seriesGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the grid's own handling,
                // including item clicks, still runs.
                return false;
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The control stays disabled until the success or error callback re-enables it, so
                // a second press cannot start another request while one is running.
                refreshButton.setEnabled(false);
                // The animation is stored in a field so both response callbacks can cancel it.
                loadingAnimation= AnimationUtils.loadAnimation(getContext(),R.anim.progressbar);
                loadingAnimation.start();
                loadIcon.startAnimation(loadingAnimation);
                loadRecommendCars();
            }
        });
    }

    public void loadRecommendCars() {
        // With page at 2 the request carries act=getrecommendcar and page=2; after a success the
        // next press sends page=3.
        params.clear();
        params.put("act", "getrecommendcar");
        params.put("page", page + "");
        HttpLoader.getRequest("https://api.carportal.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0", params, HomeRecommendCar.class, 347, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On error the user is asked to check the network, the spinner stops, the control
                // is re-enabled and page stays unchanged.
                MyToast.show(getContext(),"请您检查网络");
                loadingAnimation.cancel();
                loadIcon.clearAnimation();
                refreshButton.setEnabled(true);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The cast matches the HomeRecommendCar class passed to the request, which is the
                // type the response is parsed into.
                HomeRecommendCar car=(HomeRecommendCar)response;
                adapter=new NewsRecommendCarAdapter<HomeRecommendCar.DataBean>(getContext(),R.layout.loyout_news_car_series_item,car.getData());
                seriesGrid.setAdapter(adapter);
                page++;
                loadingAnimation.cancel();
                loadIcon.clearAnimation();
                refreshButton.setEnabled(true);
            }
        });
    }
}
