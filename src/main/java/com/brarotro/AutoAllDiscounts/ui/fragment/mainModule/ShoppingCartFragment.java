/*
 * Shows the user's car-series shopping cart together with a paged "guess you like" recommendation
 * list, or only guest recommendations when no session exists. The cart RecyclerView lives inside a
 * header view added to the recommendation EasyRecyclerView, so one scrolling list holds both.
 * reloadData is the single refresh path, called from onResume, pull-to-refresh, unhiding and login
 * events; it resets edit mode and the page, then branches on sessionId. In edit mode, cart taps
 * toggle ids into selectedIds. onClick joins them with underscores and passes them to the enquiry
 * screen or to the collect and remove requests, and a successful collect or remove drops those
 * rows locally.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AddShoppingBean;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.ShoppingCartListBean;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ShoppingEnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.ShoppingCatrListAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ShoppingCatrRecommendListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.LoginUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the load-more and refresh listeners so the recommendation list's footer and
 * pull-to-refresh gesture call back into onLoadMore and onRefresh.
 */
public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These fields come from the root layout and are bound by ButterKnife in createView. The
     * select-car, cart list, empty and login views sit in the header layout instead and are looked
     * up by hand there.
     */
    @BindView(R.id.ib_left)
    ImageButton ib_left;
    @BindView(R.id.rl_title)
    View rl_title;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.recommend_view)
    EasyRecyclerView recommend_view;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.rl_edit)
    View rl_edit;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_enquiry)
    TextView tv_enquiry;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    private LinearLayoutManager cartLayoutManager;
    private LinearLayoutManager recommendLayoutManager;
    private ShoppingCatrListAdapter cartAdapter;
    private ShoppingCatrRecommendListAdapter recommendAdapter;
    private Intent intent;
    /**
     * Replaced on every successful cart load.
     */
    private ShoppingCartListBean.DataBean cartData;  //主列表数据
    /**
     * Same list handed to the current cartAdapter. It is null until the first cart load succeeds,
     * yet the select-all listener and removeCheckedLocally read it directly.
     */
    private List<ShoppingCartListBean.DataBean.ListBean> cartItems;//列表项
    private View headView;//列表头部布局
    private View selectCarView;
    private RecyclerView cartRecyclerView;
    private View emptyView;
    private View loginView;
    private View loginButton;
    /**
     * True while browsing, where row taps open car details. False in edit mode, where cart taps
     * toggle selection and recommendation taps are ignored.
     */
    private boolean normalMode = true;

    /**
     * Read from SharedPreferences in createView, defaulting to "0"; sent only with collect
     * requests.
     */
    private String provinceId;  //地区省id
    private String cityId;  //地区city id



    private String cartListUrl = "https://api.carshop.example/youhui/c4/shopping-car/list";  //购物车列表
    private String likeUrl = "https://api.carshop.example/youhui/c4/shopping-car/like";   //猜你喜欢
    private String guestLikeUrl = "https://api.carshop.example/youhui/c4/shopping-car/like-guest";   //未登录猜你喜欢
    /**
     * The tap handler removes an id before adding it, so each id appears at most once. Select-all
     * rebuilds the list, and a local removal clears it.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();//存储已选车系id
    /**
     * Recomputed at the start of every onClick; for example, ids ["12","7"] become "12_7".
     */
    private String selectedIdsString;

    /**
     * Reset to 1 by reloadData, incremented by onLoadMore before the request is sent and stepped
     * back when that request fails.
     */
    private int page = 1;    //猜你喜欢当前页码
    private int inType = 0; //0 隐藏返回按钮 1显示返回按钮

    private String executeUrl = "https://api.carshop.example/youhui/c4/shopping-car/execute"; //添加到购物车
    private String removeUrl = "https://api.carshop.example/youhui/c4/shopping-car/remove";  //移除购物车
    private String collectUrl = "https://api.carshop.example/youhui/c4/shopping-car/tocollection";  //收藏



    /***
     * 加载未登录猜你喜欢列表
     */
    private void loadGuestRecommend() {
        // params is shared by every request, so it is cleared first; otherwise keys such as ids or
        // cityid left over from a collect call would be sent as well.
        params.clear();
        params.put("page", page + "");
        final int requestPage = page;
        HttpLoader.getRequest(guestLikeUrl, params, ShoppingCartListBean.class, 386, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                ShoppingCartListBean recommendLikeBean = (ShoppingCartListBean) response;
                // Page 1 replaces the list and later pages append to it, so a refresh does not
                // duplicate items.
                if (page == 1)
                    recommendAdapter.clear();
                recommendAdapter.addAll(recommendLikeBean.getData().getList());
                // The listener is reattached on every page response. Recommendations open details
                // by getId, whereas cart rows use getBseries_id.
                recommendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ShoppingCartListBean.DataBean.ListBean jsonArray = recommendAdapter.getItem(position);
                        if (normalMode) {
                            intent = new Intent(context, CarSpecificsActivity.class);
                            intent.putExtra("id", jsonArray.getId());
                            context.startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    }
                });
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                if (page > 1) {
                    page--;
                    recommendAdapter.pauseMore();
                }
            }
        });
    }

    /**
     * 获取购物车列表数据
     */
    private void loadCartList() {
        // If select-all was checked, unchecking it fires its listener, which clears selectedIds
        // and unchecks the old rows, so no stale selection outlives the reload.
        cb_all.setChecked(false);
        HttpLoader.getRequest(cartListUrl, null, ShoppingCartListBean.class, 385, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                ShoppingCartListBean bean = (ShoppingCartListBean) response;
                cartData = bean.getData();
                // The server count decides visibility: a count of 0 shows the empty placeholder
                // and hides the manage button.
                if (cartData.getCount() > 0) {//购物车不为空
                    emptyView.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    tv_edit.setVisibility(View.GONE);
                }
                tv_num.setText(cartData.getCount() + "");     //赋值
                cartItems = bean.getData().getList();
                // A new adapter is built on every load, and its click listener is attached again
                // because the listener reads the current cartAdapter.
                cartAdapter = new ShoppingCatrListAdapter(context, R.layout.loyout_shopping_list_item, cartItems);
                cartRecyclerView.setAdapter(cartAdapter);
                cartAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                        ShoppingCartListBean.DataBean.ListBean listBean = cartAdapter.getItem(position);
                        if (normalMode) {
                            intent = new Intent(context, CarSpecificsActivity.class);
                            intent.putExtra("id", listBean.getBseries_id());
                            context.startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        } else {
                            // Toggles the row. When a row is checked, any copy of its id is
                            // removed before it is added. For example, with selectedIds ["5"] and
                            // an unchecked row "5", a tap leaves ["5"] rather than ["5","5"].
                            if (listBean.isChecked()) {
                                listBean.setChecked(false);
                                if (selectedIds.contains(listBean.getBseries_id()))
                                    selectedIds.remove(listBean.getBseries_id());
                            } else {
                                listBean.setChecked(true);
                                if (selectedIds.contains(listBean.getBseries_id()))
                                    selectedIds.remove(listBean.getBseries_id());
                                selectedIds.add(listBean.getBseries_id());
                            }
                            // Redraws the whole list so the row's new check state shows.
                            cartAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    /***
     * 已登录猜你喜欢列表
     */
    private void loadRecommend() {
        params.clear();
        params.put("page", page + "");
        final int requestPage = page;
        HttpLoader.getRequest(likeUrl, params, ShoppingCartListBean.class, 386, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // The spinner is hidden on failure as well as success. The null check covers a
                // view already cleared by unbind.
                if (loading != null)
                    loading.setVisibility(View.GONE);
                if (page > 1) {
                    page--;
                    recommendAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                ShoppingCartListBean recommendLikeBean = (ShoppingCartListBean) response;
                if (page == 1)
                    recommendAdapter.clear();
                recommendAdapter.addAll(recommendLikeBean.getData().getList());
                recommendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ShoppingCartListBean.DataBean.ListBean jsonArray = recommendAdapter.getItem(position);
                        if (normalMode) {
                            intent = new Intent(context, CarSpecificsActivity.class);
                            intent.putExtra("id", jsonArray.getId());
                            context.startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    }
                });
                if (loading != null)
                    loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 重置编辑状态
     */
    private void resetEditMode() {
        // Expects cartAdapter to exist; its callers only reach it after a cart load, since
        // selectedIds can only fill once rows exist.
        normalMode = true;
        tv_edit.setText("管理");
        rl_edit.setVisibility(View.GONE);
        // If select-all was checked, unchecking it fires the select-all listener, which also
        // clears selectedIds.
        cb_all.setChecked(false);
        cartAdapter.setShowActions(true);
        recommendAdapter.setEnquiryEnabled(true);
        cartAdapter.notifyDataSetChanged();
        recommendAdapter.notifyDataSetChanged();
    }

    /**
     * 删除购物车
     */
    private void removeItems(String ids) {
        // ids is the underscore-joined selection built in onClick.
        params.clear();
        params.put("ids", ids);
        HttpLoader.postRequestWithFlag(removeUrl, params, AddShoppingBean.class, 384, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                AddShoppingBean bean = (AddShoppingBean) response;
                // Rows are dropped locally only when the server reports success; the server
                // message is shown either way.
                if (bean.isStatus()) {
                    removeCheckedLocally();
                }
                MyToast.show(getActivity(), bean.getMessage());
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        }, false);
    }

    /**
     * 购物车删除或收藏的车系ids本地移除
     */
    private void removeCheckedLocally() {
        // Walks backwards so that removing index i does not shift indices still to be visited. For
        // example, with ids [A,B,C] and selection [A,C], i=2 removes C, i=1 finds no match and i=0
        // removes A, leaving [B].
        for (int i = cartItems.size() - 1; i >= 0; i--) {
            for (int j = 0; j < selectedIds.size(); j++) {
                if (cartItems.get(i).getBseries_id().equals(selectedIds.get(j))) {
                    cartAdapter.remove(cartItems.get(i));
                    cartItems.remove(i);
                    break;
                }
            }
        }
        if (cartItems.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        // Leaves edit mode before clearing the selection.
        resetEditMode();
        selectedIds.clear();
        // The shown count becomes the local row count, not a fresh server count.
        tv_num.setText(cartItems.size() + "");
    }

    /**
     * 全部重新加载一遍
     */
    private void reloadData() {
        // Resets edit state inline, with a null check, because it can run from onResume before any
        // cart load has created cartAdapter.
        normalMode = true;
        page = 1;
        selectedIds.clear();
        tv_edit.setVisibility(View.GONE);
        tv_edit.setText("管理");
        tv_num.setText("0");
        rl_edit.setVisibility(View.GONE);
        cb_all.setChecked(false);
        if (cartAdapter != null) {
            cartAdapter.setShowActions(true);
            recommendAdapter.setEnquiryEnabled(true);
        }

        // An empty sessionId means a guest. The code shows the login prompt, clears any old cart
        // rows and loads guest recommendations. Otherwise it loads the cart and the logged-in
        // recommendations in parallel.
        if (sessionId.equals("")) {
            loginView.setVisibility(View.VISIBLE);
            if (loading != null)
                loading.setVisibility(View.GONE);
            if (cartAdapter != null)
                cartAdapter.clear();
            loadGuestRecommend();
        } else {
            loginView.setVisibility(View.GONE);
            loadCartList();
            loadRecommend();
        }
    }

    /**
     * 收藏已选车系
     */
    private void collectItems(String ids) {
        // Unlike remove, collect also sends the stored city and province ids.
        params.clear();
        params.put("ids", ids);
        params.put("cityid", cityId);
        params.put("provinceid", provinceId);
        HttpLoader.postRequestWithFlag(collectUrl, params, NewStatus.class, 387, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewStatus bean = (NewStatus) response;
                if (bean.isStatus()) {
                    // On success the collected rows leave the cart locally, just as with delete.
                    removeCheckedLocally();
                }
                MyToast.show(getActivity(), bean.getMessage());
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        }, false);
    }

    /**
     * 添加到购物车
     */
    public void addToCart(final String carId) {
        // A successful add reloads the whole cart list so the new row and count appear. Without a
        // login it opens the login flow instead.
        if (LoginUtils.isLoggedIn()) {
            params.clear();
            params.put("act", "add");
            params.put("ids", carId);
            HttpLoader.postRequestWithFlag(executeUrl, params, AddShoppingBean.class, 384, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    AddShoppingBean bean = (AddShoppingBean) response;
                    if (bean.isStatus()) {
                        loadCartList();
                    }
                    MyToast.show(getActivity(), bean.getMessage());
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {

                }
            }, false);
        } else {
            InspectionUtil.startLoginAuth(getActivity());
        }

    }

    @Override
    public void initData() {
        // Relies on createView having run, since selectCarView and loginButton are found there.
        selectCarView.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_enquiry.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        ib_left.setOnClickListener(this);
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//全选
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Rebuilds selectedIds from scratch. Checking adds every row's series id, while
                // unchecking leaves the list empty, because the later remove calls find nothing
                // after the clear.
                selectedIds.clear();
                for (int i = 0; i < cartItems.size(); i++) {
                    if (isChecked) {
                        cartItems.get(i).setChecked(true);
                        selectedIds.add(cartItems.get(i).getBseries_id());
                    } else {
                        cartItems.get(i).setChecked(false);
                        selectedIds.remove(cartItems.get(i).getBseries_id());
                    }
                }
                cartAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_shopping_cart, null);
        ButterKnife.bind(this, rootView);
        // The header is inflated separately and handed to the recommendation adapter as its
        // header, so the cart list scrolls above the recommendations.
        headView = View.inflate(context, R.layout.layout_shopping_cart_head, null);
        selectCarView = headView.findViewById(R.id.tv_select_car);
        cartRecyclerView = headView.findViewById(R.id.add_view);
        emptyView = headView.findViewById(R.id.lv_null);
        loginView = headView.findViewById(R.id.lv_login);
        loginButton = headView.findViewById(R.id.tv_login);
        // 注册为订阅者
        EventBus.getDefault().register(this);
        StatusBarUtil.setTitleBarPadding(getActivity(), rl_title);
        Utils.setStatusBarMode(true, getActivity());
        // An inType of 0, the default, hides the back button and shows the select-car entry; any
        // other value does the reverse. With no arguments, both views keep their layout defaults.
        if (getArguments() != null) {
            inType = getArguments().getInt("inType", 0);
            if (inType == 0) {
                ib_left.setVisibility(View.GONE);
                selectCarView.setVisibility(View.VISIBLE);
            } else {
                ib_left.setVisibility(View.VISIBLE);
                selectCarView.setVisibility(View.GONE);
            }
        }

        cartLayoutManager = new LinearLayoutManager(context);
        recommendLayoutManager = new LinearLayoutManager(context);
        cartRecyclerView.setLayoutManager(cartLayoutManager);
        recommend_view.setLayoutManager(recommendLayoutManager);

        provinceId = SharedPreferencesUitl.getString(context, "province", "0");
        cityId = SharedPreferencesUitl.getString(context, "city", "0");

        recommendAdapter = new ShoppingCatrRecommendListAdapter(getActivity(), this);
        // setMore makes the footer call onLoadMore, setNoMore sets the end-of-list footer, and
        // setRefreshListener routes pull-to-refresh to onRefresh.
        recommend_view.setAdapterWithProgress(recommendAdapter);
        recommendAdapter.setMore(R.layout.load_progress_foot, this);
        recommendAdapter.setNoMore(R.layout.view_nomore);
        recommend_view.setRefreshListener(this);
        recommendAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Always returns the same headView instance created above.
                return headView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Drops repeated taps that ButtonUtil reports as too fast.
        if (ButtonUtil.isFastClick()) {
            //过滤多余点击
            return;
        }
        // Joined before the switch so every branch sees the current selection.
        selectedIdsString = StringUtils.joinWithSeparator(selectedIds, "_");
        switch (v.getId()) {
            case R.id.tv_select_car:
                ((MainActivity) getActivity()).alphaTabsIndicator.setTabCurrenItem(1);
                break;
            case R.id.tv_edit:
                // Edit mode toggles only once both adapters exist, that is, after a cart load has
                // succeeded.
                if (cartAdapter != null && recommendAdapter != null) {
                    if (normalMode) {
                        normalMode = false;
                        tv_edit.setText("完成");
                        rl_edit.setVisibility(View.VISIBLE);
                        cartAdapter.setShowActions(false);
                        recommendAdapter.setEnquiryEnabled(false);
                        // Scrolls to the top so the header holding the cart is visible while
                        // editing.
                        recommend_view.scrollToPosition(0);
                    } else {
                        normalMode = true;
                        tv_edit.setText("管理");
                        rl_edit.setVisibility(View.GONE);
                        cb_all.setChecked(false);
                        cartAdapter.setShowActions(true);
                        recommendAdapter.setEnquiryEnabled(true);
                    }
                    cartAdapter.notifyDataSetChanged();
                    recommendAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_login:
                InspectionUtil.startLoginAuth(getActivity());
                break;
            case R.id.tv_enquiry:
                // Each bulk action refuses an empty selection with a toast.
                if (selectedIds.size() == 0) {
                    MyToast.show(context, "还未选择要询价的车哦(*￣︶￣)");
                    return;
                }
                intent = new Intent(context, ShoppingEnquiryActivity.class);
                intent.putExtra("bseries_id", selectedIdsString);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                // Edit mode is left right after the enquiry screen is launched.
                resetEditMode();
                break;
            case R.id.tv_collect:
                if (selectedIds.size() == 0) {
                    MyToast.show(context, "还未选择要收藏的车哦(*￣︶￣)");
                    return;
                }
                collectItems(selectedIdsString);
                break;
            case R.id.tv_delete:
                if (selectedIds.size() == 0) {
                    MyToast.show(context, "还未选择要移除的车哦(*￣︶￣)");
                    return;
                }
                removeItems(selectedIdsString);
                break;
            case R.id.ib_left:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in createView so that no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for each LoginEvent. It re-reads the stored session and reloads
     * only if a session id is now present.
     */
    public void onEventMainThread(LoginEvent event) {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        if (!sessionId.equals("")) {
            reloadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reached when the fragment is shown again after being hidden, so the session is
            // re-read before reloading.
            sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
            reloadData();
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and the endpoint is chosen by the same sessionId
        // test that reloadData uses.
        page++;
        if (!sessionId.equals("")) {
            loadRecommend();
        } else {
            loadGuestRecommend();
        }
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh runs a full reload, which also sets page back to 1.
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads, so returning from login, enquiry or car details shows fresh cart
        // contents.
        reloadData();
    }
}
