/*
 * Shows an overlay page for picking dealers. The page lists the host activity's dealers and lets
 * the user toggle each one. Each toggle flips the item's state flag, adds or removes its seller id
 * in the host's collection, and rewrites the host's counter text with the count in colour. The
 * "position" argument picks the host: 1 means EnquiryActivity1, anything else EnquiryActivity; the
 * two branches differ only in the fields they touch. Both buttons hide the fragment instead of
 * removing it, and showing it again rebuilds the list in onHiddenChanged.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryDealer;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryDealerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;

/**
 * 选择报价经销商
 */
public class EnquiryDealerFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.tv_dealer_query)
    TextView tv_dealer_query;
    @BindView(R.id.rl_dealers)
    RecyclerView rl_dealers;
    /**
     * 1: 所在界面为 EnquiryActivity1，其他: EnquiryActivity
     */
    private int sourceType;
    private EnquiryDealerAdapter dealerAdapter;
    private EnquiryActivity enquiryActivity;
    private EnquiryActivity1 enquiryActivity1;

    @Override
    public void initData() {
        imgbtn_left.setOnClickListener(this);
        tv_dealer_query.setOnClickListener(this);
        rootView.setOnTouchListener(this);
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_enquiry_dealer, null);
        ButterKnife.bind(this, rootView);
        txt_title.setText("选择报价经销商");
        Bundle arguments = getArguments();
        // A missing key gives 0 and so the EnquiryActivity path. The cast below throws if the host
        // is of the other type.
        sourceType = arguments.getInt("position", 0);
        if (sourceType == 1) {
            enquiryActivity1 = (EnquiryActivity1) getActivity();
        } else {
            enquiryActivity = (EnquiryActivity) getActivity();
        }
        rl_dealers.setLayoutManager(new LinearLayoutManager(context));
        // Runs once here and again on each re-show, always making a new adapter over the host's
        // current dealers list.
        refreshDealerList();
        return rootView;
    }

    private void refreshDealerList() {
        if (sourceType == 1) {
            // The list is the host's own dealers field, so state flags set here stay on those
            // items across rebuilds.
            dealerAdapter = new EnquiryDealerAdapter(context, R.layout.layout_enquiry_dealer_item, enquiryActivity1.dealers);
            rl_dealers.setAdapter(dealerAdapter);
            dealerAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder itemHolder, View convertView, int position) {
                    EnquiryDealer.DataBean item = dealerAdapter.getItem(position);
                    // The item flag and the host's id collection are changed together, so the
                    // count shown below tracks how many items are flagged.
                    if (item.isState()) {
                        item.setState(false);
                        enquiryActivity1.selectedDealerIds.remove(item.getSellerid());
                    } else {
                        item.setState(true);
                        enquiryActivity1.selectedDealerIds.add(item.getSellerid());
                    }
                    String str = "已选 " + enquiryActivity1.selectedDealerIds.size() + " 家经销商";
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_f2382e));
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    // The span runs from index 2 to length minus 4, covering the count and its
                    // spaces. For "已选 3 家经销商" the length is 9 and " 3 " (indices 2 to 4) is
                    // coloured; a two-digit count moves the end along with it.
                    builder.setSpan(span, 2, str.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    enquiryActivity1.tv_dealer_num.setText(builder);
                    // Only the tapped row is redrawn to show its new state.
                    dealerAdapter.notifyItemChanged(position);
                }
            });
        } else {
            dealerAdapter = new EnquiryDealerAdapter(context, R.layout.layout_enquiry_dealer_item, enquiryActivity.dealers);
            rl_dealers.setAdapter(dealerAdapter);
            dealerAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder itemHolder, View convertView, int position) {
                    EnquiryDealer.DataBean item = dealerAdapter.getItem(position);
                    if (item.isState()) {
                        item.setState(false);
                        enquiryActivity.selectedSellerIds.remove(item.getSellerid());
                    } else {
                        item.setState(true);
                        enquiryActivity.selectedSellerIds.add(item.getSellerid());
                    }
                    String str = "已选 " + enquiryActivity.selectedSellerIds.size() + " 家经销商";
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_f2382e));
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    builder.setSpan(span, 2, str.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    enquiryActivity.tv_dealer_num.setText(builder);
                    dealerAdapter.notifyItemChanged(position);
                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        // Back and query do the same thing: the selection is already stored in the host, so both
        // just hide the page.
        switch (v.getId()) {
            case R.id.imgbtn_left:
            case R.id.tv_dealer_query:
                hideFragment();
                break;
        }
    }

    public void hideFragment() {
        // Hide keeps the fragment and its state, which onHiddenChanged relies on to refresh when
        // shown again.
        if (sourceType == 1) {
            ((EnquiryActivity1) context).getSupportFragmentManager()
                    .beginTransaction()
                    .hide(EnquiryDealerFragment.this)
                    .commit();
        } else {
            ((EnquiryActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .hide(EnquiryDealerFragment.this)
                    .commit();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 拦截触摸事件，不传给下层界面
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds the list when shown, so it reflects the host's dealers and flags at that time.
        if (!hidden) {
            refreshDealerList();
        }
    }
}
