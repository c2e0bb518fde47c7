/*
 * Collects the first page of a car review form (model, bare-car price, purchase year and month,
 * region, mileage, fuel use, purchase purpose and dealer), checks it, and then opens a second-page
 * fragment. The region, model, purpose and dealer pickers are fragments shown in the fr_publish
 * container inside the right-hand drawer through showFragment. Each picker reports back through a
 * callback that stores an ID in this activity's fields, updates the matching label and closes the
 * drawer. refreshData uses the views bound in initView and creates the dialog builder that
 * showExitDialog needs. The secondPageShown flag decides whether back hides the second page or
 * asks to exit.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.CarDealersListFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.CarModelListFragment1;
import com.brarotro.AutoAllDiscounts.ui.fragment.TwoPublishCommentsFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.DistrictFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.ShoppingAimFreagment;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.DatePicker.DatePicker;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.Calendar;

public class CarsPublishCommentsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.tv_cars_model)
    TextView tv_cars_model;
    @BindView(R.id.et_prices)
    EditText et_prices;
    @BindView(R.id.et_mileage)
    EditText et_mileage;
    @BindView(R.id.tv_aim)
    TextView tv_aim;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_site)
    TextView tv_site;
    @BindView(R.id.tv_dealers)
    TextView tv_dealers;
    @BindView(R.id.et_use_oil)
    EditText et_use_oil;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.drl_cars_publish)
    DrawerLayout drl_cars_publish;
    @BindView(R.id.rl_cars_model)
    RelativeLayout rl_cars_model;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;

    @BindView(R.id.rl_aim)
    RelativeLayout rl_aim;

    @BindView(R.id.rl_site)
    RelativeLayout rl_site;
    @BindView(R.id.rl_dealers)
    RelativeLayout rl_dealers;

    @BindView(R.id.fr_publish)
    FrameLayout fr_publish;

    /**
     * Created on the first successful tap on "next" and reused after that; the back button and
     * back key call its hideFragment while secondPageShown is true.
     */
    private TwoPublishCommentsFragment twoPublishFragment;
    /**
     * Unlike the other pickers, a new one is built on every tap on the dealer row, because its
     * arguments are the current model, province and city IDs. It is removed once a dealer is
     * picked.
     */
    private CarDealersListFragment carDealersFragment;
    private DistrictFragment districtFragment;
    private CarModelListFragment1 carModelListFragment;
    private FragmentManager fragmentManager;
    /**
     * transaction holds the one most recently begun in showFragment; nextTransaction is used only
     * to add or show the second page.
     */
    private FragmentTransaction transaction, nextTransaction;
    ShoppingAimFreagment shoppingAimFragment;
    /**
     * The empty-string defaults matter: checkPublishInput and the dealer row test these fields for
     * emptiness to decide whether a choice was made.
     */
    private String productId = "";//车型ID
    private String provinceId = "";//省份ID
    private String cityId = "";//城市ID
    /**
     * Read from the launching intent's "id" extra in initView and passed to the model list only
     * when that list is first created.
     */
    private String sourceId;  //车型源id
    private String dealersId;//经销商id
    private String price = "";//裸车价格
    private String year = "";
    private String month = "";
    private String mileage = "";  //行驶里程
    private String oilUsage = "";//油耗
    /**
     * aimId and dealersId stay null until their picker callbacks fire.
     */
    private String aimId;//购车目的

    private CustomDialog.Builder dialogBuilder;
    private CustomDialog exitDialog = null;
    /**
     * Set to true when the second page opens; it can be reset from outside through
     * setSecondPageShown.
     */
    private boolean secondPageShown = false;

    @Override
    protected void setStatusBar() {
        // Gives the status bar a white background.
        int statusBar_color = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBar_color);
    }

    /**
     * Reuses the single builder made in refreshData, so it only works after refreshData has run.
     * Each call builds and shows a new dialog and overwrites exitDialog.
     */
    private void showExitDialog() {

        dialogBuilder.setMessage(UIUtils.getString2(R.string.exit_comments));

        dialogBuilder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm dismisses the dialog, drops the reference and finishes the
                        // activity with the back_in/back_out animation. Cancel below only
                        // dismisses.
                        exitDialog.dismiss();
                        exitDialog = null;
                        finish();
                        overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    }
                });
        dialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialog.dismiss();
                    }
                });
        exitDialog = dialogBuilder.create();
        exitDialog.show();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {

        // The null checks skip pickers that were never created, so on the first call nothing is
        // hidden.
        if (districtFragment != null) {
            transaction.hide(districtFragment);
        }
        if (carModelListFragment != null) {
            transaction.hide(carModelListFragment);
        }

        if (shoppingAimFragment != null) {
            transaction.hide(shoppingAimFragment);
        }

        if (carDealersFragment != null) {
            transaction.hide(carDealersFragment);
        }
    }

    /**
     * Reads the three text fields, then checks the required values in a fixed order. The first
     * missing one shows a toast and returns false. params is cleared first, so a failed check
     * leaves it empty rather than holding stale values. Example: a model is chosen but the price
     * box is blank, so the toast asks for the price, the method returns false and params stays
     * empty.
     */
    private boolean checkPublishInput() {
        params.clear();
        price = et_prices.getText().toString().trim();
        oilUsage = et_use_oil.getText().toString().trim();
        mileage = et_mileage.getText().toString().trim();
        if (productId.equals("")) {
            MyToast.showToast(context, "请选择购买车款");
            return false;
        } else if (price.equals("")) {
            MyToast.showToast(context, "请填写裸车价格");
            return false;
        } else if (year.equals("") && month.equals("")) {
            MyToast.showToast(context, "请选择购车时间");
            return false;
        } else if (provinceId.equals("") && cityId.equals("")) {
            MyToast.showToast(context, "请选择购车城市");
            return false;
        } else if (mileage.equals("")) {
            MyToast.showToast(context, "请填写行驶公里数");
            return false;
        } else if (oilUsage.equals("")) {
            MyToast.showToast(context, "请填写油耗");
            return false;
        }

        // These request fields are filled only after every check has passed.
        params.put("act", "adddianping");
        params.put("prdid", productId);
        params.put("provinceid", provinceId);
        params.put("cityid", cityId);
        params.put("year", year);
        params.put("month", month);
        params.put("actualoil", oilUsage);
        params.put("drivenkiloms", mileage);
        params.put("price", price);

        return true;
    }

    /**
     * Begins a fresh transaction, hides every created picker, then either adds or shows the
     * requested one in fr_publish and commits. Cases 0 to 2 create their fragment once and reuse
     * it. Any other index commits a transaction that only hides.
     */
    private void showFragment(int index) {
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (districtFragment == null) {
                    districtFragment = new DistrictFragment();
                    Bundle bundlle = new Bundle();
                    bundlle.putString("tag", "CarsPublishCommentsActivity");
                    districtFragment.setArguments(bundlle);
                    transaction.add(R.id.fr_publish, districtFragment);
                } else {
                    transaction.show(districtFragment);

                }
                break;
            case 1:
                if (carModelListFragment == null) {
                    carModelListFragment = new CarModelListFragment1();
                    Bundle bundle = new Bundle();
                    // sourceId reaches the model list only here, at creation; a shown list keeps
                    // the arguments it was first given.
                    bundle.putString("id", sourceId);
                    bundle.putString("tag", "CarsPublishCommentsActivity");
                    carModelListFragment.setArguments(bundle);
                    transaction.add(R.id.fr_publish, carModelListFragment);
                } else {
                    transaction.show(carModelListFragment);
                }
                break;
            case 2:
                if (shoppingAimFragment == null) {
                    shoppingAimFragment = new ShoppingAimFreagment();
                    transaction.add(R.id.fr_publish, shoppingAimFragment);
                } else {
                    transaction.show(shoppingAimFragment);
                }
                break;
            case 3:
                // A new instance is built every time, so the dealer list always matches the model
                // and region currently chosen.
                carDealersFragment = new CarDealersListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("prdid", productId);
                bundle.putString("provinceid", provinceId);
                bundle.putString("cityid", cityId);
                carDealersFragment.setArguments(bundle);
                transaction.add(R.id.fr_publish, carDealersFragment);
                break;

            default:
                break;
        }
        transaction.commit();


    }

    /**
     * Public setter for the flag that routes the back button and back key; within this activity it
     * is only ever set to true.
     */
    public void setSecondPageShown(boolean flag) {
        this.secondPageShown = flag;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgbtn_left:

                // While the second page is up, back hides it; otherwise the exit dialog is shown.
                if (secondPageShown) {
                    if (twoPublishFragment != null) {
                        twoPublishFragment.hideFragment();
                    }
                } else {
                    showExitDialog();
                }
                break;

            case R.id.rl_site:
                if (carDealersFragment != null) {
                    transaction.remove(carDealersFragment);
                }
                // The drawer is opened before the picker is shown. The callbacks are set after
                // showFragment(0) because that call ensures districtFragment exists.
                drl_cars_publish.openDrawer(Gravity.RIGHT);
                showFragment(0);
                districtFragment.setRegionCallback(new DistrictFragment.RegionData() {
                    @Override
                    public void onRegionSelected(String name_province, String p_regionid, String c_regionid) {
                        tv_site.setTextColor(getResources().getColor(R.color.color_050B25));
                        tv_site.setText(name_province);
                        provinceId = p_regionid;
                        cityId = c_regionid;
                        drl_cars_publish.closeDrawers();
                    }
                });
                districtFragment.setCityCallback(new DistrictFragment.CityData() {
                    @Override
                    public void onCitySelected(String name_province, String p_regionid, String c_regionid) {
                        tv_site.setTextColor(getResources().getColor(R.color.color_050B25));
                        tv_site.setText(name_province);
                        provinceId = p_regionid;
                        cityId = c_regionid;
                        drl_cars_publish.closeDrawers();
                    }
                });
                break;
            case R.id.rl_cars_model:
                if (carDealersFragment != null) {
                    transaction.remove(carDealersFragment);
                }
                drl_cars_publish.openDrawer(Gravity.RIGHT);
                showFragment(1);
                // Set after showFragment(1), which ensures the list exists. The chosen ID becomes
                // productId, which the dealer row and checkPublishInput both require.
                carModelListFragment.setModelListener(new CarModelListFragment1.ModrlData() {
                    @Override
                    public void onModelSelected(String names, String id) {
                        productId = id;
                        tv_cars_model.setTextColor(getResources().getColor(R.color.color_050B25));
                        tv_cars_model.setText(names);
                        drl_cars_publish.closeDrawers();
                    }
                });

                break;
            case R.id.rl_time:
                // This local year hides the year field, which is why the callback writes through
                // CarsPublishCommentsActivity.this.
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // year and month picker
                DatePicker picker = new DatePicker(this, 1);
                // Allows the current year and the ten years before it, eleven years in all,
                // inclusive.
                picker.setRange(year - 10, year);
                picker.setOnYearMonthPickListener(new DatePicker.OnYearMonthPickListener() {

                    @Override
                    public void onYearMonthPicked(String years, String month) {
                        CarsPublishCommentsActivity.this.year = years;
                        CarsPublishCommentsActivity.this.month = month;
                        tv_time.setTextColor(getResources().getColor(R.color.color_050B25));
                        // The label shows the year followed by 年, then the month followed by 月.
                        tv_time.setText(CarsPublishCommentsActivity.this.year + "年" + CarsPublishCommentsActivity.this.month + "月");
                    }
                });
                picker.show();
                break;

            case R.id.rl_aim:

                drl_cars_publish.openDrawer(Gravity.RIGHT);
                showFragment(2);
                shoppingAimFragment.setDataCallback(new ShoppingAimFreagment.ShoppingAimData() {
                    @Override
                    public void onDataSelected(String name, String id) {
                        // A null name resets the label to the "please choose" placeholder but does
                        // not restore its colour. aimId takes the given id either way.
                        if (name != null) {
                            tv_aim.setTextColor(getResources().getColor(R.color.color_050B25));
                            tv_aim.setText(name);
                        } else {
                            tv_aim.setText("请选择");
                        }
                        aimId = id;
                    }
                });

                // The purpose picker passes back its done TextView, and the activity makes a tap
                // on it close the drawer.
                shoppingAimFragment.setFinishCallback(new ShoppingAimFreagment.ShoppingAimDataFinish() {
                    @Override
                    public void onFinish(final TextView tv_finish) {
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                drl_cars_publish.closeDrawers();
                            }
                        });
                    }
                });
                break;

            case R.id.rl_dealers:
                // Both the model and the province must be chosen; cityId is not checked. For
                // example, a chosen model with no region shows the toast and opens nothing.
                if (productId.isEmpty() | provinceId.isEmpty()) {
                    MyToast.show(context, "请选择购买车型或地点");
                } else {
                    showFragment(3);
                    if (carDealersFragment != null) {
                        drl_cars_publish.openDrawer(Gravity.RIGHT);
                        // On a pick, the activity sets the label and dealersId, closes the drawer
                        // and removes the fragment in a separate transaction, so the next tap
                        // builds a new list.
                        carDealersFragment.setDataListener(new CarDealersListFragment.CarDealersListData() {
                            @Override
                            public void onDealerSelected(String dealers, String id) {
                                if (dealers != null) {
                                    tv_dealers.setTextColor(getResources().getColor(R.color.color_050B25));
                                    tv_dealers.setText(dealers);
                                } else {
                                    tv_dealers.setText("请选择");
                                }
                                dealersId = id;
                                drl_cars_publish.closeDrawers();
                                fragmentManager.beginTransaction().remove(carDealersFragment).commit();
                            }
                        });
                    }

                }
                break;
            case R.id.tv_next:
                // The second page opens only after checkPublishInput has passed and filled params.
                if (checkPublishInput()) {
                    nextTransaction = getSupportFragmentManager().beginTransaction();
                    if (twoPublishFragment == null) {
                        twoPublishFragment = new TwoPublishCommentsFragment();
                        // The second page goes into fr_page, not the drawer container. On first
                        // use it is added with a back-stack entry; later taps only show it again.
                        nextTransaction.add(R.id.fr_page, twoPublishFragment, "carModelPotoListFragment")
                        .addToBackStack("carModelPotoListFragment");
                    } else {
                        nextTransaction.show(twoPublishFragment);
                    }
                    secondPageShown = true;
                    // commitAllowingStateLoss lets the commit go through even after the activity's
                    // state has been saved.
                    nextTransaction.commitAllowingStateLoss();
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference when the activity is destroyed.
        exitDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on ACTION_DOWN. An open drawer is closed first; otherwise the
        // key acts like the title bar's back button. All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drl_cars_publish.isDrawerOpen(Gravity.RIGHT)) {
                drl_cars_publish.closeDrawers();
            } else {
                if (secondPageShown) {
                    if (twoPublishFragment != null) {
                        twoPublishFragment.hideFragment();
                    }
                } else {
                    showExitDialog();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshData() {
        // Every clickable row, the back button and "next" are routed to the single onClick switch.
        iv_back.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_cars_model.setOnClickListener(this);
        rl_aim.setOnClickListener(this);
        rl_site.setOnClickListener(this);
        rl_dealers.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        setDrawerListener();
        dialogBuilder = new CustomDialog.Builder(this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_publish_comment);
        ButterKnife.bind(this);
        // Turns off the base activity's gesture handling. The drawer is locked closed, so only
        // code can open it.
        this.setGestureEnabled(false);
        tv_title_content.setText("添加点评");
        sourceId = getIntent().getStringExtra("id");
        drl_cars_publish.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fragmentManager = getSupportFragmentManager();

    }


    /**
     * The drawer is unlocked while open so the user can swipe it shut. It is locked again on close
     * so it cannot be swiped open.
     */
    public void setDrawerListener() {
        drl_cars_publish.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {
                drl_cars_publish.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View view) {
                drl_cars_publish.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }
}
