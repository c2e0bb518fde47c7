/*
 * Works out what buying a car costs: either the full cash total or, in loan mode, the down
 * payment, the monthly installment and the total paid. createView takes the shared CalculatorBean
 * and the optional CalculatorCarBean from CalculatorActivity, reads car price, seats, displacement
 * and tax reduction, then calls refreshPrices. refreshPrices runs the mandatory costs first,
 * because compulsoryPrice picks the rate column for several commercial items. It then sums the
 * nine commercial insurance rows and, in loan mode, runs updateDownPayment, updateMonthlyPayment
 * and updateTotalPrice in that order. Price and rate edits, touches on the root layout, insurance
 * dialogs and ratio or term lists all feed back into these recalculations.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CalculatorBean;
import com.brarotro.AutoAllDiscounts.bean.CalculatorCarBean;
import com.brarotro.AutoAllDiscounts.ui.activity.CalculatorActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CalculatorBottomDialogAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.CalculatorInsureAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.CalculatorScaleDeadlineAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.InputFilterMinMax;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SoftKeyboardUtils;

import java.text.NumberFormat;
import java.util.List;

/**
 * All amounts are whole-unit ints held in fields, and each calculate method writes its result to a
 * field that a later step sums. Because of this the order of calls decides correctness.
 */
public class FragmentCalculator extends BaseFragment implements View.OnClickListener {
    /**
     * A new dialog is created on every insurance row tap in showInsureDialog. Its item listener
     * dismisses the dialog after a choice.
     */
    BottomDialog bottomDialog;
    /**
     * Replaced each time the dialog binds its view, so it always belongs to the most recently
     * opened dialog.
     */
    CalculatorBottomDialogAdapter bottomDialogAdapter;
    @BindView(R.id.ll_parent)
    View ll_parent;

    @BindView(R.id.rl_must)
    View rl_must;
    @BindView(R.id.ll_must)
    View ll_must;

    @BindView(R.id.rl_insure_business)
    View rl_insure_business;
    @BindView(R.id.lv_insure_business)
    RecyclerView lv_insure_business;

    @BindView(R.id.rl_sf)
    View rl_sf;
    @BindView(R.id.rl_yg)
    View rl_yg;
    @BindView(R.id.rl_rate)
    View rl_rate;

    @BindView(R.id.et_lc_prices)
    EditText et_lc_prices;
    @BindView(R.id.et_rate)
    EditText et_rate;

    @BindView(R.id.tv_must_price)
    TextView tv_must_price;
    @BindView(R.id.tv_licensing_fees)
    TextView tv_licensing_fees;
    @BindView(R.id.tv_tax_purchase)
    TextView tv_tax_purchase;
    @BindView(R.id.tv_tax_vehicle)
    TextView tv_tax_vehicle;
    @BindView(R.id.tv_insure_compulsory)
    TextView tv_insure_compulsory;
    @BindView(R.id.tv_tax_icon)
    TextView tv_tax_icon;
    @BindView(R.id.tv_tax)
    TextView tv_tax;

    @BindView(R.id.tv_yg_price)
    TextView tv_yg_price;
    @BindView(R.id.tv_sf_price)
    TextView tv_sf_price;
    @BindView(R.id.tv_insure_business)
    TextView tv_insure_business;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.tv_more_price)
    TextView tv_more_price;
    @BindView(R.id.tv_item_price)
    TextView tv_item_price;

    @BindView(R.id.tv_seat_num)
    TextView tv_seat_num;
    @BindView(R.id.tv_tax_vehicle_icon)
    TextView tv_tax_vehicle_icon;
    @BindView(R.id.tv_pl)
    TextView tv_pl;

    @BindView(R.id.rv_sf_scale)
    RecyclerView rv_sf_scale;
    @BindView(R.id.rv_deadline)
    RecyclerView rv_deadline;


    /**
     * The object is shared with CalculatorActivity. Its price string is kept equal to carPrice so
     * that setUserVisibleHint can reload the price from it.
     */
    private CalculatorBean calculatorBean; //计算器
    /**
     * May be null. In that case carInfo stays null and seatCount, engineDisplacement, reduceMoney
     * and licensingFee keep their zero defaults.
     */
    private CalculatorCarBean carBean; //选中车辆
    private CalculatorInsureAdapter insureAdapter;
    private CalculatorScaleDeadlineAdapter scaleAdapter, deadlineAdapter;
    private LinearLayoutManager insureLayoutManager, scaleLayoutManager, deadlineLayoutManager;
    /**
     * The calculate methods read fixed indexes 0 to 8 of this list, so it needs at least nine
     * rows. On each row, type holds the selected option and price receives the computed premium
     * for the adapter to display.
     */
    private List<CalculatorBean.DataData.InsureBusinessData.BusinessAllData> businessItems;
    /**
     * Option lists for the down-payment ratio and the loan term. The value of the tapped item is
     * copied into downRatio or loanMonths.
     */
    private List<CalculatorBean.DataData.SfScaleData> scales, deadlines;
    private Drawable downArrow, upArrow;
    private CalculatorCarBean.DataData.InfoData carInfo;

    private int carPrice = 0;   // 汽车价格
    private int seatCount = 0;  // 座数
    /**
     * A value of 0 makes the purchase tax 0, the vehicle tax 0 and the tax label read as exempt.
     */
    private double engineDisplacement = 0;  // 排量

    /**
     * Equals carPrice + mustTotal + businessTotal. In loan mode it is the baseline the total paid
     * is compared against.
     */
    private int totalCash = 0;  //总共多少
    private int mustTotal = 0;  //必要费用
    private int purchaseTax = 0;   //购置税
    private int licensingFee = 0;   //上牌费
    private int vehicleTax = 0; //车船税
    private int compulsoryPrice = 0;  //交强险费用

    private int businessTotal = 0;  //商业保险合计
    private int basicPrice = 0; //基础保险
    private int thirdPartyPrice = 0;  //第三方保险
    private int damagePrice = 0;    //车辆损失险
    private int glassPrice = 0; //玻璃险
    private int theftPrice = 0; //盗抢险
    private int noDeductiblePrice = 0;  //不计免赔险
    private int waiverPrice = 0;    //免税损失险
    private int passengerPrice = 0; //安全乘客险
    /**
     * Premium of insurance row 8, chosen by calculateLiability from the row type and the car price
     * band.
     */
    private int liabilityPrice = 0;

    private int totalPrice = 0;     //抵押总共需要的钱
    private int downPayment = 0;    //首付
    /**
     * Used until a ratio is tapped in rv_sf_scale. Each tap overwrites it with the item's value.
     */
    private double downRatio = 0.30;       //首付比例
    private int monthlyPayment = 0; //月供
    private int loanMonths = 12;    //贷款期数
    /**
     * Annual rate in percent. updateMonthlyPayment divides it by 100 and by 12 to get the monthly
     * rate.
     */
    private double loanRate = 4.75;        // 贷款利率默认

    /**
     * Read from the "position" argument. A value of 1 shows the loan rows, 0 shows only the cash
     * total, and refreshPrices branches on it.
     */
    private int position = 0;   //我的位置
    /**
     * A positive value, when displacement is non-zero, halves the purchase tax that is shown and
     * added to mustTotal.
     */
    private int reduceMoney = 0;    //减税

    /**
     * Locale-dependent number formatting, used for every amount shown on screen.
     */
    private NumberFormat numberFormat;

    /**
     * Row 3 type 1 charges 0.25% of carPrice. Type 2 and any other non-zero type charge 0.15%.
     * Example: carPrice 200000 gives 500 for type 1 and 300 for type 2.
     */
    private void calculateGlass() {
        int type = businessItems.get(3).getType();
        glassPrice = 0;
        switch (type) {
            case 0: // 不投保
                glassPrice = 0;
                break;
            case 1: // 进口
                glassPrice = (int) Math.round(carPrice * 0.0025);
                break;
            case 2: // 国产
            default:
                glassPrice = (int) Math.round(carPrice * 0.0015);
                break;
        }
        // The price is written back to the row so insureAdapter shows it after updateBusinessTotal
        // notifies the adapter.
        businessItems.get(3).setPrice(glassPrice);
    }

    /**
     * Row 8 type picks one of four price tables, and carPrice picks the column. Below 300000 takes
     * the low value, above 500000 the high value, and 300000 to 500000 inclusive the middle.
     * Example: type 5 with carPrice exactly 300000 gives 900. Unlisted types give 0.
     */
    private void calculateLiability() {
        int type = businessItems.get(8).getType();
        liabilityPrice = 0;
        switch (type) {
            case 0:
                liabilityPrice = 0;
                break;
            case 5:
                if (carPrice < 30 * 10000) {
                    liabilityPrice = 570;
                } else if (carPrice > 50 * 10000) {
                    liabilityPrice = 1100;
                } else {
                    liabilityPrice = 900;
                }
                break;
            case 10:
                if (carPrice < 30 * 10000) {
                    liabilityPrice = 760;
                } else if (carPrice > 50 * 10000) {
                    liabilityPrice = 1500;
                } else {
                    liabilityPrice = 1170;
                }
                break;
            case 2:
                if (carPrice < 30 * 10000) {
                    liabilityPrice = 400;
                } else if (carPrice > 50 * 10000) {
                    liabilityPrice = 850;
                } else {
                    liabilityPrice = 585;
                }
                break;
            case 20:
                if (carPrice < 30 * 10000) {
                    liabilityPrice = 1140;
                } else if (carPrice > 50 * 10000) {
                    liabilityPrice = 2250;
                } else {
                    liabilityPrice = 1780;
                }
                break;
            default:
                break;
        }
        businessItems.get(8).setPrice(liabilityPrice);
    }

    private void calculateCompulsory() {
        /**
         * @descirbe 交强险费用计算
         * */
        compulsoryPrice = seatCount < 6 ? 950 : 1100;
        // With no car info seatCount is 0, so the fee becomes 0. Later methods compare
        // compulsoryPrice against 950 and 1100. A value of 0 makes basic insurance use its second
        // column and third-party and damage use their 950-side formulas.
        if (seatCount == 0) compulsoryPrice = 0;
    }

    /**
     * The down payment is the mandatory costs, plus commercial insurance, plus the ratio share of
     * the car price. Example: carPrice 100000 at ratio 0.3 adds 30000 to mustTotal +
     * businessTotal. It then chains into updateMonthlyPayment, which calls updateTotalPrice, so a
     * ratio change refreshes all three loan figures.
     */
    private void updateDownPayment() {
        /**
         * @descirbe 首付金额计算
         * */
        downPayment = (int) (mustTotal + businessTotal + Math.round(carPrice * downRatio));
        tv_sf_price.setText(numberFormat.format(downPayment));
        updateMonthlyPayment();
    }

    /**
     * Depends on basicPrice and thirdPartyPrice from the same pass, so updateBusinessTotal calls
     * it after both. Example: 746 + 2635 = 3381, times 0.2 is 676.2, rounded to 676.
     */
    private void calculateNoDeductible() {
        int type = businessItems.get(5).getType();
        noDeductiblePrice = 0;
        switch (type) {
            case 0: // 不投保
                noDeductiblePrice = 0;
                break;
            case 1: // 投保
                noDeductiblePrice = (int) Math.round((basicPrice + thirdPartyPrice) * 0.2);
                break;
            default:
                noDeductiblePrice = 0;
                break;
        }
        businessItems.get(5).setPrice(noDeductiblePrice);
    }

    /**
     * totalCash holds the full car price while downPayment holds only the ratio share. The
     * difference shown in tv_more_price therefore reduces to monthlyPayment * loanMonths minus the
     * loan amount. totalCash comes from the last refreshPrices call.
     */
    private void updateTotalPrice() {
        /**
         * @descirbe 总价计算
         * */
        totalPrice = downPayment + monthlyPayment * loanMonths;
        tv_all_price.setText(numberFormat.format(totalPrice));
        tv_more_price.setText("比全款多花" + numberFormat.format(totalPrice - totalCash) + "元");
    }

    /**
     * The loan amount is the car price minus the rounded down-payment share. Mandatory costs and
     * insurance are paid up front and are not financed.
     */
    private void updateMonthlyPayment() {
        /**
         * @descirbe 月供价格计算
         * */
        double loanAmount = carPrice - Math.round(carPrice * downRatio);
        if (loanRate > 0) {
            double monthlyRate = loanRate / 100 / 12;
            // Standard annuity formula M = P·r·(1+r)^n / ((1+r)^n − 1). Example: P 70000, 4.75%
            // yearly and 12 months gives r ≈ 0.0039583 and a payment of about 5985.
            monthlyPayment = (int) Math.round(loanAmount * monthlyRate * Math.pow((1 + monthlyRate), loanMonths)
                    / (Math.pow((1 + monthlyRate), loanMonths) - 1));
        } else {
            // At a rate of 0 the loan is split evenly over the term.
            monthlyPayment = (int) Math.round(loanAmount / loanMonths);
        }
        tv_yg_price.setText(numberFormat.format(monthlyPayment));
        // Each monthly change also refreshes the total, so callers only need to call this method.
        updateTotalPrice();
    }

    /**
     * Row 6 costs 20% of basicPrice when insured, so basicPrice must be computed earlier in the
     * same pass.
     */
    private void calculateWaiver() {
        int type = businessItems.get(6).getType();
        waiverPrice = 0;
        switch (type) {
            case 0: // 不投保
                waiverPrice = 0;
                break;
            case 1: // 投保
                waiverPrice = (int) Math.round(basicPrice * 0.2);
                break;
            default:
                waiverPrice = 0;
                break;
        }
        businessItems.get(6).setPrice(waiverPrice);
    }

    /**
     * Row 2 uses one of two linear formulas, chosen by whether compulsoryPrice is 1100 (six or
     * more seats). Example: carPrice 200000 with 950 gives 102 + 901 = 1003, and with 1100 gives
     * 119 + 748 = 867.
     */
    private void calculateDamage() {
        int type = businessItems.get(2).getType();
        damagePrice = 0;
        switch (type) {
            case 0:
                damagePrice = 0;
                break;
            case 1:
                // 车辆损失险基础费率
                if (compulsoryPrice == 1100) {
                    damagePrice = (int) Math.round(119 + carPrice * 0.0037400);
                } else {
                    damagePrice = (int) Math.round(102 + carPrice * 0.0045050);
                }
                break;
            default:
                damagePrice = 0;
                break;
        }
        businessItems.get(2).setPrice(damagePrice);
    }

    /**
     * Row 0 type is a coverage tier (5, 10, 20, 50, 100). compulsoryPrice 950 picks the first
     * value of each pair, and any other value picks the second. Example: tier 10 for a five-seat
     * car gives 746.
     */
    private void calculateBasicPrice() {
        // 根据选项计算商业险基础费用
        int type = businessItems.get(0).getType();
        switch (type) {
            case 0:
                basicPrice = 0;
                break;
            case 5:
                basicPrice = compulsoryPrice == 950 ? 516 : 478;
                break;
            case 10:
                basicPrice = compulsoryPrice == 950 ? 746 : 674;
                break;
            case 20:
                basicPrice = compulsoryPrice == 950 ? 924 : 821;
                break;
            case 50:
                basicPrice = compulsoryPrice == 950 ? 1252 : 1094;
                break;
            case 100:
                basicPrice = compulsoryPrice == 950 ? 1630 : 1425;
                break;
            default:
                break;
        }
        businessItems.get(0).setPrice(basicPrice);
    }

    /**
     * Row 4 costs 0.15% of carPrice when insured. Example: 200000 gives 300.
     */
    private void calculateTheft() {
        int type = businessItems.get(4).getType();
        theftPrice = 0;
        switch (type) {
            case 0: // 不投保
                theftPrice = 0;
                break;
            case 1: // 投保
                theftPrice = (int) Math.round(carPrice * 0.0015);
                break;
            default:
                theftPrice = 0;
                break;
        }
        businessItems.get(4).setPrice(theftPrice);
    }

    /**
     * Row 7 costs 50 per seat when insured. Example: a five-seat car gives 250, and no car info
     * gives 0.
     */
    private void calculatePassenger() {
        int type = businessItems.get(7).getType();
        passengerPrice = 0;
        switch (type) {
            case 0: // 不投保
                passengerPrice = 0;
                break;
            case 1: // 投保
                passengerPrice = (seatCount * 50);
                break;
            default:
                passengerPrice = 0;
                break;
        }
        businessItems.get(7).setPrice(passengerPrice);

    }

    /**
     * Row 1 base is 550 when compulsoryPrice is 1100, otherwise 459, plus 1.088% of carPrice.
     * Example: 200000 with 950 gives 459 + 2176 = 2635.
     */
    private void calculateThirdParty() {
        // 第三方保险费用
        int type = businessItems.get(1).getType();
        thirdPartyPrice = 0;
        switch (type) {
            case 0: // 不投保
                thirdPartyPrice = 0;
                break;
            case 1: // 投保
                // 基础费用 = 基础值 + 轿车价格 * 系数
                thirdPartyPrice = (int) Math.round(
                        (compulsoryPrice == 1100 ? 550 : 459) + carPrice * 0.01088
                );
                break;
            default:
                thirdPartyPrice = 0;
                break;
        }
        businessItems.get(1).setPrice(thirdPartyPrice);
    }

    /**
     * Uses compulsoryPrice from the last updateMustTotal. basicPrice and thirdPartyPrice must come
     * before calculateNoDeductible and calculateWaiver, which derive from them.
     */
    private void updateBusinessTotal() {
        // 更新商业险合计
        // 基础保险类别
        calculateBasicPrice();
        // 第三方保险
        calculateThirdParty();
        // 车辆损失险
        calculateDamage();
        // 玻璃险
        calculateGlass();
        // 盗抢险
        calculateTheft();
        // 不计免赔险
        calculateNoDeductible();
        // 免税损失险
        calculateWaiver();
        // 安全乘客险
        calculatePassenger();
        calculateLiability();
        //------ 商业保险合计 -----
        businessTotal = 0;
        businessTotal = (basicPrice + thirdPartyPrice + damagePrice + glassPrice + theftPrice +
                noDeductiblePrice + waiverPrice + passengerPrice + liabilityPrice);
        tv_insure_business.setText(numberFormat.format(businessTotal));

        // Refreshes every row so the prices written by the calculate methods appear.
        insureAdapter.notifyDataSetChanged();
    }

    /**
     * licensingFee is not recomputed here. It stays at the value set in createView: 500 with car
     * info, otherwise 0.
     */
    private void updateMustTotal() {
        // 更新必要费用合计（车辆购置税，交强险和车船税 上牌费）
        // 车辆购置税
        calculatePurchaseTax();
        // 交强险
        calculateCompulsory();
        // 车船税
        calculateVehicleTax();
        // --------- 必要费用合计 -------------
        mustTotal = 0;
        mustTotal = (purchaseTax + licensingFee + vehicleTax + compulsoryPrice);

        // Zero displacement means purchase tax is 0 and the tax label reads exempt.
        if (engineDisplacement == 0) {
            tv_tax_purchase.setText(numberFormat.format(purchaseTax));
            tv_tax_icon.setText("免税");
            tv_tax_vehicle_icon.setVisibility(View.VISIBLE);
            tv_tax.setVisibility(View.GONE);
        } else {
            tv_tax_vehicle_icon.setVisibility(View.GONE);
            if (reduceMoney > 0) {
                //需要减税
                tv_tax.setVisibility(View.VISIBLE);
                tv_tax_icon.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
                // full tax is shown crossed out.
                tv_tax.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_tax.setText(numberFormat.format(purchaseTax));
                // Half the tax, rounded. Example: 17699 / 2.0 = 8849.5, rounded to 8850. The
                // purchaseTax field keeps the full amount, and only mustTotal and the shown value
                // use the half.
                int realyTax = (int) Math.round(purchaseTax / 2.0);
                tv_tax_purchase.setText(numberFormat.format(realyTax));
                tv_tax_icon.setText("减税");

                //更新下必要费用
                mustTotal = realyTax + licensingFee + vehicleTax + compulsoryPrice;
            } else {
                tv_tax.setVisibility(View.GONE);
                tv_tax_icon.setVisibility(View.GONE);
                tv_tax_purchase.setText(numberFormat.format(purchaseTax));
            }
        }
        tv_insure_compulsory.setText(numberFormat.format(compulsoryPrice));
        tv_tax_vehicle.setText(numberFormat.format(vehicleTax));
        tv_must_price.setText(numberFormat.format(mustTotal));
    }

    /**
     * Bands close on their upper bound. Example: 1.6 gives 420 and 1.61 gives 480. Zero or
     * negative displacement gives 0.
     */
    private void calculateVehicleTax() {
        /**
         * @descirbe 车船税计算
         * */
        if (engineDisplacement <= 0) {
            vehicleTax = 0;
        } else if (engineDisplacement <= 1) {
            vehicleTax = 300;
        } else if (engineDisplacement > 1 && engineDisplacement <= 1.6) {
            vehicleTax = 420;
        } else if (engineDisplacement > 1.6 && engineDisplacement <= 2.0) {
            vehicleTax = 480;
        } else if (engineDisplacement > 2.0 && engineDisplacement <= 2.5) {
            vehicleTax = 900;
        } else if (engineDisplacement > 2.5 && engineDisplacement <= 3.0) {
            vehicleTax = 1920;
        } else if (engineDisplacement > 3.0 && engineDisplacement <= 4.0) {
            vehicleTax = 3480;
        } else if (engineDisplacement > 4.0) {
            vehicleTax = 5280;
        } else {
            vehicleTax = 300;
        }
    }

    /**
     * Divides the price by 1.13 in floating point, takes 10% and rounds. Example: 200000 / 1.13 ≈
     * 176991.15, times 0.1 gives 17699.
     */
    private void calculatePurchaseTax() {
        /**
         * @descirbe 汽车购置税计算
         * */
        if (engineDisplacement == 0) {
            purchaseTax = 0;
        } else {
            purchaseTax = (int) Math.round((carPrice / 1.13) * 0.1);
        }
    }

    /**
     * Type 0 recomputes mandatory costs, including compulsoryPrice, which insurance rates depend
     * on. Any other type reuses the previous values, which is why the insurance dialog passes 1.
     * Insurance is always recomputed.
     */
    final void refreshPrices(int type) {
        // type 0 时重新计算必要费用
        if (type == 0) updateMustTotal();
        updateBusinessTotal();
        totalCash = 0;
        totalCash = carPrice + mustTotal + businessTotal;
        // Cash mode shows the cash total directly. Loan mode shows the total from updateTotalPrice
        // instead.
        if (position == 0) tv_all_price.setText(numberFormat.format(totalCash));
        else {
            // The extra-cost line is hidden when no car price is set.
            tv_more_price.setVisibility(carPrice == 0 ? View.GONE : View.VISIBLE);
            updateDownPayment();
        }
    }

    /**
     * createView reads the int "position" from these arguments, so the bundle should not be null.
     * A missing key reads as 0, which is cash mode.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new FragmentCalculator();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The keyboard is hidden only when a view has focus and the keyboard is showing.
     */
    private void clearInputFocus() {
        if (getActivity().getCurrentFocus() != null) {
            if (SoftKeyboardUtils.isSoftShowing(getActivity())) {
                SoftKeyboardUtils.hideSoftKeyboard(getActivity());
            }
        }
        // Rewrites the price field with the last accepted carPrice, so an invalid or abandoned
        // edit goes back to the value in use.
        et_lc_prices.setText("" + carPrice);
        et_lc_prices.clearFocus();
        et_rate.clearFocus();
        // Making the root focusable lets focus leave the two EditTexts after clearFocus.
        ll_parent.setFocusable(true);
        ll_parent.setFocusableInTouchMode(true);
    }

    /**
     * Runs after every accepted price change and sets each row back to a default selection with
     * state true. Row 0 gets tier 10, row 8 tier 5, and the rest type 1 with an empty label. Row 3
     * follows the car's import flag.
     */
    private void resetInsureItems() {
        for (int i = 0; i < businessItems.size(); i++) {
            businessItems.get(i).setState(true);
            switch (i) {
                case 0://基础费用
                    businessItems.get(i).setType(10);
                    businessItems.get(i).setValue("赔付10万");
                    break;
                case 3://玻璃险
                    // Without car info the glass row defaults to type 1.
                    if (carInfo == null) {
                        businessItems.get(i).setType(1);
                        businessItems.get(i).setValue("进口玻璃");
                        break;
                    }

                    // An import flag other than 1 or 2 leaves the glass row's previous type and
                    // label in place.
                    if (carInfo.getImportX() == 2) {
                        businessItems.get(i).setType(2);
                        businessItems.get(i).setValue("国产玻璃");
                    } else if(carInfo.getImportX() == 1) {
                        businessItems.get(i).setType(1);
                        businessItems.get(i).setValue("进口玻璃");
                    }
                    break;
                case 8:
                    businessItems.get(i).setType(5);
                    businessItems.get(i).setValue("赔付5千");
                    break;
                default:
                    businessItems.get(i).setType(1);
                    businessItems.get(i).setValue("");
                    break;
            }
        }
    }

    /**
     * The position parameter is the tapped row index and shadows the field that holds cash or loan
     * mode. The switch below uses the row index.
     */
    private void showInsureDialog(int position,CalculatorBean.DataData.InsureBusinessData.BusinessAllData businessAllData) {
        this.bottomDialog = BottomDialog.create(getActivity().getSupportFragmentManager());
        this.bottomDialog.setLayoutRes(R.layout.dialog_bottom_calculator);
        this.bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                ListView listView = (ListView) view.findViewById(R.id.lv);

                titleText.setText(businessAllData.getKey());
                bottomDialogAdapter = new CalculatorBottomDialogAdapter(getActivity(),
                        R.layout.layout_calculator_bottom_dialog_item, businessAllData.getChild(),businessAllData);
                listView.setAdapter(bottomDialogAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int cp, long id) {
                        CalculatorBean.DataData.InsureBusinessData.BusinessAllData.ChildData currentChildData;
                        currentChildData = bottomDialogAdapter.getItem(cp);
                        // The chosen child's value becomes the row type, which the calculate
                        // methods switch on. Tier rows get tier numbers, and other rows get 0 or
                        // 1.
                        businessAllData.setType(currentChildData.getValue());
                        bottomDialogAdapter.notifyDataSetChanged();
                        bottomDialog.dismiss();
                        switch (position) {
                            case 0://基础费用
                            case 8:
                                // Rows 0 and 8 get a label built from the child's key. Other rows
                                // only get a label through the glass case or when cleared below.
                                businessAllData.setValue("赔付"
                                        + currentChildData.getKey());
                                break;
                            case 3:
                                businessAllData.setValue(currentChildData.getKey() + "玻璃");
                                break;
                        }

                        // A child value of 0 means not insured. The label is cleared and state set
                        // to false, which gives a price of 0 in the next pass.
                        if (currentChildData.getValue() == 0) {
                            businessAllData.setValue("");
                            businessAllData.setState(false);
                        } else {
                            businessAllData.setState(true);
                        }
                        // Passes 1 because mandatory costs do not depend on insurance choices.
                        FragmentCalculator.this.refreshPrices(1);
                    }
                });
            }
        });
        this.bottomDialog.setDimAmount(0.4f);
        this.bottomDialog.setCancelOutside(true);
        this.bottomDialog.setTag("comment");
        this.bottomDialog.show();
    }

    /**
     * Uses the adapters created in createView, so createView must have run first.
     */
    @Override
    public void initData() {
        tv_must_price.setOnClickListener(this);
        rl_must.setOnClickListener(this);
        tv_insure_business.setOnClickListener(this);
        rl_insure_business.setOnClickListener(this);
        insureAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int i) {
                CalculatorBean.DataData.InsureBusinessData.BusinessAllData businessAllData = insureAdapter.getItem(i);
                showInsureDialog(i,businessAllData);
            }
        });

        deadlineAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int i) {
                CalculatorBean.DataData.SfScaleData sfScaleData = deadlineAdapter.getItem(i);

                // Single selection: every term is cleared before the tapped one is marked.
                for (int x = 0; x < deadlines.size(); x++) {
                    deadlines.get(x).setState(false);
                }
                sfScaleData.setState(true);
                deadlineAdapter.notifyDataSetChanged();
                // The term value is truncated to an int month count. Only the monthly payment and
                // total change, because the down payment does not depend on the term.
                loanMonths = (int) sfScaleData.getValue();
                FragmentCalculator.this.updateMonthlyPayment();
            }
        });

        scaleAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int i) {
                CalculatorBean.DataData.SfScaleData sfScaleData = scaleAdapter.getItem(i);
                for (int x = 0; x < scales.size(); x++) {
                    scales.get(x).setState(false);
                }
                sfScaleData.setState(true);
                scaleAdapter.notifyDataSetChanged();
                // The ratio changes both the down payment and the loan amount, so
                // updateDownPayment is called and it chains to the monthly payment and total.
                downRatio = sfScaleData.getValue();
                FragmentCalculator.this.updateDownPayment();
            }
        });

        // On IME done, the price is parsed as an int. Empty, non-numeric or out-of-range text
        // shows a toast and leaves carPrice unchanged. A price of 0 is accepted on this path.
        this.et_lc_prices.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                switch (id) {
                    case EditorInfo.IME_ACTION_DONE:
                        try {
                            //车价改变，价格重置
                            carPrice = Integer.parseInt(et_lc_prices.getText().toString());
                            // Insurance rows are reset before refreshPrices(0) so the new prices
                            // use default selections.
                            resetInsureItems();
                            calculatorBean.getData().setPrice(et_lc_prices.getText().toString());
                            FragmentCalculator.this.refreshPrices(0);
                            clearInputFocus();
                        } catch (Exception e) {
                            MyToast.show("请输入正确的价格");
                        }
                        break;
                }
                // Returns true for every action, so the editor action is always consumed.
                return true;
            }
        });

        // Limits the rate input to the range 0 to 10.
        this.et_rate.setFilters(new InputFilter[]{new InputFilterMinMax(0.0f, 10.0f)});
        this.et_rate.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                switch (id) {
                    case EditorInfo.IME_ACTION_DONE:
                        try {
                            loanRate = Double.parseDouble(et_rate.getText().toString());
                            // With carPrice 0 the rate is stored but no payment is computed.
                            if (carPrice != 0)
                                FragmentCalculator.this.updateMonthlyPayment();
                            clearInputFocus();
                        } catch (Exception e) {
                            MyToast.show("请输入正确的利率");
                        }
                        break;
                }
                return true;
            }
        });

        // Touching the root while the keyboard is showing commits both fields as IME done would.
        // Parse failures are ignored silently, a price of 0 is skipped, and the rate is committed
        // only in loan mode.
        ll_parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (SoftKeyboardUtils.isSoftShowing(getActivity())) {
                    try {
                        int newPrice = Integer.parseInt(et_lc_prices.getText().toString());
                        if (newPrice != 0) {
                            carPrice = newPrice;
                            calculatorBean.getData().setPrice(et_lc_prices.getText().toString());
                            resetInsureItems();
                            FragmentCalculator.this.refreshPrices(0);
                        }
                    } catch (Exception e) {

                    }

                    if (position == 1) {
                        try {
                            loanRate = Double.parseDouble(et_rate.getText().toString());
                            if (carPrice != 0)
                                FragmentCalculator.this.updateMonthlyPayment();
                        } catch (Exception e) {

                        }
                    }
                    clearInputFocus();
                }
                // Returns false so the touch still reaches the root layout's normal handling.
                return false;
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_calculator, null);
        ButterKnife.bind(this, rootView);
        numberFormat = NumberFormat.getNumberInstance();

        downArrow = getContext().getResources().getDrawable(R.drawable.down_arr);
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        upArrow = getContext().getResources().getDrawable(R.drawable.up_arr);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());

        // Casts the host to CalculatorActivity, so this fragment works only inside that activity.
        // Both beans are shared with it, not copied.
        calculatorBean = ((CalculatorActivity) getActivity()).calculatorBean;
        carBean = ((CalculatorActivity) getActivity()).carBean;

        businessItems = calculatorBean.getData().getInsure_business().getBusiness_all();

        if (carBean != null) {
            carInfo = carBean.getData().getInfo();
            // The car price string is trimmed and parsed as an int. A non-integer value throws
            // NumberFormatException here.
            carPrice = Integer.parseInt(carInfo.getPrice().trim());
            calculatorBean.getData().setPrice(carInfo.getPrice().trim());
            seatCount = carInfo.getSeat();
            engineDisplacement = carInfo.getPl();
            reduceMoney = carInfo.getReduce_money();
            if (carInfo.getImportX() == 2) {
                businessItems.get(3).setValue("国产玻璃");
            } else if (carInfo.getImportX() == 1) {
                businessItems.get(3).setValue("进口玻璃");
            }
            // The import flag is used directly as the glass row type, so 1 means imported glass
            // and 2 means domestic glass in calculateGlass.
            businessItems.get(3).setType(carInfo.getImportX());
            tv_seat_num.setText("交强险(" + seatCount + "座)");
            // Displacements of 1 or less get a label without the number.
            if (engineDisplacement <= 1) {
                tv_pl.setText("车船使用税");
            } else {
                tv_pl.setText("车船使用税" + "(" + engineDisplacement + "T)");
            }

            licensingFee = 500;
        }

        position = this.getArguments().getInt("position");
        if (position == 1) {
            rl_sf.setVisibility(View.VISIBLE);
            rl_yg.setVisibility(View.VISIBLE);
            rl_rate.setVisibility(View.VISIBLE);

            tv_item_price.setText("裸车价格 + 必要花费 + 商业保险 + 贷款利息");
            et_rate.setText("" + loanRate);
        } else {
            rl_sf.setVisibility(View.GONE);
            rl_yg.setVisibility(View.GONE);
            rl_rate.setVisibility(View.GONE);
            tv_more_price.setVisibility(View.GONE);

            tv_item_price.setText("裸车价格 + 必要花费 + 商业保险");
        }
        tv_licensing_fees.setText("" + licensingFee);
        // The field starts from the bean's price string, which was just set from car info when car
        // info is present.
        et_lc_prices.setText("" + calculatorBean.getData().getPrice());
        deadlines = calculatorBean.getData().getYg_deadline();
        scales = calculatorBean.getData().getSf_scale();

        tv_must_price.setCompoundDrawables(null, null, downArrow, null);
        tv_insure_business.setCompoundDrawables(null, null, downArrow, null);

        // insureAdapter must exist before refreshPrices runs at the end of this method, because
        // updateBusinessTotal calls its notifyDataSetChanged.
        insureLayoutManager = new LinearLayoutManager(context);
        insureLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_insure_business.setLayoutManager(insureLayoutManager);
        insureAdapter = new CalculatorInsureAdapter(getActivity(),
                R.layout.layout_calculator_insure_item, businessItems);
        lv_insure_business.setAdapter(insureAdapter);

        scaleLayoutManager = new LinearLayoutManager(context);
        scaleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sf_scale.setLayoutManager(scaleLayoutManager);
        deadlineLayoutManager = new LinearLayoutManager(context);
        deadlineLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_deadline.setLayoutManager(deadlineLayoutManager);

        scaleAdapter = new CalculatorScaleDeadlineAdapter(getActivity(),
                R.layout.layout_calculator_scale_deadline_item, scales);
        rv_sf_scale.setAdapter(scaleAdapter);
        deadlineAdapter = new CalculatorScaleDeadlineAdapter(getActivity(),
                R.layout.layout_calculator_scale_deadline_item, deadlines);
        rv_deadline.setAdapter(deadlineAdapter);

        // 初始化计算数据
        this.refreshPrices(0);


        return rootView;
    }

    /**
     * Both the header text and its row toggle the same section. The arrow drawable is switched to
     * match the visibility.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_insure_business:
            case R.id.rl_insure_business:
                if (lv_insure_business.getVisibility() == View.VISIBLE) {
                    tv_insure_business.setCompoundDrawables(null, null, downArrow, null);
                    lv_insure_business.setVisibility(View.GONE);
                } else {
                    lv_insure_business.setVisibility(View.VISIBLE);
                    tv_insure_business.setCompoundDrawables(null, null, upArrow, null);
                }
                break;
            case R.id.tv_must_price:
            case R.id.rl_must:
                if (ll_must.getVisibility() == View.VISIBLE) {
                    tv_must_price.setCompoundDrawables(null, null, downArrow, null);
                    ll_must.setVisibility(View.GONE);
                } else {
                    ll_must.setVisibility(View.VISIBLE);
                    tv_must_price.setCompoundDrawables(null, null, upArrow, null);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the page becomes visible, carPrice is reloaded from the shared bean, so a price
     * accepted elsewhere carries over. Insurance selections are kept because resetInsureItems is
     * not called. The null check skips this before createView has set calculatorBean and bound the
     * views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (calculatorBean != null) {
                carPrice = Integer.parseInt(calculatorBean.getData().getPrice().trim());
                et_lc_prices.setText("" + carPrice);
                this.refreshPrices(0);
            }
        }
    }
}
