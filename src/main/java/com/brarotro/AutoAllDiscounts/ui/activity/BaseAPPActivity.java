/*
 * Runs the limited base mode of the app: a news list fetched page by page, where tapping a row
 * opens it in a web page screen, plus an exit flow that leads through a consent dialog into the
 * full app. initView builds the list and records in preferences that base mode is active. It keeps
 * data collection and location consent off, then loads page 1 through onRefresh. onRefresh and
 * onLoadMore only move the shared page counter and call loadNews, whose callbacks either add
 * filtered items or roll the counter back. Confirming the consent dialog turns the third-party
 * services on, rewrites the stored flags, opens MainActivity and finishes this screen.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.CenterDialog;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BaseAPPActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rebuilt on every item tap, so it only ever holds the intent for the last row tapped.
     */
    private Intent detailIntent;
    private LinearLayoutManager layoutManager;
    private NewsListAdapter newsAdapter;
    @BindView(R.id.rl_list)
    EasyRecyclerView rl_list;
    @BindView(R.id.loading)
    View loading;
    /**
     * 1-based number of the page last asked for. onRefresh resets it, onLoadMore advances it
     * before the request, and a failed request moves it back.
     */
    private int page = 1;
    /**
     * Filled by the instance initializer below, so it already holds the endpoint when initView
     * runs.
     */
    private String newsUrl;
    {
        // 新闻URL地址
        newsUrl = "https://apix.carportal.example/youhui/news/story/news-index";
    }
    /**
     * Read in initView and written to preferences both there and again when the user gives
     * consent.
     */
    private int versionCode;
    /**
     * Created on the first exit confirmation and reused afterwards, so its views are wired only
     * once.
     */
    private CenterDialog privacyDialog;//隐私
    @BindView(R.id.tv_exit_base_app)
    TextView tv_exit_base_app;
    /**
     * Replaced by a new dialog on each tap of the exit text and cleared in onDestroy.
     */
    private CenterDialog exitDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_base_app);
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(this);
        rl_list.setLayoutManager(layoutManager);
        newsAdapter = new NewsListAdapter(context);
        rl_list.setAdapter(newsAdapter);
        rl_list.setRefreshListener(this);
        // Registers this activity as the load-more listener with a progress footer; setNoMore
        // supplies the footer shown once there is no more data.
        newsAdapter.setMore(R.layout.load_progress_foot, this);
        newsAdapter.setNoMore(R.layout.view_nomore);
        versionCode = AppInfoUtil.getVersionCode(getApplicationContext());//获取版本code
        // Both values are written each time base mode starts; the consent handler later writes the
        // code again and flips isBaseAPP to false.
        SharedPreferencesUitl.putInt2(getApplicationContext(), "code", versionCode);
        SharedPreferencesUitl.putBoolean2(getApplicationContext(), "isBaseAPP", true);
        // Collection stays off while in base mode; the confirm button in showPrivacyDialog turns
        // it on with setAuth(context, true).
        JCollectionAuth.setAuth(context,false);
        //高德地图用户协议
        AMapLocationClient.updatePrivacyShow(AutomakerApplication.getContext(), true, false);
        // Location consent is recorded as not agreed for as long as the app stays in base mode.
        AMapLocationClient.updatePrivacyAgree(context, false);

        // Loads page 1. The loading view is hidden when the response or an error arrives.
        onRefresh();
    }


    @Override
    public void refreshData() {
        // Listeners are attached here and rely on initView having bound tv_exit_base_app and
        // created newsAdapter; if these fields were still unset this would fail on null.
        tv_exit_base_app.setOnClickListener(this);
        newsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Hands the tapped item's url and title to BaseStaticPageActivity, which loads the
                // url and shows the title in its bar.
                detailIntent = new Intent(BaseAPPActivity.this.context, BaseStaticPageActivity.class);
                detailIntent.putExtra("url", newsAdapter.getItem(position).getUrl());
                detailIntent.putExtra("title", newsAdapter.getItem(position).getTitle());
                startActivity(detailIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit_base_app:
                /**
                 * 退出基础模式确认弹窗
                 */
                exitDialog = CenterDialog.create(getSupportFragmentManager());
                exitDialog.setLayoutRes(R.layout.layout_back_base_app);
                // Buttons are looked up once the dialog inflates its layout. Close and cancel only
                // dismiss it, while confirm dismisses it and then opens the consent dialog.
                exitDialog.setViewListener(new CenterDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        Button btn_cancel = view.findViewById(R.id.cancel_btn);
                        Button btnSure = view.findViewById(R.id.confirm_btn);
                        ImageView close = view.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                            }
                        });

                        btnSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                                showPrivacyDialog();
                            }
                        });

                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                            }
                        });
                    }
                });
                exitDialog.setDimAmount(0.4f);//实现灰色背景
                // With outside taps and, after show, the back key both disabled, only the dialog's
                // own buttons can close it.
                exitDialog.setCancelOutside(false);
                exitDialog.show();
                exitDialog.setCancelable(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // Gives this screen a translucent status bar tinted white, the same setup as the other
        // base-mode screens.
        Utils.setTranslucent(true, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    private void loadNews() {
        // params is a field outside this method, so it is cleared before each request to drop keys
        // left by earlier calls.
        params.clear();
        params.put("name", "new");
        params.put("page", "" + page);
        // The shared page field can change before a callback runs, so the page this request is for
        // is kept in a final local for the success path.
        final int requestPage = page;

        // NewsItem is the class the response is parsed into, and 0x192 is a fixed request id. Both
        // callbacks hide the loading view.
        HttpLoader.getRequest(newsUrl, params, NewsItem.class, 0x192, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
                // Example: a load-more for page 3 fails, so page goes back to 2 and the next
                // load-more asks for 3 again. Page 1 is never lowered to 0.
                if (page > 1) {
                    page--;
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {
                // A cached copy of the page can follow the error call, so page moves back to it.
                page = requestPage;
                NewsItem mNewsItem = (NewsItem) response;
                // A response without data leaves the adapter untouched, so a refresh that returns
                // nothing keeps the old list on screen.
                if (mNewsItem.getData() != null) {
                    // Only a page-1 result replaces the list; results for later pages are appended
                    // after it.
                    if (page == 1) {
                        newsAdapter.clear();
                    }

                    List<NewsItem.DataEntity.Data1Entity> newsList = new ArrayList<>();
                    for (NewsItem.DataEntity.Data1Entity item : mNewsItem.getData().getData1()) {
                        // Keeps only entries whose media type is exactly "news" and clears their
                        // count and detail before adding them. Example: 10 entries of which 7 are
                        // news add 7 rows.
                        if (item.getMedia_type().equals("news")) {
                            item.setPlnum(0);
                            item.setDetail(null);
                            newsList.add(item);
                        }
                    }
                    newsAdapter.addAll(newsList);
                }

                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advances first so loadNews sends the next page number, e.g. 2 after the first page has
        // loaded.
        page++;
        loadNews();
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so a successful response clears the adapter before adding rows.
        page = 1;
        loadNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the last exit dialog after the base class teardown.
        exitDialog = null;
    }

    /**
     * 双击返回键退出
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A first press, or one more than 2000 ms after the last hint, only shows the hint and
            // records the time. A press within 2000 ms exits. Example: presses at 10000 and 11500
            // ms exit, since 1500 is not over 2000, but presses at 10000 and 12500 ms show the
            // hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                UIUtils.showToast(UIUtils.getString2(R.string.exit_hint));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // Exiting also calls AutomakerApplication.destroyApp after finishing this screen.
                AutomakerApplication.destroyApp();
            }
            // The back key is consumed in both branches, so the base class never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Both titles are searched for in the privacy_hint text to place the link spans, so they must
     * match that string resource exactly.
     */
    private String privacyPolicyTitle = "《隐私政策》";
    private String userAgreementTitle = "《用户协议》";
    /**
     * 隐私政策弹窗
     */
    private void showPrivacyDialog() {
        // The first call builds, wires and shows the dialog; later calls only show the existing
        // one.
        if (privacyDialog == null) {
            privacyDialog = CenterDialog.create(getSupportFragmentManager());
            privacyDialog.setLayoutRes(R.layout.privacy_dialog_layout);
            privacyDialog.setViewListener(new CenterDialog.ViewListener() {
                @Override
                public void bindView(View view) {
                    TextView tv_content = view.findViewById(R.id.tv_content);
                    Button btn_cancel = view.findViewById(R.id.cancel_btn);
                    Button btnSure = view.findViewById(R.id.confirm_btn);

                    btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap that ButtonUtil.isFastClick reports as too quick is ignored,
                            // so the services below are not set up twice.
                            if (ButtonUtil.isFastClick()) {
                                return;
                            }
                            privacyDialog.dismiss();
                            // From here on, the services kept off in base mode are enabled and
                            // started, now that the user has agreed.
                            UMConfigure.init(context, 1, null);
                            Tencent.setIsPermissionGranted(true); //是否允许qq第三方授权登录
                            StatService.setAuthorizedState(context, true); //开启百度联网开关
                            JCollectionAuth.setAuth(context,true);
                            JPushInterface.init(context);
                            JVerificationInterface.init(context);
                            // Pre-login with a 5000 ms timeout; the callback leaves its result
                            // unused.
                            JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
                                @Override
                                public void onResult(int code, String content) {
                                }
                            });
                            // The stored flags now mark the app as past first run, consented and
                            // out of base mode, together with the current version code.
                            SharedPreferencesUitl.putBoolean2(getApplicationContext(), "is_First", false);
                            SharedPreferencesUitl.putInt2(getApplicationContext(), "code", versionCode);
                            SharedPreferencesUitl.putBoolean2(getApplicationContext(), "privacy_status", true);
                            SharedPreferencesUitl.putBoolean2(getApplicationContext(), "isBaseAPP", false);
                            Intent intent = new Intent(BaseAPPActivity.this, MainActivity.class);
                            startActivity(intent);
                            BaseAPPActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            // Finishing this screen means it is not left underneath MainActivity.
                            finish();
                        }
                    });

                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ButtonUtil.isFastClick()) {
                                return;
                            }
                            // Cancel only closes the dialog. The user stays in base mode and can
                            // reach it again from the exit dialog.
                            privacyDialog.dismiss();
                        }
                    });
                    String privacyHint = getString(R.string.privacy_hint);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacyHint);
                    //隐私政策超链接
                    int indexPrivacy = privacyHint.lastIndexOf(privacyPolicyTitle);
                    // lastIndexOf links the last occurrence of the title. If privacy_hint lacks
                    // the title, the index is -1 and setSpan rejects the range.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (ButtonUtil.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(context, StaticPageActivity.class);
                            intent.putExtra("url", "https://a.carportal.example/aboutus/ys_yhdq.html");
                            intent.putExtra("title", "");
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Links are drawn without an underline, in color_1590e3.
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.color_1590e3));
                        }
                    }, indexPrivacy, indexPrivacy + privacyPolicyTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //用户协议超链接
                    int indexUser = privacyHint.lastIndexOf(userAgreementTitle);
                    // Same scheme as the privacy link, but for the user agreement title and its
                    // own page.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (ButtonUtil.isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(context, StaticPageActivity.class);
                            intent.putExtra("url", "https://a.carportal.example/aboutus/service_yhdq.html");
                            intent.putExtra("title", "");
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.color_1590e3));
                        }
                    }, indexUser, indexUser + userAgreementTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod lets the ClickableSpans receive taps, and the white
                    // highlight stops a pressed link from showing a colored background.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_content.setHighlightColor(getResources().getColor(R.color.white));
                    tv_content.setText(spannableStringBuilder);
                }
            });
            privacyDialog.setDimAmount(0.4f);//实现灰色背景
            privacyDialog.setCancelOutside(false);
            privacyDialog.show();
            // Back and outside taps are disabled, so only the agree and cancel buttons close this
            // dialog.
            privacyDialog.setCancelable(false);
        } else {
            // Reuses the dialog built on the first call, with its listeners still attached.
            privacyDialog.show();
        }
    }
}
