/*
 * Shows one news article in a WebView and, under it in a ListView, a header card for a related car
 * series or a multi-select booking form, recommended models, related reading and the latest
 * comments. initView reads the intent extras, picks the channel endpoints, sets cookies and loads
 * the page, then calls initTitleBar and initViews. initViews starts loadNewsDetail and
 * loadShareInfo, and loadNewsDetail ends by calling loadComments. Every request first clears the
 * shared params map and refills it. onClick ignores all clicks until newsData has arrived, comment
 * actions come in through EventBus, and request code 1 results re-sync cookies and reload
 * everything.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsAboutInfo;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.PriceInquiry1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.WebNewsInfo;
import com.brarotro.AutoAllDiscounts.bean.ZanOrCollect;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsAboutReadAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsCarsRecommendAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsCraMarkCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsEnquiryCarAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CommentsEvent2;
import com.brarotro.AutoAllDiscounts.ui.view.BadgeView;
import com.brarotro.AutoAllDiscounts.ui.view.HorizontalRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class NewDetaActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Read from the "id" extra and sent as "id" in every request; it is also the SharedPreferences
     * key that remembers this article's zan state.
     */
    public String newsId;
    /**
     * Read in initTitleBar and read again in onResume; an empty value sends comment and collect
     * actions to InspectionUtil.startLoginAuth instead.
     */
    public String sessionId;
    private WebView webView;
    /**
     * Copied from the "url" extra before initView appends the channel parameter to newsUrl, so
     * shared links carry no channel parameter.
     */
    private String shareUrl = "";
    private ListView mainListView;
    private ShareUtil shareUtil;
    private NewsAboutInfo.DataBean newsData;
    private NewsAboutReadAdapter aboutReadAdapter;
    private NewsCarsRecommendAdapter recommendCarAdapter;
    private Intent navIntent;
    private View loadingView;
    private ImageButton shareButton;
    private ImageButton collectButton;
    private ImageButton commentButton;
    private ImageButton titleRightButton;
    private ImageButton zanButton;
    private NestListView relatedNewsListView;
    /**
     * Holds the latest response from loadComments; each successful load replaces it.
     */
    private NewsComment1 commentsResponse;
    //评论输入弹窗
    private BottomDialog commentDialog;
    private EditText commentInput;
    //发布评论按钮
    private TextView publishButton;
    private PublishCommentManger publishManager;
    /**
     * Only one of markCommentsAdapter and commentsAdapter is built per comments load, chosen by
     * whether channel is set.
     */
    private NewsCraMarkCommentsAdapter markCommentsAdapter;
    /**
     * Starts as the "url" extra and gains a channel query parameter in initView; isNewsHost
     * compares clicked links against its host.
     */
    private String newsUrl = "";
    private String shareTitle = "";
    private String sharePicUrl = "";
    private View commentFooterView;
    private View carSeriesCard;
    private RelativeLayout titleBarLayout;
    private RelativeLayout carSeriesLayout;
    private LinearLayout modelLayout;
    private LinearLayout reducePriceLayout;
    private ImageView seriesImageView;
    private TextView qqShareView;
    private TextView qzoneShareView;
    private TextView weixinCircleShareView;
    private TextView sinaShareView;
    private TextView weixinShareView;
    /**
     * Ids of the booking items the user has checked, kept in the order they were checked;
     * submitPriceInquiry sends the first as seriesId and the rest as same_car.
     */
    public ArrayList<String> selectedSeriesIds = new ArrayList<>();
    private TextView seriesTitleView;
    private TextView msrpView;
    private TextView reducePriceView;
    private TextView queryButton;
    private TextView aliPayView;
    private NewsAboutInfo.DataBean.RelatechexiBean relatedCar;
    private NewsAboutInfo newsAboutInfo;
    private String aliPayUrl;
    /**
     * Count from the last comments load; a successful zan shows zanCount + 1 without updating this
     * field.
     */
    private int zanCount;
    private int totalCommentCount;
    /**
     * "0" unless a successful zan for this newsId stored "1" in preferences; it decides which zan
     * icon initViews shows.
     */
    private String zanStatus;
    private BadgeView commentBadge;
    private BadgeView zanBadge;
    /**
     * Passed to every shareWithCircleImage call; stays 0 for ordinary news and becomes 3 when a
     * channel extra is present.
     */
    private int shareChannelType = 0;
    /**
     * Non-null switches the endpoints, the "type" request values, the comments adapter and the
     * extras passed to the comment screens.
     */
    private String channel;
    private View seriesHeaderView;
    /**
     * Replaced by the channel endpoint in initView when a channel extra is present, before
     * loadNewsDetail first runs.
     */
    private String storyIndexUrl = "https://apix.carhub.example/youhui/news/story/index";
    private String priceInquiryUrl = "https://apix.carhub.example/youhui/inquery/inquery/price-inquiry-same";
    private View orderLayout;
    private NoScrollGridView recommendCarGrid;
    private HorizontalRecyclerView seriesRecyclerView;
    private EditText orderNameInput;
    private EditText orderPhoneInput;
    private String userRealName;
    private String userMobile;
    private String provinceId;
    private String cityId;
    private TextView cityView;
    private TextView orderNumView;
    private String cityName;
    private TextView orderQueryView;
    private ImageView deleteNameIcon;
    private ImageView deletePhoneIcon;
    private NewsEnquiryCarAdapter enquiryCarAdapter;
    private String userToken;
    private String cheshiToken;
    /**
     * Also replaced in initView for the channel variant, so it must not be read before initView.
     */
    private String commentsListUrl = "https://apix.carhub.example/youhui/comments/index/story-list";
    private int statusBarColor;
    /**
     * Passed to PublishCommentManger as the comment type; it becomes the channel value when one is
     * present.
     */
    private String commentType = "story";
    private NewsCommentsAdapter commentsAdapter;
    private TextView moreCommentsView;
    private String zanOrCollectUrl = "https://apix.carhub.example/youhui/user/person/zan-or-collect";
    private String shareLogoUrl = "";

    /**
     * Reads the asset and hands its full text to loadUrl; an empty or unreadable asset skips the
     * call. onPageFinished calls this after every page load.
     */
    private void injectImageLoadScript() {
        StringBuffer script = AppInfoUtil.readAssetFile("imageload.js", this);
        if (!TextUtils.isEmpty(script)) {
            webView.loadUrl(script.toString());
        }
    }

    private boolean isNewsHost(String url) {
        if (newsUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(newsUrl).getHost());
    }

    //加载最新评论数据
    private void loadComments() {
        // params is shared by every request in this activity, so it is cleared before refilling.
        params.clear();
        params.put("id", newsId);
        // Page 1 with size 3 holds at most three comments; the "see all" footer below appears only
        // when the total is above 3.
        params.put("page", "1");
        params.put("pagesize", "3");
        HttpLoader.postRequest(commentsListUrl, params, NewsComment1.class, 287, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int type, RBResponse response) {
                commentsResponse = (NewsComment1) response;
                // Both footers are removed before any re-add, so repeated loads after publishing
                // or after request code 1 do not stack duplicate footers.
                mainListView.removeFooterView(moreCommentsView);
                mainListView.removeFooterView(commentFooterView);
                if (commentsResponse.getCode() == 202 ){
                    // A stored session has expired: it is dropped and the comments are asked for
                    // once more without it. With no session to drop, a 202 asks no more.
                    ReLogin login = new ReLogin();
                    if (login.reLogin(context)) {
                        loadComments();
                    }
                }else {
                    // Normal response: the zan and comment totals drive the badges on zanButton
                    // and commentButton.
                    totalCommentCount = commentsResponse.getData().getTotalNum();
                    zanCount = commentsResponse.getData().getZan();
                    moreCommentsView.setText("查看全部评论");
                    // With no zans an existing badge is hidden; a count of 0 never creates one.
                    if (zanCount < 1) {
                        if (zanBadge != null) {
                            zanBadge.setVisibility(View.GONE);
                        }
                    } else {
                        // Left margin by count: above 10000 uses 20, then at or above 100000 is
                        // overwritten with 18, otherwise 25. Worked: 10000 gives 25, 10001 gives
                        // 20, 100000 gives 18.
                        zanBadge = new BadgeView(context);
                        zanBadge.setBadgeCount(zanCount);
                        zanBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
                        if (zanCount > 10000) {
                            zanBadge.setBadgeMargin(20, 2, 0, 0);
                            if (zanCount >= 100000) {
                                zanBadge.setBadgeMargin(18, 2, 0, 0);
                            }
                        } else {
                            zanBadge.setBadgeMargin(25, 2, 0, 0);
                        }
                        zanBadge.setTargetView(zanButton);
                    }
                    // Same rule as the zan badge, applied to the total comment count on
                    // commentButton.
                    if (totalCommentCount < 1) {
                        if (commentBadge != null) {
                            commentBadge.setVisibility(View.GONE);
                        }
                    } else {
                        // Margins follow the zan badge thresholds: 9999 gives 25, 50000 gives 20,
                        // 200000 gives 18.
                        commentBadge = new BadgeView(context);
                        commentBadge.setBadgeCount(totalCommentCount);
                        commentBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
                        if (totalCommentCount > 10000) {
                            commentBadge.setBadgeMargin(20, 2, 0, 0);
                            if (totalCommentCount >= 100000) {
                                commentBadge.setBadgeMargin(18, 2, 0, 0);
                            }
                        } else {
                            commentBadge.setBadgeMargin(25, 2, 0, 0);
                        }
                        commentBadge.setTargetView(commentButton);
                    }

                    // A channel article uses NewsCraMarkCommentsAdapter and ordinary news uses
                    // NewsCommentsAdapter; both receive the list, newsId and the total count.
                    if (channel != null) {
                        markCommentsAdapter = new NewsCraMarkCommentsAdapter(context, commentsResponse.getData().getList(), newsId, commentsResponse.getData().getTotalNum());
                        mainListView.setAdapter(markCommentsAdapter);
                    } else {
                        commentsAdapter = new NewsCommentsAdapter(context, commentsResponse.getData().getList(), newsId, commentsResponse.getData().getTotalNum());
                        mainListView.setAdapter(commentsAdapter);
                    }

                    // The "see all" footer is added before commentFooterView, so the
                    // related-reading footer always sits last.
                    if (commentsResponse.getData().getTotalNum() > 3) {
                        mainListView.addFooterView(moreCommentsView);
                    }
                    mainListView.addFooterView(commentFooterView);
                }
            }

            @Override
            public void onGetResponseError(int type, VolleyError error) {
                MyToast.showToast(context, "请检查您的网络");
            }
        });

    }

    //加载分享信息
    private void loadShareInfo() {
        // Fills the share title, picture and logo; until this succeeds they stay "" and any share
        // made meanwhile uses the empty values.
        params.clear();
        params.put("act", "get-appcallback");
        if (channel != null) {
            params.put("type", "cheshihao_news");
        } else {
            params.put("type", "news");
        }
        params.put("id", newsId);
        HttpLoader.postRequest("https://apix.carhub.example/youhui/c4/data-v1/execute", params, WebNewsInfo.class, 351, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int type, RBResponse response) {
                WebNewsInfo newsInfo = (WebNewsInfo) response;
                // Overwrites all three share fields together on each success.
                shareTitle = newsInfo.getData().getSharetitle();
                sharePicUrl = newsInfo.getData().getSharePic();
                shareLogoUrl = newsInfo.getData().getShare_logo();
            }

            @Override
            public void onGetResponseError(int type, VolleyError error) {
                MyToast.showToast(context, "请检查网络");
            }
        });
    }

    //加载详情界面数据
    private void loadNewsDetail() {
        // Builds the header card, model grid, favorite icon and related reading from one response,
        // then chains loadComments.
        params.clear();
        params.put("id", newsId);
        HttpLoader.postRequest(storyIndexUrl, params, NewsAboutInfo.class, 298, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int type, RBResponse response) {

                newsAboutInfo = (NewsAboutInfo) response;
                newsData = newsAboutInfo.getData();
                //有推荐车系或预约车系时显示车系卡片，预约车系优先
                if (newsData.getRelatechexi() != null && newsData.getRelatechexi().size() > 0
                        || newsData.getYuyue() != null && newsData.getYuyue().getList().size() > 0) {
                    // The card shows when either list is non-empty, and a non-empty yuyue list
                    // takes priority over the related series. Note that the && pairs bind before
                    // ||.
                    carSeriesCard.setVisibility(View.VISIBLE);
                    if (newsData.getYuyue() != null && newsData.getYuyue().getList().size() > 0) {
                        carSeriesLayout.setVisibility(View.GONE);
                        // Booking mode: the single-series layout is hidden and the multi-select
                        // recycler and order form are shown.
                        orderLayout.setVisibility(View.VISIBLE);
                        orderNumView.setText(newsData.getYuyue().getCount());
                        enquiryCarAdapter = new NewsEnquiryCarAdapter(context, R.layout.layout_new_enquiry_car_item,
                                newsData.getYuyue().getList());
                        seriesRecyclerView.setAdapter(enquiryCarAdapter);
                        // Each tap flips the item's state and adds or removes its id in
                        // selectedSeriesIds, so the list always matches the checked items in tap
                        // order.
                        enquiryCarAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, View item, int position) {
                                NewsAboutInfo.DataBean.YuYueBean.ListBean itemData = enquiryCarAdapter.getItem(position);
                                if (itemData.isState()) {
                                    itemData.setState(false);
                                    selectedSeriesIds.remove(itemData.getId());
                                } else {
                                    itemData.setState(true);
                                    selectedSeriesIds.add(itemData.getId());
                                }
                                // Only the tapped row is redrawn to show its new checked state.
                                enquiryCarAdapter.notifyItemChanged(position);
                            }
                        });
                    } else {
                        // Single-series mode: only the first related series is shown, and
                        // openRelatedCar and the tv_query and tv_ali_pay clicks also use index 0.
                        orderLayout.setVisibility(View.GONE);
                        carSeriesLayout.setVisibility(View.VISIBLE);
                        relatedCar = newsData.getRelatechexi().get(0);

                        seriesTitleView.setText(relatedCar.getName());
                        msrpView.setText(relatedCar.getMsrp());
                        // An empty reduce_price hides the whole discount row; otherwise the text
                        // is set and the row shown.
                        if (relatedCar.getReduce_price().equals("")) {
                            reducePriceLayout.setVisibility(View.GONE);
                        } else {
                            reducePriceView.setText(relatedCar.getReduce_price());
                            reducePriceLayout.setVisibility(View.VISIBLE);
                        }
                        ImageLoader.getInstance().displayImage(relatedCar.getImgurl(), seriesImageView);
                    }
                } else {
                    carSeriesCard.setVisibility(View.GONE);
                }

                //推荐车型
                if (newsData.getContinueview() == null || newsData.getContinueview().size() <= 0) {
                    // A null or empty continueview hides the model section; otherwise a new grid
                    // adapter is built from the list.
                    modelLayout.setVisibility(View.GONE);
                } else {
                    modelLayout.setVisibility(View.VISIBLE);
                    recommendCarAdapter = new NewsCarsRecommendAdapter(context, R.layout.loyout_news_recommend_car_item,
                            newsData.getContinueview());
                    recommendCarGrid.setAdapter(recommendCarAdapter);

                }

                //是否收藏新闻
                if (newsData.getIsfavorite() == 0) {
                    // isfavorite 0 shows the unfilled collect icon; any other value shows the
                    // filled one.
                    collectButton.setImageResource(R.drawable.collect1);
                } else {
                    collectButton.setImageResource(R.drawable.collect11);
                }

                //相关阅读
                aboutReadAdapter = new NewsAboutReadAdapter(context, R.layout.layout_news_single_item,
                        newsData.getRelatenews());
                // Related reading is bound to the NestListView inside commentFooterView, so it
                // only appears once loadComments adds that footer.
                relatedNewsListView.setAdapter(aboutReadAdapter);
                // Any adapter from an earlier comments load is refreshed here, and loadComments
                // below then replaces it.
                if (commentsAdapter != null) {
                    commentsAdapter.notifyDataSetChanged();
                }
                if (markCommentsAdapter != null) {
                    markCommentsAdapter.notifyDataSetChanged();
                }

                // Comments are requested only after the detail arrives. On a failed detail request
                // they are never loaded.
                loadComments();
            }

            // Errors are ignored. On a first load newsData stays null, so onClick returns early
            // for every click.
            @Override
            public void onGetResponseError(int type, VolleyError error) {

            }
        });
    }

    //初始化评论控件
    private void setupCommentInput(View view, final String newsId, final String currentCommentId, final String pid, String nickname) {
        // Binds views inside the dialog layout. An empty nickname means a top-level comment with
        // the default hint; otherwise the hint names the user being replied to.
        commentInput = view.findViewById(R.id.et_comments);
        publishButton = view.findViewById(R.id.tv_publish);
        if ("".equals(nickname)) {
            commentInput.setHint(getString(R.string.edit_content));
        } else {
            commentInput.setHint("回复 " + nickname + "的评论：");
        }
        // Publishing is enabled only while the box holds text, and the background swaps to match;
        // clearing the text disables it again.
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishButton.setEnabled(false);
                } else {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishButton.setEnabled(true);
                }
            }
        });
        // Focus is taken at once. Showing the keyboard is posted to the view's queue so it runs
        // after the dialog view is attached, since showSoftInput on a detached view is ignored.
        commentInput.requestFocus();
        commentInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, 0);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // A fast-click check keyed by button id drops repeat taps.
                if (!ButtonUtil.isFastClickForButton(button.getId())) {
                    // The dialog closes and the button is made unclickable before the manager is
                    // created; only a failed finish makes it clickable again.
                    commentDialog.dismiss();
                    publishButton.setClickable(false);
                    // currentCommentId and pid come from the caller: "0" and "0" for a top-level
                    // comment, or the reply target ids from a CommentsEvent2.
                    publishManager = new PublishCommentManger(context,
                            commentInput.getText().toString(), newsId, pid, currentCommentId, commentType);
                    publishManager.setOnFinishListener(new PublishCommentManger.OnFinishListener() {
                        @Override
                        public void onFinish(boolean success, int result) {
                            // On success the comments reload, which also refreshes both badges and
                            // the footers.
                            if (success) {
                                loadComments();
                            } else {
                                publishButton.setClickable(true);
                            }
                        }
                    });
                }
            }
        });


    }

    @Override
    public void initView() {
        // Registering with EventBus here pairs with the unregister in onDestroy; CommentsEvent2
        // posts arrive in onEventMainThread.
        setContentView(R.layout.act_news_detail1);
        EventBus.getDefault().register(this);
        commentButton = findViewById(R.id.tv_ping);
        newsUrl = getIntent().getStringExtra("url");
        channel = getIntent().getStringExtra("channel");
        shareUrl = newsUrl;
        newsId = getIntent().getStringExtra("id");

        // The channel variant swaps both endpoints, uses the channel value as the comment type and
        // sets share type 3.
        if (channel != null) {
            storyIndexUrl = "https://apix.carhub.example/youhui/news/cheshihao/index";
            commentsListUrl = "https://apix.carhub.example/youhui/comments/cheshihao/list";
            commentType = channel;
            shareChannelType = 3;
        }
        webView = (WebView) findViewById(R.id.web_content);
        loadingView = findViewById(R.id.loading_view);
        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mainListView = (ListView) findViewById(R.id.lv_list);
        //设置webview 的userAgentString
        WebSettings settings = webView.getSettings();
        // The app version is appended to the default user agent, so pages can recognise requests
        // from the app.
        String userAgentString = settings.getUserAgentString();
        settings.setUserAgentString(userAgentString + " CarHub/v" + AppInfoUtil.getVersionName(this));

        settings.setJavaScriptEnabled(true);
        // Page scripts can call openEnquiry and openImage on the object named "bbs".
        webView.addJavascriptInterface(new JavascriptInterfaces(context), "bbs");

        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // No cache, so every load and every reload from request code 1 fetches fresh content with
        // the current cookies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new MyWebChromeClient());
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (newsUrl != null) {
            // A URL with a query gets "&channel=ID" and one without gets "?channel=ID", e.g.
            // ".../a?x=1" becomes ".../a?x=1&channel=ID" and ".../a" becomes ".../a?channel=ID".
            if (newsUrl.indexOf("?") >= 0) {
                newsUrl = newsUrl + "&channel=" + AppInfoUtil.getChannelId(this);
            } else {
                newsUrl = newsUrl + "?channel=" + AppInfoUtil.getChannelId(this);
                LogUtils.log("channel" + newsUrl);
            }
            // Cookies are written before loadUrl so the first page request already carries them.
            syncCookies(newsUrl);
            webView.loadUrl(newsUrl);
            LogUtils.log(newsUrl);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Computed for every URL but read only by the profile and author branches.
                String extractId = StringUtils.extractNumber(url);
                LogUtils.log(url + "跳转");
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.contains("bbs.carhub.example/m/space/") && !url.contains("bbs.carhub.example/m/space/sms/")) {

                    navIntent = new Intent(context, HisPersonalCenterActivity.class);
                    navIntent.putExtra("id", extractId);
                    startActivity(navIntent);
                } else if (url.contains("bbs.carhub.example/community/?c=CommunityMobile&a=user&uid=")) {
                    navIntent = new Intent(context, HisPersonalCenterActivity.class);
                    navIntent.putExtra("id", extractId);
                    startActivity(navIntent);
                } else if (url.contains("a.carhub.example/user/")) {
                    navIntent = new Intent(context, HisPersonalCenterActivity.class);
                    navIntent.putExtra("id", extractId);
                    startActivity(navIntent);
                } else if (url.contains("media.a.carhub.example/author/")) {
                    navIntent = new Intent(context, CarMarkPersonalCenterActivity.class);
                    navIntent.putExtra("id", extractId);
                    startActivity(navIntent);
                } else if (url.contains("callback")) {
                    Map<String, String> stringHashMap = StringUtils.parseParams(url);
                    String id = stringHashMap.get("value1");
                    String id2 = stringHashMap.get("value2");
                    if ("news".equals(stringHashMap.get("type"))) {
                        navIntent = new Intent(context, NewDetaActivity.class);
                        navIntent.putExtra("url",
                                "https://a.carhub.example/app_news_" + id + "/?v=2");
                        navIntent.putExtra("id", id);
                        startActivity(navIntent);
                    }
                } else if (isNewsHost(url)) {
                    view.loadUrl(url);
                } else {
                    // Other links go to an external viewer. If no app can handle the URL it is
                    // only logged and nothing opens.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.log(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including in-place navigations and reloads.
                injectImageLoadScript();

            }
        });
        initTitleBar();
        initViews();
        shareUtil = new ShareUtil(this);
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading view is hidden once progress passes 80, before the page has fully
            // finished.
            if (newProgress > 80) {
                loadingView.setVisibility(View.GONE);
            }
        }

    }

    private void initViews() {
        // Must run after initTitleBar, because zanButton and the other title buttons are looked up
        // there; initView calls the two in that order.
        zanStatus = SharedPreferencesUitl.getString(context, newsId, "0");
        commentFooterView = View.inflate(NewDetaActivity.this,
                R.layout.nest_listview, null);
        // The related-reading list lives inside the comment footer, which loadComments adds after
        // the comments.
        relatedNewsListView = (NestListView) commentFooterView.findViewById(R.id.nest_lv);
        if (zanStatus.equals("0")) {
            zanButton.setImageResource(R.drawable.his_zan);
        } else {
            zanButton.setImageResource(R.drawable.his_zan_1);
        }
        //车系，模型头布局
        seriesHeaderView = View.inflate(NewDetaActivity.this,
                R.layout.news_car_series1, null);
        carSeriesLayout = seriesHeaderView.findViewById(R.id.rl_car_series);
        carSeriesCard = seriesHeaderView.findViewById(R.id.cv);
        seriesTitleView = seriesHeaderView.findViewById(R.id.tv_title);
        msrpView = seriesHeaderView.findViewById(R.id.tv_msrp);
        queryButton = seriesHeaderView.findViewById(R.id.tv_query);
        aliPayView = seriesHeaderView.findViewById(R.id.tv_ali_pay);
        reducePriceView = seriesHeaderView.findViewById(R.id.tv_reduce_price);
        seriesImageView = seriesHeaderView.findViewById(R.id.iv_img);
        modelLayout = seriesHeaderView.findViewById(R.id.ll_model);
        reducePriceLayout = seriesHeaderView.findViewById(R.id.ll_reduce_price);
        recommendCarGrid =  seriesHeaderView.findViewById(R.id.gv_recommend_car);
        qqShareView = seriesHeaderView.findViewById(R.id.tv_qq);
        qzoneShareView = seriesHeaderView.findViewById(R.id.tv_qq_zone);
        weixinCircleShareView = seriesHeaderView.findViewById(R.id.tv_weixin_circle);
        sinaShareView = seriesHeaderView.findViewById(R.id.tv_sina);
        weixinShareView = seriesHeaderView.findViewById(R.id.tv_weixin);

        orderLayout = seriesHeaderView.findViewById(R.id.rl_order);
        seriesRecyclerView = seriesHeaderView.findViewById(R.id.rv_series);
        orderNameInput = seriesHeaderView.findViewById(R.id.et_name11);
        orderPhoneInput = seriesHeaderView.findViewById(R.id.et_phone11);
        cityView = seriesHeaderView.findViewById(R.id.tv_city);
        orderNumView = seriesHeaderView.findViewById(R.id.tv_order_num);
        orderQueryView = seriesHeaderView.findViewById(R.id.tv_order_query);
        deleteNameIcon = seriesHeaderView.findViewById(R.id.iv_delete_name1);
        deletePhoneIcon = seriesHeaderView.findViewById(R.id.iv_delete_phone1);
        // The stored profile and location seed the order fields, but the inputs themselves are not
        // filled here; cityView shows the stored city name.
        userMobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
        userRealName = SharedPreferencesUitl.getString(context, "user_real_name", "");
        provinceId = SharedPreferencesUitl.getString(context, "province", "");
        cityId = SharedPreferencesUitl.getString(context, "city", "");
        cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        cityView.setText(cityName);
        // One span with horizontal orientation lays the booking items out as a single scrolling
        // row.
        GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        seriesRecyclerView.setLayoutManager(manager);
        // INVISIBLE rather than GONE keeps the input layout fixed when the clear icons appear.
        deleteNameIcon.setVisibility(View.INVISIBLE);
        deletePhoneIcon.setVisibility(View.INVISIBLE);
        orderNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // userRealName tracks every edit, and the clear icon shows only while there is
                // text.
                userRealName = s.toString();
                if (s.length() == 0) {
                    deleteNameIcon.setVisibility(View.INVISIBLE);
                } else {
                    deleteNameIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        orderPhoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // userMobile tracks every edit; until the first edit it still holds the stored
                // value, which the phone focus check below reads.
                userMobile = s.toString();
                if (s.length() == 0) {
                    deletePhoneIcon.setVisibility(View.INVISIBLE);
                } else {
                    deletePhoneIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        orderNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The name icon shows on focus only when the input has text, and hides on focus
                // loss.
                if (hasFocus && orderNameInput.length() > 0) {
                    deleteNameIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteNameIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        orderPhoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the name check, this one reads userMobile rather than the input's current
                // length.
                if (hasFocus && userMobile.length() > 0) {
                    deletePhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    deletePhoneIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The header is added before any adapter is set, since on older platform versions ListView
        // rejects addHeaderView after setAdapter.
        mainListView.addHeaderView(seriesHeaderView);
        // Built in code and reused on every load; its text is set in loadComments and a tap opens
        // the full comment list.
        moreCommentsView = new TextView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        moreCommentsView.setLayoutParams(params);
        moreCommentsView.setPadding(0, 30, 0, 30);
        moreCommentsView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        moreCommentsView.setTextColor(getResources().getColor(R.color.color_84849E));
        moreCommentsView.setTextSize(12);
        moreCommentsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCommentsList();
                    }
                });


        // Both requests start before the listeners are bound; clicks still do nothing until
        // newsData arrives.
        loadNewsDetail();
        loadShareInfo();
        bindClickListeners();
    }

    /**
     * Opens the full comment list for this article, passing the channel only when one is set.
     */
    private void openCommentsList() {
        Intent intent = new Intent(context, NewsCommentsActivity.class);
        intent.putExtra("id", newsId);
        if (channel != null) {
            intent.putExtra("channel", channel);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * With no session the login flow starts. Otherwise the ids become strings, e.g. onPublish's
     * ("", 0, 0) gives showCommentDialog("", newsId, "0", "0").
     */
    private void checkLoginAndComment(final String replyName, int sysId, int parentId) {
        if (sessionId.equals("")) {
            InspectionUtil.startLoginAuth(this);
        } else {
            final String commentId = "" + newsId;
            final String replyId = "" + sysId;
            final String pid = "" + parentId;
            showCommentDialog(replyName, commentId, replyId, pid);
        }
    }

    /**
     * One handler serves both listener kinds: the activity's onClick for buttons and onItemClick
     * for the lists.
     */
    private void bindClickListeners() {
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        carSeriesLayout.setOnClickListener(this);
        relatedNewsListView.setOnItemClickListener(this);
        recommendCarGrid.setOnItemClickListener(this);
        qqShareView.setOnClickListener(this);
        qzoneShareView.setOnClickListener(this);
        weixinShareView.setOnClickListener(this);
        weixinCircleShareView.setOnClickListener(this);
        sinaShareView.setOnClickListener(this);
        titleRightButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        aliPayView.setOnClickListener(this);
        zanButton.setOnClickListener(this);
        cityView.setOnClickListener(this);
        orderQueryView.setOnClickListener(this);
        deleteNameIcon.setOnClickListener(this);
        deletePhoneIcon.setOnClickListener(this);
    }

    private void showCommentDialog(final String nickname, final String newsId, final String currentCommentId,
                                   final String pid) {
        // A new dialog is built on each call and stored in commentDialog, which setupCommentInput
        // dismisses on publish.
        commentDialog = BottomDialog.create(getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment);
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                // The layout views exist only when bindView runs, so the inputs are wired there
                // rather than before show().
                setupCommentInput(v, newsId, currentCommentId, pid, nickname);
            }
        });
        commentDialog.setDimAmount(0.4f);
        commentDialog.setCancelOutside(true);
        commentDialog.setTag("comment");
        commentDialog.show();
    }

    private void openRelatedCar() {

        // Uses index 0 only when the related list is non-empty; otherwise the tap does nothing.
        if (newsData.getRelatechexi().size() > 0) {
            relatedCar = newsAboutInfo.getData().getRelatechexi().get(0);

            navIntent = new Intent(this, CarSpecificsActivity.class);
            navIntent.putExtra("name", relatedCar.getName());
            navIntent.putExtra("id", relatedCar.getId());
            startActivity(navIntent);
            overridePendingTransition(R.anim.open_in, R.anim.open_out);
        }
    }

    /**
     * The comment type is the channel value or "story", matching the type used when publishing.
     */
    private void openCommentParticulars(int commentId) {
        navIntent = new Intent(context, NewsCommentsParticularsActivity.class);
        if (channel != null){
            navIntent.putExtra("type", channel);
        }else{
            navIntent.putExtra("type", "story");
        }
        navIntent.putExtra("id", newsId);
        navIntent.putExtra("comment_id", commentId);
        startActivity(navIntent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    private void syncCookies(String url) {
        // The stored token is cut to its middle before use, e.g. a 96-character token keeps
        // characters 32 to 63, which gives 32 characters.
        userToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        if (!userToken.isEmpty()) {
            // 去掉令牌前后各 32 位，得到用户标识
            userToken = userToken.substring(32, userToken.length() - 32);
        } else {
            userToken = "";
        }
        // Sent unchanged as the cheshi_token cookie.
        cheshiToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        try {
            int SDK_INT = Build.VERSION.SDK_INT;
            // Before API 21, CookieSyncManager must exist before CookieManager is used and must be
            // synced afterwards; newer versions use flush instead.
            if (SDK_INT < 21) {
                CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The cut-down token is Base64-encoded into the cheshi_uid cookie; both cookies are
            // set on the article URL.
            String cookieHUid = "cheshi_uid=" + Base64Utils.encode(("" + userToken).getBytes());

            cookieManager.setCookie(url, "cheshi_token=" + cheshiToken);

            cookieManager.setCookie(url, cookieHUid);
            if (SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //点赞或收藏
    private void zanOrCollect(final String action) {
        // action is "zan" or "collect". The type follows the channel, and device_id is sent
        // together with the article id.
        params.clear();
        if (channel != null) {
            params.put("type", "cheshihao_news");
        } else {
            params.put("type", "news");
        }
        params.put("id", newsId);
        params.put("action", action);
        params.put("device_id", deviceId);
        HttpLoader.postRequest(zanOrCollectUrl, params, ZanOrCollect.class, 303, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int type, RBResponse response) {
                ZanOrCollect zanOrCollect = (ZanOrCollect) response;
                // The icons, badge and stored zan state change only on code 200; the reward toast
                // below shows for any code.
                if (zanOrCollect.getCode() == 200) {
                    if (action.equals("zan")) {
                        zanButton.setImageResource(R.drawable.his_zan_1);
                        // With no badge yet, one is created with the default margin of 25. The
                        // count shown is zanCount + 1 from the last comments load, so a later zan
                        // shows the same number until comments reload.
                        if (zanBadge == null) {
                            zanBadge = new BadgeView(context);
                            zanBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
                            zanBadge.setBadgeMargin(25, 2, 0, 0);
                            zanBadge.setTargetView(zanButton);
                        }
                        zanBadge.setBadgeCount(zanCount + 1);
                        // Stores "1" under newsId so initViews shows the filled zan icon the next
                        // time this article opens.
                        SharedPreferencesUitl.putString2(context, newsId, "1");
                    } else {

                        // The returned num gives the new collect state: 0 shows the unfilled icon,
                        // anything else the filled one.
                        if (zanOrCollect.getData().getNum() == 0) {
                            collectButton.setImageResource(R.drawable.collect1);
                        } else {
                            collectButton.setImageResource(R.drawable.collect11);
                        }
                    }
                }
                //点赞奖励
                int zanResult = (zanOrCollect.getData().getScore() != null ? 1 : 0)
                        | (zanOrCollect.getData().getExp() != null ? 1 : 0);
                // zanResult is 1 when either score or exp is present; a missing value is shown as
                // "0", and with neither present both show "0".
                if (zanResult != 0) {
                    String scoreNum = "0";
                    String expNum = "0";
                    if (zanOrCollect.getData().getScore() != null) {
                        scoreNum = zanOrCollect.getData().getScore();
                    }
                    if (zanOrCollect.getData().getExp() != null) {
                        expNum = zanOrCollect.getData().getExp();
                    }
                    MyToast.showScoreToast(zanOrCollect.getMessage(), scoreNum, expNum);
                } else {
                    MyToast.showScoreToast(zanOrCollect.getMessage(), "0", "0");
                }
            }

            @Override
            public void onGetResponseError(int type, VolleyError error) {
                MyToast.showToast(context, "请检查网络");
            }
        });

    }

    /**
     * Precondition: selectedSeriesIds must be non-empty, which the tv_order_query branch checks
     * before calling. The name must be non-empty and the phone must pass
     * NetWorkUtils.isMobileNumber.
     */
    public void submitPriceInquiry() {
        userMobile = orderPhoneInput.getText().toString().trim();
        userRealName = orderNameInput.getText().toString().trim();
        if (StringUtils.isEmpty(userRealName)) {
            MyToast.showTipToast(context, "请输入姓名");
        } else if (!NetWorkUtils.isMobileNumber(userMobile)) {
            MyToast.showTipToast(context, UIUtils.getString2(R.string.phone_number_no_exists));
        } else {
            params.clear();
            // The first checked id is the main series, and the rest go to same_car through
            // StringUtils.joinWithComma. Checking A, then B, then C sends seriesId A and same_car
            // built from B and C.
            params.put("seriesId", selectedSeriesIds.get(0));
            ArrayList<String> sameSeriesIds = new ArrayList<>(selectedSeriesIds);
            sameSeriesIds.remove(0);
            String sameIds = StringUtils.joinWithComma(sameSeriesIds);
            params.put("mobile", userMobile);
            params.put("same_car", sameIds);
            params.put("name", userRealName);
            params.put("provinceId", "" + provinceId);
            params.put("cityId", "" + cityId);
            params.put("type", "32");
            params.put("wish", "1");
            HttpLoader.postRequest(priceInquiryUrl, params, PriceInquiry1.class, 327, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int type, RBResponse response) {
                    PriceInquiry1 priceInquiry = (PriceInquiry1) response;
                    // Only code 200 shows the success toast; other codes show nothing.
                    if (priceInquiry.getCode() == 200) {
                        MyToast.showToast(context, "预约成功");
                    }

                }

                @Override
                public void onGetResponseError(int type, VolleyError error) {
                    MyToast.showToast(context, "询价提交失败，请检查网络后重试");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 re-syncs cookies, reloads the page and re-fetches the detail, which
        // chains a comments reload. Request code 326 comes from the city picker.
        switch (requestCode) {
            case 1:
                syncCookies(newsUrl);
                webView.reload();
                loadNewsDetail();
                break;
            case 326:
                if (data != null) {
                    provinceId = data.getStringExtra("provid");
                    cityId = data.getStringExtra("cityid");
                    String provinceName = data.getStringExtra("provincename");
                    String newCityName = data.getStringExtra("cityname");
                    // provid above 4 shows the city name, otherwise the province name, e.g. "3"
                    // shows the province and "12" shows the city.
                    if (Integer.parseInt(provinceId) > 4) {
                        cityName = newCityName;
                    } else {
                        cityName = provinceName;
                    }
                    cityView.setText(cityName);
                }
                break;
        }
        // Every result, whatever its code, is also forwarded to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    public void initTitleBar() {
        // Read here before the buttons are bound, so onClick already has a session value.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        ImageButton backBtn = (ImageButton) findViewById(R.id.imgbtn_left);
        titleRightButton = (ImageButton) findViewById(R.id.ib_right);
        backBtn.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setVisibility(View.GONE);
        collectButton = (ImageButton) findViewById(R.id.imgbtn_text);
        shareButton = (ImageButton) findViewById(R.id.imgbtn_right);
        zanButton = (ImageButton) findViewById(R.id.ib_zan);
        zanButton.setVisibility(View.VISIBLE);
        collectButton.setVisibility(View.VISIBLE);
        // Without an article id, share and collect are hidden, but zan and the right button stay
        // visible.
        if (newsId == null) {
            shareButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setImageResource(R.drawable.new_share);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored until loadNewsDetail has delivered newsData.
        if (newsData == null){
            return;
        }
        switch (v.getId()) {
            // The two title buttons open the same share panel; the other entries share to one
            // platform each with the same loaded values.
            case R.id.imgbtn_right:
            case R.id.ib_right:
                    shareUtil.shareWithCircleImage(SHARE_MEDIA.MORE, sharePicUrl, shareUrl, shareTitle, shareChannelType, shareLogoUrl);
                break;
            case R.id.tv_weixin_circle:
                    shareUtil.shareWithCircleImage(SHARE_MEDIA.WEIXIN_CIRCLE, sharePicUrl, shareUrl, shareTitle, shareChannelType, shareLogoUrl);
                break;
            case R.id.tv_weixin:
                    shareUtil.shareWithCircleImage(SHARE_MEDIA.WEIXIN, sharePicUrl, shareUrl, shareTitle, shareChannelType, shareLogoUrl);
                break;
            case R.id.tv_qq_zone:
                    shareUtil.shareWithCircleImage(SHARE_MEDIA.QZONE, sharePicUrl, shareUrl, shareTitle, shareChannelType, shareLogoUrl);
                break;
            case R.id.tv_qq:
                    shareUtil.shareWithCircleImage(SHARE_MEDIA.QQ, sharePicUrl, shareUrl, shareTitle, shareChannelType, shareLogoUrl);
                break;
            case R.id.imgbtn_text:
                // Collect needs a session, while zan is sent without checking one.
                if (sessionId.isEmpty()) {
                    InspectionUtil.startLoginAuth(this);
                } else {
                    zanOrCollect("collect");
                }
                break;
            case R.id.rl_car_series:
                openRelatedCar();
                break;
            case R.id.tv_query: {
                // Uses the first related series id, converted with Integer.valueOf for the enquiry
                // screen.
                String seriesId = newsData.getRelatechexi().get(0).getId();
                Intent intent = new Intent(context, EnquiryActivity1.class);
                intent.putExtra("bseries_id", Integer.valueOf(seriesId));
                context.startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            }
            case R.id.tv_ali_pay: {
                aliPayUrl = newsData.getRelatechexi().get(0).getAilpay_query();
                // An empty aliPayUrl does nothing; otherwise it opens in an external viewer.
                if (aliPayUrl.equals("")) {
                    break;
                }
                Uri uri = Uri.parse(aliPayUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                break;
            }
            case R.id.ib_zan:
                zanOrCollect("zan");
                break;
            case R.id.tv_city:
                // The picker result comes back to onActivityResult as request code 326.
                startActivityForResult(new Intent(context, AddressActivity.class), 326);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_order_query:
                // An empty selection only shows a toast, which keeps submitPriceInquiry from
                // reading index 0 of an empty list.
                if (selectedSeriesIds.size() > 0) {
                    submitPriceInquiry();
                } else {
                    MyToast.showTextToast("请勾选车系");
                }
                break;
            case R.id.iv_delete_name1:
                orderNameInput.setText("");
                break;
            case R.id.iv_delete_phone1:
                orderPhoneInput.setText("");
                break;
            // The comment badge button opens the full list, not the input dialog.
            case R.id.tv_ping:
                openCommentsList();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK and the share helper, unregisters from EventBus, and drops the
        // static references InspectionUtil holds before the base class is destroyed.
        UMShareAPI.get(this).release();
        if (shareUtil != null) {
            shareUtil.stopDrawing();
        }
        EventBus.getDefault().unregister(this);
        UIUtils.setWebViewWindowManager(null);
        commentDialog = null;
        if (InspectionUtil.context != null) {
            InspectionUtil.context = null;
        }
        if (InspectionUtil.dialog != null) {
            InspectionUtil.dialog = null;
        }
        super.onDestroy();
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread. A non-zero comment
     * id opens that comment's details; zero means the event is a reply request.
     */
    public void onEventMainThread(CommentsEvent2 event) {
        if (event.getCommentId() != 0) {
            openCommentParticulars(event.getCommentId());
        } else {

            int sysReplyId = event.getReplyId();
            int pid = event.getParentId();
            String nickname = event.getNickname();
            // The reply target's id and parent id become the reply ids in checkLoginAndComment.
            checkLoginAndComment(nickname, sysReplyId, pid);
        }
    }

    public void onFinish(View v) {
        // When AppInfoUtil reports this as the only activity, MainActivity starts after finishing,
        // so leaving the article does not leave the app.
        if (AppInfoUtil.getTopActivityCount(context) == 1) {
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
            startActivity(new Intent(context, MainActivity.class));
        } else {
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the related-reading list is handled here.
        if (parent.getId() == R.id.nest_lv) {

            NewsAboutInfo.DataBean.RelatenewsBean newsBean = newsData.getRelatenews().get(position);
            navIntent = new Intent(context, NewDetaActivity.class);
            // A "cheshihao_news" item opens as the channel variant. The current screen finishes,
            // so the new article replaces it.
            if (newsBean.getMedia_type() != null && newsBean.getMedia_type().equals("cheshihao_news")){
                navIntent.putExtra("channel", "cheshihao");
            }
            navIntent.putExtra("url", newsBean.getUrl());
            navIntent.putExtra("id",  "" + newsBean.getId());

            startActivity(navIntent);
            overridePendingTransition(R.anim.open_in, R.anim.open_out);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like onFinish and returns true so the default back handling is skipped;
        // other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppInfoUtil.getTopActivityCount(context) == 1) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                startActivity(new Intent(context, MainActivity.class));
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPublish(View view) {
        // Zero reply and parent ids mean a top-level comment on the article.
        checkLoginAndComment("", 0, 0);
    }

    @Override
    public void refreshData() {
        // Sends the "news_load" action with this article's id through CollectionActionUtils.
        CollectionActionUtils.sendCollectionAction(this, "news_load",
                newsId);
    }
    @Override
    protected void setStatusBar() {
        // Light status-bar mode with a white bar matches the white title bar set in initView.
        Utils.setStatusBarLightMode(true,this);
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this,statusBarColor,0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read so that a login finished elsewhere is seen by the comment and collect checks.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");

    }

    public class JavascriptInterfaces {

        private Context context;

        public JavascriptInterfaces(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openEnquiry(String bseriesId, String sellerId) {
            navIntent = new Intent(context, EnquiryActivity1.class);
            navIntent.putExtra("bseries_id", Integer.valueOf(bseriesId));
            navIntent.putExtra("seller_id", Integer.valueOf(sellerId));
            startActivity(navIntent);
            overridePendingTransition(R.anim.open_in, R.anim.open_out);
        }

        @JavascriptInterface
        public void openImage(String imageUrls, int position) {
            Intent intent = new Intent(context, ShowWebImageActivity.class);
            intent.putExtra("image_urls", imageUrls);
            intent.putExtra("position", position);
            context.startActivity(intent);
            overridePendingTransition(R.anim.open_in, R.anim.open_out);
        }

    }
}
