/*
 * Shows a brand list with an A–Z index bar for one car type, under a header that holds condition
 * tags and a grid of hot series, plus an on-sale switch. loadSelectIndex fetches the tags and
 * series and rebuilds the header adapters. loadSignList posts the type and an is_sale flag, then
 * bindSignList refills brandAdapter and the index letters. The state onSale and selectedSign is
 * shared by the switch, the request builder, the scroll decoration and SignEvent handling.
 * initData uses header views that createView builds through initSeriesHeader, so it must run after
 * createView.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.selectCar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ConditionResultActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectHeadConditionAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectHeadSeriesAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.SignEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectHaoHua extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	@BindView(R.id.indexBar)
    IndexBar bar;
    private SelectBrandAdapter brandAdapter;
    private LinearLayoutManager linearLayoutManager;
	private View headerView;
	RecyclerView seriesRecyclerView;
	NoScrollGridView conditionGridView;
	/**
	 * Stays null until the first select-index response succeeds; setUserVisibleHint uses that null
	 * to decide whether to load.
	 */
	SelectHead indexHead;
	SelectHeadConditionAdapter conditionAdapter;
	@BindView(R.id.loading)
    View loading;
	@BindView(R.id.recyclerView)
    EasyRecyclerView lv;
	Intent intent;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
	private SelectHead.DataBean.SelectTagsBean selectedTag;
	private Condition condition;
	private List<SelectHead.DataBean.SignListBeanX> signList;
    @BindView(R.id.rl_decoration)
    RelativeLayout rl_decoration;
    SelectHeadSeriesAdapter seriesAdapter;
    private GridLayoutManager gridLayoutManager;
    @BindView(R.id.tv_energy)
    TextView tv_energy;
    @BindView(R.id.tv_letter)
    TextView tv_letter;
    @BindView(R.id.tv_on_sale)
    TextView tv_on_sale;
	private int gridSpacing;
	/**
	 * Restored from preferences under "isHaoHuaOnSale" in createView and written back after each
	 * successful sign-list load.
	 */
	private boolean onSale;
	/**
	 * After each bindSignList this is the first entry of the new sign list; while it is set, its
	 * flag takes precedence over onSale when the next request is built.
	 */
	private SelectHead.DataBean.SignListBeanX selectedSign;
    private Drawable onSaleDrawable;
    private Drawable offSaleDrawable;
	/**
	 * Sent as "type" on both requests and passed on to the condition result screen.
	 */
	private String carType="haoche";
	private String selectIndexUrl="https://apis.autoportal.example/product/select/select-index";
	private List<String> letters=new ArrayList<>();
	private String isSaleParam="0";
	/**
	 * Used only by loadSignList; loadSelectIndex fills the inherited params map instead.
	 */
	public HashMap<String, String> params6 = new HashMap<>();
	private String signListUrl="https://apis.autoportal.example/product/select/sign-list";
	/**
	 * Latest sign-list response, read by bindSignList and by the scroll listener to map list
	 * positions to entries.
	 */
	private SelectHead signHead;

	/**
	 * GETs the tags and hot series with request code 338; on success it does not hide the loading
	 * view, which bindSignList does.
	 */
	private void loadSelectIndex(){
		params.clear();
		params.put("type",carType);
		HttpLoader.getRequest(selectIndexUrl, params, SelectHead.class, 338, new HttpLoader.ResponseListener() {

			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				indexHead =(SelectHead) response;
				// The condition adapter, like the series adapter below, is rebuilt on every success
				// so it holds the latest tags.
				conditionAdapter=new SelectHeadConditionAdapter(context,R.layout.select_head_condition_item,indexHead.getData().getSelect_tags());
				conditionGridView.setAdapter(conditionAdapter);
				seriesAdapter=new SelectHeadSeriesAdapter(context, R.layout.select_energy_series_item,indexHead.getData().getHot_bseries(),2);
				seriesRecyclerView.setAdapter(seriesAdapter);
				seriesAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int i) {
						// A tap on a hot series opens its detail screen with the series id.
						SelectHead.DataBean.HotBseriesBean hotbseries = seriesAdapter.getItem(i);
						intent=new Intent(context, CarSpecificsActivity.class);
						intent.putExtra("id",hotbseries.getId());
						context.startActivity(intent);
						getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
					}
				});
			}

			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
				MyToast.showToast(context, "请检查您的网络");
				if (loading!=null){
					loading.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Picks is_sale from selectedSign when one exists, else from onSale; for example, after the
	 * switch is turned off selectedSign reports false and "0" is sent.
	 */
	private void loadSignList(){
		params6.clear();
		if (selectedSign!=null){
			if (selectedSign.isOnSale()){
				isSaleParam="1";
			} else {
				isSaleParam="0";
			}
		} else {
			if (onSale){
				isSaleParam="1";
			} else {
				isSaleParam="0";
			}
		}
		params6.put("type",carType);
		params6.put("is_sale",isSaleParam);
		// POSTs with request code 340 and hands the result to bindSignList.
		HttpLoader.postRequest(signListUrl, params6, SelectHead.class, 340, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				signHead =(SelectHead) response;
				// Saved before bindSignList runs, so the value stored is onSale as it stood when
				// the response arrived.
				SharedPreferencesUitl.putBoolean2(getActivity(), "isHaoHuaOnSale", onSale);
				bindSignList();

			}

			// On error the list stays as it was, and the loading view and refresh spinner are hidden.
			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
				MyToast.showToast(context, "请检查您的网络");
				if (loading!=null){
					loading.setVisibility(View.GONE);
				}
				if (lv!=null){
					lv.setRefreshing(false);
				}
			}
		});

	}

	/**
	 * Builds the header once and adds it to brandAdapter, so the header sits at list position 0
	 * and brand entry i at position i+1; the tag grid uses 4 columns with 10dp spacing and the
	 * series grid uses 3.
	 */
	private void initSeriesHeader(){
		headerView = View.inflate(context, R.layout.layout_new_energy_head, null);
		seriesRecyclerView=headerView.findViewById(R.id.rv_series);
		conditionGridView=headerView.findViewById(R.id.gv_condition);
		conditionGridView.setNumColumns(4);
		conditionGridView.setHorizontalSpacing(gridSpacing);
		conditionGridView.setVerticalSpacing(gridSpacing);
		gridLayoutManager = new GridLayoutManager(context, 3);
		seriesRecyclerView.setLayoutManager(gridLayoutManager);
		brandAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
			@Override
			public View onCreateView(ViewGroup parent) {
				return headerView;
			}

			@Override
			public void onBindView(View headerView) {

			}
		});
	}

	/**
	 * Requires a non-empty sign list, since entry 0 carries the on-sale state. Letters are "#"
	 * followed by each entry's letter in list order, so entries A, B, C give [#, A, B, C], and
	 * repeated letters stay repeated.
	 */
	private void bindSignList(){
		letters.clear();
		// Carries the outgoing selectedSign's flag into onSale before selectedSign is replaced by
		// the new first entry.
		if (selectedSign!=null){
			onSale=selectedSign.isOnSale();
		}
		signList=signHead.getData().getSign_list();
		signList.get(0).setOnSale(onSale);
		selectedSign=signList.get(0);
		int size=signList.size();
		letters.add("#");
		for (int i = 0; i <size; i++) {
			String letter = signList.get(i).getLetter();
			letters.add(letter);
		}
		brandAdapter.clear();
		brandAdapter.addAll(signList);
		brandAdapter.notifyDataSetChanged();
		bar.setLetters(letters);
		bar.invalidate();
		loading.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		tv_on_sale.setOnClickListener(this);
		conditionGridView.setOnItemClickListener(this);
		// Scrolls to the adapter position of the pressed letter plus one for the header, so a
		// letter at position 4 scrolls to 5; "#" goes to the top, and -1 means no match and no
		// jump.
		bar.setmOnIndexPressedListener((index, s) -> {
            if (brandAdapter != null) {
                int position = brandAdapter.getPositionByLetter(s);
                if (position != -1) {
                    // the list header occupies position 0
                    linearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                }
                if (s.equals("#")) {
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });
		// Keeps the index bar on the first visible position and shows the floating letter bar only
		// past the header; first visible position 3 shows the letter of sign entry 2.
		lv.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
				super.onScrolled(recyclerView, i, i1);
                if (linearLayoutManager != null) {
                    int currentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    bar.setCurrentPosition(currentPosition);
                    bar.invalidate();
                    if (currentPosition >= 1) {
                        rl_decoration.setVisibility(View.VISIBLE);
                        List<SelectHead.DataBean.SignListBeanX> currentSignList = signHead.getData().getSign_list();
                        SelectHead.DataBean.SignListBeanX signListBeanX = currentSignList.get(currentPosition - 1);
                        // Stamps the current on-sale state onto the entry now at the top of the
                        // list.
                        signListBeanX.setOnSale(onSale);
                        tv_letter.setText(signHead.getData().getSign_list().get(currentPosition - 1).getLetter());
                        // The switch icon follows selectedSign, not the visible entry.
                        if (!selectedSign.isOnSale()) {
                            tv_on_sale.setCompoundDrawables(null, null, offSaleDrawable, null);
                        } else {
                            tv_on_sale.setCompoundDrawables(null, null, onSaleDrawable, null);
                        }
                    } else {
                        rl_decoration.setVisibility(View.GONE);
                    }
                }
            }
		});
	}

	@Override
	public View createView() {
		rootView = View.inflate(context, R.layout.fragment_brand, null);
		// Binding must come before any use of bar, lv and the other bound views below; the
		// EventBus registration is undone in onDestroyView.
		ButterKnife.bind(this, rootView);
		EventBus.getDefault().register(this);
		onSale =SharedPreferencesUitl.getBoolean(getActivity(),"isHaoHuaOnSale",false);
		gridSpacing= (int) getResources().getDimension(R.dimen.base10dp);
		bar.setHintView(mTvSideBarHint);
		bar.setTouchEnabled(false);
		linearLayoutManager = new LinearLayoutManager(getActivity());
		lv.setLayoutManager(linearLayoutManager);
		lv.setRefreshListener(this);
		// The adapter has to exist before initSeriesHeader, which attaches the header to it.
		brandAdapter = new SelectBrandAdapter(context,2);
		lv.setAdapterWithProgress(brandAdapter);
		initSeriesHeader();
		onSaleDrawable = getContext().getResources().getDrawable(R.drawable.sale_switch_on);
		// setCompoundDrawables draws only within preset bounds, so both icons get their intrinsic
		// minimum size here.
		onSaleDrawable.setBounds(0, 0, onSaleDrawable.getMinimumWidth(), onSaleDrawable.getMinimumHeight());
		offSaleDrawable = getContext().getResources().getDrawable(R.drawable.switch_off);
		offSaleDrawable.setBounds(0, 0, offSaleDrawable.getMinimumWidth(), offSaleDrawable.getMinimumHeight());
		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_on_sale:
				// Flips the switch on both selectedSign and onSale, updates the icon, then reloads
				// the list with the new is_sale value.
				if (selectedSign.isOnSale()){
					selectedSign.setOnSale(false);
					onSale=false;
					tv_on_sale.setCompoundDrawables(null, null, offSaleDrawable, null);
				} else {
					selectedSign.setOnSale(true);
					onSale=true;
					tv_on_sale.setCompoundDrawables(null, null, onSaleDrawable, null);
				}
				loadSignList();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread. Type 2 resyncs onSale from the first list entry and
	 * reloads; it needs a loaded signList.
	 */
	public void onEventMainThread(SignEvent event){
		if (event.getType()==2){
			onSale=signList.get(0).isOnSale();
			loadSignList();
		}
	}

	/**
	 * Builds a Condition from the tapped tag and opens the result screen with it and the car type;
	 * price tags are also reported as "click_select_price" with the tag name.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.gv_condition:
				selectedTag = conditionAdapter.getItem(position);
				condition=new Condition();
				condition.setType(selectedTag.getType());
				condition.setValue(selectedTag.getValue());
				condition.setName(selectedTag.getTxt());
				intent = new Intent(context, ConditionResultActivity.class);
				intent.putExtra("type",carType);
				intent.putExtra("condition",condition);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
				if (selectedTag.getType().equals("price")){
					CollectionActionUtils.sendCollectionAction(context,"click_select_price",condition.getName());
				}
				break;
		}
	}

	/**
	 * Scrolls to the top and reloads both the header data and the list; the spinner is stopped on
	 * the sign-list error path.
	 */
	@Override
	public void onRefresh() {
		lv.setRefreshing(true);
		linearLayoutManager.scrollToPositionWithOffset(0, 0);
		loadSelectIndex();
		loadSignList();
	}

	/**
	 * Loads only on becoming visible while indexHead is still null, so a failed select-index
	 * request is retried at the next visibility.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser&&indexHead==null){
			loadSelectIndex();
			loadSignList();
		}

	}
}
