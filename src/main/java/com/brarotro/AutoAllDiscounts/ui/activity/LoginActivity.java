/*
 * Runs the login screen: two login fragments in a swipeable pager with a tab strip, plus WeChat,
 * Weibo and QQ buttons that sign in through the UMeng SDK. A third-party sign-in goes onClick,
 * then thirdpartyLogin, then the UMAuthListener callbacks, then an HTTP post built from the
 * returned profile. The server reply either sends a first-time user to CompletionDataActivity, or
 * stores session values in shared preferences and broadcasts LoginEvent and HomeRefreshEvent over
 * EventBus before closing. initView registers the activity with EventBus and onDestroy unregisters
 * it, so a FinishEvent posted elsewhere closes this screen with the same broadcasts.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.android.volley.VolleyError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FinishEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.AccountLoginFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.FynamicLoginFragment;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the most recent server reply, replaced on every successful response.
     */
    private Register registerResult;
    private int statusBarColor;
    /**
     * Reused as the request body for every sign-in attempt, so it is cleared before each fill to
     * keep keys from an earlier attempt out of the next request.
     */
    private HashMap<String, String> params7 = new HashMap<>();
    /**
     * Created in onStart and closed in every callback path and in onDestroy, so a stalled sign-in
     * does not leave the dialog showing after the activity is gone.
     */
    private Dialog loadingDialog;
    private ImageButton backButton;
    private ImageButton weixinButton;
    private ImageButton weiboButton;
    private ImageButton qqButton;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private MyFrPagerAdapter pagerAdapter;
    /**
     * titles and fragments are parallel lists: entry i of titles labels fragment i in both the
     * pager adapter and the tab strip, so their order must match.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Only the most recently built tab title is kept here, because getTitleView overwrites it for
     * each index.
     */
    private SimplePagerTitleView titleView;
    private Intent intent;
    /**
     * Must run after initView has looked up the buttons, or these calls hit null fields; all four
     * buttons share the single onClick below.
     */
    private void setOnClickListener() {
        weixinButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Asks UMShareAPI for the user's profile on the chosen platform, then exchanges that profile
     * with the backend for a session. The callbacks run later, so every value the HTTP listener
     * needs is copied into a final local first.
     */
    private void thirdpartyLogin(final SHARE_MEDIA shareMedia) {
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

                // Skips the loading dialog when the activity is already closing; closeDialog in
                // the other callbacks then receives whatever dialog reference is still stored.
                if (!LoginActivity.this.isFinishing()){
                    loadingDialog = LoadingDialogUtils.createLoadingDialog(LoginActivity.this,"加载中...");
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, final int i, Map<String, String> map) {
                // Only the field names are logged; the values contain OAuth tokens
                LogUtils.info(map.keySet().toString()+"LoginActivity");
                String platform;
                // The backend type is the enum name except for Sina, e.g. SINA becomes "weibo", QQ
                // stays "QQ" and WEIXIN stays "WEIXIN".
                if (share_media.toString().equals("SINA")) {
                    LogUtils.info("1");
                    platform = "weibo";
                } else {
                    platform = share_media.toString();
                    LogUtils.info("2");
                }
                LogUtils.info(platform);
                String openid = "";
                String uuion = "";
                // WeChat supplies both identifiers, so uid goes to unionid and openid is read
                // directly; other platforms put uid into openid and leave unionid empty.
                if (share_media.toString().equals("WEIXIN")) {
                    uuion = map.get("uid").toString();
                    openid = map.get("openid").toString();
                } else {
                    openid = map.get("uid").toString();
                }
                // Final copies are needed because the anonymous HTTP listener below captures them.
                final String type = platform;
                final String nickname = map.get("name").toString();
                final String sex = map.get("gender").toString();
                final String avatarurl = map.get("iconurl").toString();
                final String openid1 = openid;
                LogUtils.info(nickname+"LoginActivity"+shareMedia.toString().toUpperCase() + AppInfoUtil.getVersionName(LoginActivity.this));
                params7.clear();
                params7.put("act", "oauth");
                params7.put("device_id", deviceId);
                params7.put("type", type);
                params7.put("openid", openid);
                params7.put("nickname", nickname);
                params7.put("sex", sex);
                params7.put("avatarurl", avatarurl);
                params7.put("unionid", uuion);
                // Register.class tells the loader which bean to parse the reply into, and the
                // listener receives the passed request code back.
                HttpLoader.postRequest("https://apix.example/youhui/c4/user-v1/execute", params7, Register.class, 275, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse result) {
                        registerResult = (Register) result;
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        // Any code other than 200 is treated as a failure, and the server's own
                        // message is shown.
                        if (registerResult.getCode() != 200) {
                            MyToast.show(AutomakerApplication.getContext(), registerResult.getMessage());
                        } else {
                            // A first-time user is handed to CompletionDataActivity with the same
                            // profile values that were just sent to the server.
                            if (registerResult.getData().isfirstlogin()) {
                                finish();
                                intent = new Intent(LoginActivity.this, CompletionDataActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("nickname", nickname);
                                intent.putExtra("avatarurl", avatarurl);
                                intent.putExtra("sex", sex);
                                intent.putExtra("openid", openid1);
                                startActivityForResult(intent, 200);
                                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            } else {
                                // The four session values are stored under fixed keys, so any code
                                // that reads them must use the same key strings.
                                SharedPreferencesUitl.putString2(context, "token", registerResult.getData().getToken());
                                SharedPreferencesUitl.putString2(context, "session_id", registerResult.getData().getSession_id());
                                SharedPreferencesUitl.putString2(context, "cheshi_token", registerResult.getData().getCheshi_token());
                                SharedPreferencesUitl.putString2(context, "user_name", registerResult.getData().getUsername());
                                MyToast.showSuccess(AutomakerApplication.getContext(), "恭喜您登录成功");
                                // The two events tell subscribers that the login state changed, so
                                // they can refresh without polling.
                                EventBus.getDefault().post(new LoginEvent("更新"));
                                EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
                                // Also closes the JVerification one-click login page in case it is
                                // still open beneath this screen.
                                JVerificationInterface.dismissLoginAuthActivity();
                                finish();
                                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                            }

                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // Network or parse failures only dismiss the dialog and show a generic
                        // toast; params7 keeps its values until the next attempt clears it.
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        MyToast.show(AutomakerApplication.getContext(), "登录失败");

                    }
                });
            }

            @Override
            public void onError(final SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Authorization failures on the platform side stop before any request is sent to
                // the backend.
                LoadingDialogUtils.closeDialog(loadingDialog);
                MyToast.show(AutomakerApplication.getContext(), "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancelling only removes the dialog, with no message to the user.
                LoadingDialogUtils.closeDialog(loadingDialog);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // UMShareAPI needs the result forwarded from the hosting activity; without this line its
        // auth callbacks for platform logins would not be delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        // Builds the whole screen: the two tab labels, view lookups, the two fragments, EventBus
        // registration, click wiring, the pager adapter and the tab indicator.
        setContentView(R.layout.login_activity);
        titles.add("手机号登录");
        titles.add("账号登录");
        backButton = (ImageButton) findViewById(R.id.imgbtn_left_d);
        viewPager = (ViewPager) findViewById(R.id.pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.tab_type);
        weixinButton = (ImageButton) findViewById(R.id.me_login_ib_weixin);
        weiboButton = (ImageButton) findViewById(R.id.me_login_ib_microblog);
        qqButton = (ImageButton) findViewById(R.id.me_login_ib_qq);
        // Added in the same order as titles, so the first tab shows this fragment and the second
        // shows the account fragment.
        FynamicLoginFragment fynamicLoginFragment = new FynamicLoginFragment();
        AccountLoginFragment accountLoginFragment = new AccountLoginFragment();
        fragments.add(fynamicLoginFragment);
        fragments.add(accountLoginFragment);
        // Registration makes onEventMainThread receive FinishEvent; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(LoginActivity.this);
        setOnClickListener();
        // Overwrites the stored "ad_pic" entry with an empty string each time the screen opens.
        SharedPreferencesUitl.putString2(LoginActivity.this, "ad_pic", "");
        // On the first run the adapter is created and attached; if it already exists, it is only
        // notified that the lists changed.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFrPagerAdapter(getSupportFragmentManager(), titles, fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, which is two here.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(getResources().getColor(R.color.color_c7c7cc));
                titleView.setSelectedColor(getResources().getColor(R.color.color_050B25));
                // Selected and normal sizes are both 21, so switching tabs changes only the text
                // color, not the size.
                titleView.setmSelectedSize(21);
                titleView.setmNormalSize(21);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that page, and the indicator follows
                        // through the binding made below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY uses the fixed line width set next, so the underline is 24dp wide
                // and 3dp high regardless of title length.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setColors(getResources().getColor(R.color.color_0096FF));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Dividers are shown only between titles, so two tabs get exactly one splitter, inset 15dp
        // at top and bottom.
        LinearLayout linearLayout = commonNavigator.getTitleContainer();
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(UIUtil.dip2px(this, 15));
        linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Binds the pager's scroll events to the indicator so swiping and the tab highlight stay
        // in sync.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; WeChat and QQ check that the client app is installed first, while
        // Weibo goes straight to the SDK.
        switch (v.getId()) {
            case R.id.imgbtn_left_d:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.me_login_ib_weixin://微信登陆
                if (AppInfoUtil.isWeChatInstalled(LoginActivity.this)) {
                    thirdpartyLogin(SHARE_MEDIA.WEIXIN);
                } else {
                    MyToast.show(context, "您未安装微信");
                }
                break;
            case R.id.me_login_ib_microblog:
                thirdpartyLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.me_login_ib_qq://QQ登陆
                if (AppInfoUtil.isQqInstalled(LoginActivity.this)) {
                    thirdpartyLogin(SHARE_MEDIA.QQ);
                } else {
                    MyToast.show(context, "您未安装QQ");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown closes the dialog, frees UMShareAPI's hold on this activity, and unregisters
        // from EventBus so no event reaches a destroyed screen.
        super.onDestroy();
        LoadingDialogUtils.closeDialog(loadingDialog);
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(LoginActivity.this);
    }

    @Override
    protected void setStatusBar() {
        // Paints the status bar white to match the page.
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread; this posts the
     * same two events as a normal login and then closes the screen.
     */
    public void onEventMainThread(FinishEvent event) {
        EventBus.getDefault().post(new LoginEvent("更新"));
        EventBus.getDefault().post(new HomeRefreshEvent(4, -1, false, ""));
        finish();
    }
}
