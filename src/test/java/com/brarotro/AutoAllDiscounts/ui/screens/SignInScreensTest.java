/*
 * Drives the app's account screens under Robolectric, tapping views and awaiting asynchronous
 * replies from the backend held by the base class. Sign-in state lives in the cheshi_token
 * preference: empty means signed out, and tests switch users by writing it directly. Each test
 * opens screens with open(), follows the intent a tap starts into the next screen, and judges the
 * result by toasts, shown dialogs, view visibility and the HTML served for the URL a WebView
 * loaded. freshPreferences runs before every test, so no test depends on another's sign-in.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.FocusMessage;
import com.brarotro.AutoAllDiscounts.bean.MsgData;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.bean.ZanOrCollect;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.BackPasswordActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.BaseAPPActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.BasePatternActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.BindAccountActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkGoodContentActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CompletionDataActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.IntegralPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.LoginActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MallActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MallDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MeLoginActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MePersonalActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MeSetActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyBrowsingHistoryActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyPublishActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SuggestBackActivity;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The sign-in paths besides the SMS and password logins, and the account screens around them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class SignInScreensTest extends ScreenTest {

    /**
     * Runs before every test, so each one starts with no cheshi_token (token() then reads "") and
     * the same device id.
     */
    @Before
    public void freshPreferences() {
        // Robolectric builds a new application per test, so the static preferences field is nulled
        // rather than left holding the previous test's object.
        SharedPreferencesUitl.preferences = null;
        Screens.freeRequestCodes();
        // Written before any screen opens, so every screen created in the test reads this same
        // device_id.
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "device_id", "dev-sign-in");
        // The privacy terms were agreed on an earlier start.
        SharedPreferencesUitl.putBoolean2(RuntimeEnvironment.getApplication(), "isBaseAPP", false);
    }

    /** The main screen as Android brings it back on its personal centre tab. */
    private ActivityController<MainActivity> centre() {
        // Passed to setup() as the saved instance state, so MainActivity is created as if Android
        // recreated it with PREV_SELINDEX 4, not started fresh.
        Bundle saved = new Bundle();
        saved.putInt("PREV_SELINDEX", 4);
        // setup(saved) runs create, start, restore, resume and visible, so the returned screen is
        // already laid out; the controller goes through keep before it is returned.
        ActivityController<MainActivity> main = keep(Robolectric.buildActivity(MainActivity.class).setup(saved));
        return main;
    }

    /**
     * Registers only a package name with the shadow PackageManager, so a lookup of that package
     * finds it; a test calls this before opening the screen that checks for the client.
     */
    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Looks only at the latest toast, so an earlier toast with the same text is not seen; when no
     * toast was shown, equals(null) gives false.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * The "" default makes an absent token read as empty, which the tests treat as signed out.
     */
    private static String token() {
        return SharedPreferencesUitl.getString(RuntimeEnvironment.getApplication(), "cheshi_token", "");
    }

    /**
     * Walks the backend log from its end, so when a marker was logged twice (say two SMS codes for
     * one number) the newest line wins.
     */
    private static String logged(String marker) {
        List<String> log = backend.log();
        // Returns the text after the line's last space, so a line ending "SMS code for 13900000021
        // 4821" gives "4821"; null when no line holds the marker.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains(marker)) return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
        }
        return null;
    }

    /** The shown dialog's view that shows text, or null. */
    private static TextView inDialog(String text) {
        // ShadowDialog keeps every dialog ever shown, so dismissed ones are skipped through
        // isShowing; the first showing dialog holding the text wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Searches the dialog's whole decor view, so buttons and message text are both found.
            TextView found = dialog.isShowing() ? Screens.text(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Sets the text directly, without key events, so text watchers fire but no keyboard is
     * involved.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Scrolls the page as a user swipes to the view, then checks it lies on the screen. */
    private static View reach(View view) {
        // Returns the same view so callers can chain it into Screens.tap; the assertion fails the
        // test if scrolling left the view off the screen.
        Screens.scrollTo(view);
        assertTrue(Screens.onScreen(view));
        return view;
    }

    /** The page a web page screen loaded. */
    private static String loaded(Activity screen) {
        // Several screens share the news_detail_wv id, so this one helper reads the last URL on
        // any of them.
        return shadowOf((WebView) screen.findViewById(R.id.news_detail_wv)).getLastLoadedUrl();
    }

    /**
     * A new QQ account goes through completion, signs out from the settings and then signs back in
     * without completion.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void qqCompletesANewAccountSignOutClearsTheCentreAndTheAccountSignsStraightInAgain() throws Exception {
        // The QQ client counts as installed, so tapping its button goes on to sign-in instead of
        // stopping there.
        installed("com.tencent.mobileqq");
        LoginActivity login = open(LoginActivity.class, null);
        // The sign-in buttons and back say what each is; QQ's word shows under its button.
        int[] buttons = {R.id.me_login_ib_weixin, R.id.me_login_ib_microblog, R.id.me_login_ib_qq, R.id.imgbtn_left_d};
        String[] words = {"微信登录", "微博登录", "QQ登录", "返回"};
        // Each button's content description is compared in the order of the two arrays, which must
        // stay aligned.
        for (int i = 0; i < buttons.length; i++) assertEquals(words[i], login.findViewById(buttons[i]).getContentDescription());
        assertTrue(Screens.onScreen(Screens.text(login.findViewById(R.id.me_login_ib_qq).getRootView(), "QQ")));
        assertTrue(Screens.onScreen(login.findViewById(R.id.me_login_ib_qq)));
        Screens.tap(login.findViewById(R.id.me_login_ib_qq));
        // The sign-in reply arrives asynchronously; peek leaves the intent queued so the next line
        // can take it with getNextStartedActivity.
        await("completion opened", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CompletionDataActivity.class.getName(), next.getComponent().getClassName());
        // A new account gets no token until the completion form is submitted.
        assertEquals("", token());

        CompletionDataActivity complete = open(CompletionDataActivity.class, next);
        type(complete, R.id.et_phone_number, "13900000021");
        complete.findViewById(R.id.getcode).performClick();
        await("SMS code sent", () -> toast("短信已发送"));
        // The SMS code is read back from the backend log, where the code for this number was
        // recorded.
        type(complete, R.id.et_security_code, logged("SMS code for 13900000021"));
        ((CheckBox) complete.findViewById(R.id.ib_check)).setChecked(true);
        complete.findViewById(R.id.btn_submit).performClick();
        // Success shows as a dialog, not a toast, so inDialog is polled.
        await("bound and signed in", () -> inDialog("注册绑定成功") != null);
        assertFalse(token().isEmpty());

        // The centre is built only now, after the token exists, so it loads as signed in.
        ActivityController<MainActivity> main = centre();
        TextView name = main.get().findViewById(R.id.my_bt_login);
        await("centre shows the user", () -> name.isShown() && "Stand-in user".equals(name.getText().toString()));

        // 设置, scrolled to under the centre's rows, opens the settings, whose 退出登录 signs out.
        Screens.pause();
        Screens.tap(reach(main.get().findViewById(R.id.my_set)));
        Intent set = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MeSetActivity.class.getName(), set.getComponent().getClassName());
        MeSetActivity settings = open(MeSetActivity.class, set);
        assertTrue(Screens.onScreen(settings.findViewById(R.id.me_setting_logo_out)));
        Screens.tap(settings.findViewById(R.id.me_setting_logo_out));
        // Idling the main looper lets the sign-out confirmation show; without it inDialog would
        // return null and performClick would throw.
        shadowOf(Looper.getMainLooper()).idle();
        inDialog("确定").performClick();
        // Pausing and resuming makes the centre re-read the sign-in state it showed before the
        // sign-out.
        main.pause().resume();
        assertFalse(name.isShown());
        assertFalse("no level", main.get().findViewById(R.id.tv_profession).isShown());
        assertTrue(main.get().findViewById(R.id.my_bt_login1).isShown());

        // The account is already bound, so the same button on MeLoginActivity signs straight in
        // and the screen finishes without a completion step.
        MeLoginActivity again = open(MeLoginActivity.class, null);
        again.findViewById(R.id.me_login_ib_qq).performClick();
        await("signed straight in", () -> !token().isEmpty());
        assertTrue(again.isFinishing());
        // The name view was found before sign-out and is reused, since the centre shows it again
        // in place.
        main.pause().resume();
        await("centre shows the user again", () -> name.isShown() && "Stand-in user".equals(name.getText().toString()));
    }

    /**
     * Signs in through the new-user gift dialog, then checks the points pages, sign-in, the mall
     * exchange and its message.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void oneClickLoginFromTheNewUserGiftSignsInAndTheCentreOpensTheScorePageWithTheUid() throws Exception {
        ActivityController<MainActivity> main = centre();
        // The gift is a dialog holding an iv_ad view; the test waits for it to show on the centre.
        await("gift offered", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.iv_ad) != null) return true;
            return false;
        });
        // The list is copied because the click may show or dismiss dialogs, which would change the
        // list mid-loop.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing() && d.findViewById(R.id.iv_ad) != null) d.findViewById(R.id.iv_ad).performClick();
        }
        await("signed in", () -> !token().isEmpty());
        // Pause and resume make the centre read the token the gift's login stored.
        main.pause().resume();
        TextView name = main.get().findViewById(R.id.my_bt_login);
        // The name the login stored shows at once; the level (and the uid kept with it) once the user's info is back.
        TextView level = main.get().findViewById(R.id.tv_profession);
        await("centre shows the carrier's number's user", () -> name.isShown() && name.getText().toString().startsWith("用户") && level.length() > 0);

        Screens.pause();
        Screens.tap(reach(main.get().findViewById(R.id.ll_score)));
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(IntegralPageActivity.class.getName(), page.getComponent().getClassName());
        IntegralPageActivity score = open(IntegralPageActivity.class, page);
        // 我的消息 shows on the mall only.
        assertFalse(score.findViewById(R.id.rl_information).isShown());
        // The uid is the token with its first 32 and last 32 characters dropped; a 70-character
        // token gives the 6 characters from index 32 to 37.
        String uid = token().substring(32, token().length() - 32);
        String url = shadowOf((WebView) score.findViewById(R.id.news_detail_wv)).getLastLoadedUrl();
        // The points page's URL must carry the uid as its last parameter.
        assertTrue(url, url.endsWith("&uid=" + uid));
        // Before the sign-in the user has no points and no record.
        assertTrue(Screens.served(url).contains("<li>积分 0</li><li>暂无积分记录</li>"));

        // The centre's 签到 earns points: the record and the tasks show them; the mall lists its goods.
        TextView signIn = main.get().findViewById(R.id.iv_sign_in);
        await("not signed in today", () -> "签到".contentEquals(signIn.getText()));
        Screens.pause();
        Screens.tap(reach(signIn));
        await("signed in", () -> "已签到".contentEquals(signIn.getText()));
        // One sign-in adds 5 points, dated today, to the same page's record.
        assertTrue(Screens.served(url).contains("<li>积分 5</li><li>" + java.time.LocalDate.now() + " 每日签到 +5</li>"));
        Screens.pause();
        Screens.tap(reach(main.get().findViewById(R.id.my_task_integral)));
        // The tasks page's HTML is fetched from the URL its WebView loaded.
        String tasks = Screens.served(loaded(open(IntegralPageActivity.class, shadowOf(main.get()).getNextStartedActivity())));
        assertTrue(tasks, tasks.contains("<li>每日签到 +5积分 已完成</li><li>发表评论 +2积分 未完成</li>"));
        Screens.pause();
        Screens.tap(reach(main.get().findViewById(R.id.my_mall_integral)));
        MallActivity mallScreen = open(MallActivity.class, shadowOf(main.get()).getNextStartedActivity());
        assertTrue(mallScreen.findViewById(R.id.rl_information).isShown());
        String mall = Screens.served(loaded(mallScreen));
        // The mall lists the item with its price and stock.
        assertTrue(mall, mall.contains("\">洗车券</a> 100积分 库存200</li>"));
        // Tapped once signed in, 已签到 opens the sign-in page, which shows the day's sign-in done.
        Screens.pause();
        // Request 311 must be answered first, or its late reply could change the label after the
        // tap.
        await("label's check back", () -> HttpLoader.pendingRequests.get(311) == null);
        Screens.tap(reach(signIn));
        await("sign-in page opened", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        // Tapped once already signed in, the label opens a page instead of signing in again.
        String signPage = Screens.served(loaded(open(IntegralPageActivity.class, shadowOf(main.get()).getNextStartedActivity())));
        assertTrue(signPage, signPage.contains("<h1>签到</h1>") && signPage.contains("<li>每日签到 +5积分 已完成</li>"));
        // 等级 shows the level the centre shows and the points.
        Screens.pause();
        level.performClick();
        String levelPage = Screens.served(loaded(open(IntegralPageActivity.class, shadowOf(main.get()).getNextStartedActivity())));
        // The level page shows the same text the centre's level view holds, with the 5 points.
        assertTrue(levelPage, levelPage.contains("<h1>等级</h1><ul><li>等级 " + level.getText() + "</li><li>积分 5</li>"));

        // The mall's goods opens its own page, whose exchange, confirmed, spends the points and leaves a mall message that 我的消息 lists.
        java.util.regex.Matcher goods = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">车贴</a> 5积分 库存100").matcher(mall);
        // Group 1 of the match is the item's relative href.
        assertTrue(mall, goods.find());
        String host = loaded(mallScreen).replaceAll("(https?://[^/]*).*", "$1");
        WebView mallPage = mallScreen.findViewById(R.id.news_detail_wv);
        // Calling the client's shouldOverrideUrlLoading stands for tapping the link; the client
        // starts MallDetailsActivity, taken on the next line.
        shadowOf(mallPage).getWebViewClient().shouldOverrideUrlLoading(mallPage, host + goods.group(1));
        MallDetailsActivity details = open(MallDetailsActivity.class, shadowOf(mallScreen).getNextStartedActivity());
        // The session cookie the details screen set for its URL is sent with each fetch, so the
        // served pages see a signed-in user.
        String cookie = CookieManager.getInstance().getCookie(loaded(details));
        java.util.regex.Matcher exchange = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">立即兑换</a>").matcher(Screens.served(loaded(details), cookie));
        assertTrue(exchange.find());
        WebView detailsPage = details.findViewById(R.id.news_detail_wv);
        // false means the WebView keeps loading the exchange page itself rather than the client
        // handling it.
        assertFalse("signed in, the page goes on to the exchange", shadowOf(detailsPage).getWebViewClient().shouldOverrideUrlLoading(detailsPage, host + exchange.group(1)));
        assertTrue(Screens.served(host + exchange.group(1), cookie).contains("<button>确认兑换</button>"));
        // The &confirm=1 request spends the points: 5 from the sign-in minus the item's 5 leaves
        // 0.
        assertTrue(Screens.served(host + exchange.group(1) + "&confirm=1", cookie).contains("剩余积分 0"));
        // The exchange also shows in the points record as a minus-5 line dated today.
        assertTrue(Screens.served(url).contains("<li>积分 0</li><li>" + java.time.LocalDate.now() + " 兑换车贴 -5</li>"));
        String mallApi = "https://api.carmall.example/services/mobile/api.php?api=mobile.wscs_v4.integral";
        // The exchange leaves one unread mall message for this session.
        assertEquals(1, ((MsgData) Screens.call(false, mallApi, Screens.params("act", "msgcount", "session_id", token()), MsgData.class)).getData().getUnread_count());
        Screens.pause();
        Screens.tap(mallScreen.findViewById(R.id.rl_information));
        String messages = loaded(open(MallActivity.class, shadowOf(mallScreen).getNextStartedActivity()));
        // Without the cookie the messages page asks for sign-in; with it the exchange message is
        // listed.
        assertTrue(Screens.served(messages).contains("请先登录"));
        assertTrue(Screens.served(messages, CookieManager.getInstance().getCookie(messages)).contains("您已成功兑换车贴，消耗5积分"));
        // Reading the messages page marks the message read, so the unread count drops back to 0.
        assertEquals(0, ((MsgData) Screens.call(false, mallApi, Screens.params("act", "msgcount", "session_id", token()), MsgData.class)).getData().getUnread_count());
    }

    /**
     * Two users act on each other, then the centre's counts, dots and list pages are checked.
     */
    @Test
    public void theCentresOwnPagesListWhatTheUserCollectedFollowedAndWasAnswered() throws Exception {
        // The second signIn leaves its token stored, so the calls below run as "me" until the
        // token is swapped.
        String them = Screens.signIn(backend, "13900000032");
        String me = Screens.signIn(backend, "13900000033");
        // As an article's 收藏, a series' 关注, a centre's 关注 and a comment send them; then the other user follows back and answers.
        String community = "https://api.autodeals.example/services/community/api.php?api=community.community";
        String publish = Screens.HOST + "/youhui/comments/index/publish";
        Screens.call(true, Screens.HOST + "/youhui/user/person/zan-or-collect", Screens.params("type", "news", "id", "3", "action", "collect"), ZanOrCollect.class);
        Screens.call(false, "https://api.autodeals.example/services/mobile/api.php?api=mobile.wscs_v4.user", Screens.params("act", "dofocus", "session_id", me, "id", "401", "type", "series"), Status.class);
        // Follows the other user by uid, which is cut out of the token the same way as elsewhere:
        // 32 characters off each end.
        Screens.call(false, community, Screens.params("act", "focusOnUserOrCancel", "uid", them.substring(32, them.length() - 32)), FocusMessage.class);
        Screens.call(true, publish, Screens.params("id", "1", "content", "朗逸不错", "pid", "0", "type", "news"), NewStatus.class);
        // The comment just posted is read back so its id can serve as the reply's pid.
        NewsComment1 under = (NewsComment1) Screens.call(true, Screens.HOST + "/youhui/comments/index/story-list", Screens.params("id", "1", "page", "1"), NewsComment1.class);
        // Writing the other user's token makes the next two calls run as that user.
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "cheshi_token", them);
        Screens.call(false, community, Screens.params("act", "focusOnUserOrCancel", "uid", me.substring(32, me.length() - 32)), FocusMessage.class);
        // pid is the first listed comment's id, so this reply answers "me".
        Screens.call(true, publish, Screens.params("id", "1", "content", "同意", "pid", String.valueOf(under.getData().getList().get(0).getId()), "type", "news"), NewStatus.class);
        // Restoring "me"'s token before the centre opens makes it show "me"'s counts.
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "cheshi_token", me);

        ActivityController<MainActivity> main = centre();
        TextView name = main.get().findViewById(R.id.my_bt_login);
        await("centre shows the user", () -> name.isShown() && name.length() > 0);
        // Each count shows in its label's group, the one fan by 粉丝.
        await("the counts", () -> "1".contentEquals(((TextView) main.get().findViewById(R.id.tv_fans)).getText()));
        assertEquals(List.of("1", "粉丝"), FeedSearchCarScreensTest.texts(main.get().findViewById(R.id.ll_fans)));
        // The reply and the follower not seen yet: 消息中心's count, 粉丝's dot and the 我的 tab's dot, gone once both pages were opened.
        View badge = main.get().findViewById(R.id.BadgeView);
        // The badge counts the one unread reply.
        await("the new reply counted", () -> badge.isShown() && "1".contentEquals(((TextView) badge).getText()));
        assertTrue(main.get().findViewById(R.id.iv_dot).isShown());
        // Each beside its row: the count in 消息中心's, the dot in 粉丝's.
        assertEquals(main.get().findViewById(R.id.rl_message_center), badge.getParent());
        assertEquals(main.get().findViewById(R.id.ll_fans), main.get().findViewById(R.id.iv_dot).getParent());
        assertTrue(dotShown(main.get().messageTab));
        // Each pair is a row and its count view, which must sit directly inside that row.
        int[][] groups = {{R.id.ll_score, R.id.tv_score}, {R.id.ll_club, R.id.tv_club}, {R.id.ll_focus, R.id.tv_focus}};
        for (int[] group : groups) assertEquals(main.get().findViewById(group[0]), main.get().findViewById(group[1]).getParent());
        int[] rows = {R.id.tv_collect, R.id.ll_focus, R.id.ll_fans, R.id.ll_club, R.id.tv_garage, R.id.rl_message_center};
        // The expected HTML is aligned by index with rows; 收藏 lists both the article and the
        // series collected above.
        String[] shown = {"<ul><li><a href=\"/app_news_3.html\">宝马3系试驾：操控依旧出色</a></li><li><a href=\"/series/401.html\">宝马3系</a></li></ul>",
                "<ul><li>用户0032</li></ul>", "<ul><li>用户0032</li></ul>", "<ul><li>暂无</li></ul>", "<ul><li>暂无</li></ul>", "用户0032 回复：同意"};
        for (int i = 0; i < rows.length; i++) {
            Screens.pause();
            main.get().findViewById(rows[i]).performClick();
            Intent page = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(CommunityDetailsActivity.class.getName(), page.getComponent().getClassName());
            String url = loaded(open(CommunityDetailsActivity.class, page));
            // Each page is fetched with its own cookie, so it is served for the signed-in user.
            String html = Screens.served(url, CookieManager.getInstance().getCookie(url));
            assertTrue(html, html.contains(shown[i]));
        }
        // Pause and resume after visiting every page let the centre refresh and drop the dots.
        main.pause().resume();
        await("the dots gone", () -> !badge.isShown() && !main.get().findViewById(R.id.iv_dot).isShown());
        assertFalse(dotShown(main.get().messageTab));
    }

    /** Whether the bottom tab shows its red dot. */
    private static boolean dotShown(View tab) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the tab's exact runtime class, not on its
        // superclasses; otherwise NoSuchFieldException propagates.
        java.lang.reflect.Field dot = tab.getClass().getDeclaredField("dotShown");
        dot.setAccessible(true);
        return dot.getBoolean(tab);
    }

    /**
     * Every centre row, tapped after scrolling to it, starts the expected screen with the expected
     * title extra.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theCentresRowsOpenTheirScreens() throws Exception {
        Screens.signIn(backend, "13900000026");
        ActivityController<MainActivity> main = centre();
        View centre = main.get().findViewById(R.id.content);
        TextView level = main.get().findViewById(R.id.tv_profession);
        await("the user's level", () -> level.length() > 0);
        // Each row's word (等级's the level), scrolled to and tapped, opens its screen, the web pages with their titles.
        Object[][] rows = {{"个人资料", MePersonalActivity.class, null}, {"消息中心", CommunityDetailsActivity.class, "消息中心"},
                {null, IntegralPageActivity.class, "等级"}, {"车友会", CommunityDetailsActivity.class, "我的圈子"},
                {"关注", CommunityDetailsActivity.class, "我的关注"}, {"粉丝", CommunityDetailsActivity.class, "我的粉丝"},
                {"浏览历史", MyBrowsingHistoryActivity.class, null}, {"我的车库", CommunityDetailsActivity.class, "我的车库"},
                {"发布", MyPublishActivity.class, null}, {"收藏", CommunityDetailsActivity.class, "我的收藏"}};
        for (Object[] row : rows) {
            Screens.pause();
            // A row is found by its label text anywhere under the content view.
            Screens.tap(reach(row[0] == null ? level : Screens.text(centre, (String) row[0])));
            Intent opened = shadowOf(main.get()).getNextStartedActivity();
            assertNotNull(row[0] + " opens nothing", opened);
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            // For native screens both sides are null, so the check also proves no title extra was
            // passed.
            assertEquals(row[2], opened.getStringExtra("title"));
        }
    }

    /**
     * Resets a password by SMS, then checks the old password is refused and the new one signs in.
     */
    @Test
    public void aResetPasswordSignsInOnTheAccountScreen() throws Exception {
        Screens.signIn(backend, "13900000023");
        // The account stays registered but the app is now signed out.
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "cheshi_token", "");
        BackPasswordActivity reset = open(BackPasswordActivity.class, null);
        type(reset, R.id.et_phone, "13900000023");
        type(reset, R.id.et_graph_validate, "abcd");
        reset.findViewById(R.id.back_getcode).performClick();
        await("SMS code sent", () -> toast("短信已发送，请注意查收"));
        String code = logged("SMS code for 13900000023");
        type(reset, R.id.et_new_pw, "renewed23");
        // A mistyped code is refused, and the form stays with what was typed.
        type(reset, R.id.et_code, code + "0");
        reset.findViewById(R.id.back_confirm).performClick();
        await("wrong code refused", () -> toast("验证码错误"));
        // A refused code leaves the screen open with the form as typed.
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_code, code);
        reset.findViewById(R.id.back_confirm).performClick();
        await("reset", () -> toast("密码已重置，请登录"));

        MeLoginActivity login = open(MeLoginActivity.class, null);
        type(login, R.id.me_et_username, "13900000023");
        // A near-miss password must be refused like a wrong one.
        type(login, R.id.me_et_password, "renewed22");
        login.findViewById(R.id.me_ib_login).performClick();
        await("old or wrong password refused", () -> toast("账号或密码错误"));
        type(login, R.id.me_et_password, "renewed23");
        login.findViewById(R.id.me_ib_login).performClick();
        await("signed in", () -> toast("恭喜您登录成功"));
        assertFalse(token().isEmpty());
    }

    /**
     * Binds WeChat and Weibo on the account screen, then signs in through WeChat and expects the
     * same user.
     */
    @Test
    public void weChatBoundOnTheAccountScreenThenSignsThatUserIn() throws Exception {
        // Marks the WeChat client installed so its button goes on to bind and sign in.
        installed("com.tencent.mm");
        String mine = Screens.signIn(backend, "13900000024");
        BindAccountActivity bind = open(BindAccountActivity.class, null);
        TextView wechat = bind.findViewById(R.id.bt_wechat);
        // The bind state arrives asynchronously; 立即绑定 means the bind state has loaded and WeChat
        // is not yet bound.
        await("bind state loaded", () -> "立即绑定".equals(wechat.getText().toString()));
        // Each platform's word stands in its button's row.
        int[] rows = {R.id.bt_wechat, R.id.bt_qq, R.id.bt_sina};
        String[] words = {"微信", "QQ", "微博"};
        for (int i = 0; i < rows.length; i++) {
            // Each button's parent row holds exactly the platform word and the bind label, in that
            // order.
            assertEquals(List.of(words[i], "立即绑定"), FeedSearchCarScreensTest.texts((View) bind.findViewById(rows[i]).getParent()));
        }
        wechat.performClick();
        await("bound", () -> inDialog("绑定成功") != null);
        // The dialog must be dismissed before the button's new label is checked.
        inDialog("知道了").performClick();
        await("shown bound", () -> "已绑定".equals(wechat.getText().toString()));
        // Weibo binds on its own button too.
        TextView weibo = bind.findViewById(R.id.bt_sina);
        Screens.pause();
        weibo.performClick();
        await("Weibo bound", () -> inDialog("绑定成功") != null);
        inDialog("知道了").performClick();
        await("Weibo shown bound", () -> "已绑定".equals(weibo.getText().toString()));

        // Clears the token so the next sign-in starts signed out.
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "cheshi_token", "");
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.me_login_ib_weixin).performClick();
        await("signed in", () -> toast("恭喜您登录成功"));
        String uid = mine.substring(32, mine.length() - 32);
        // Both tokens carry the same uid between their 32-character ends, so the WeChat sign-in
        // reached the bound account.
        assertEquals(uid, token().substring(32, token().length() - 32));
    }

    /**
     * Opens other users' centres, checks their texts and links, then follows one, lists its fans
     * and sends a letter.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void othersCentresShowEachUser() throws Exception {
        // An author and a seeded commenter: the name, the intro or a reply quoting what it answers, and a listed article or comment that opens its article.
        String[][] users = {{String.valueOf(Math.abs("编辑部".hashCode())), "编辑部", "已发表3篇文章", "朗逸新款上市，售价小幅下调"},
                {"9001", "老司机", "@小白：新款配置怎么样？", "比老款多了全景影像"}};
        for (String[] user : users) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HisPersonalCenterActivity.class).putExtra("id", user[0]);
            HisPersonalCenterActivity centre = open(HisPersonalCenterActivity.class, intent);
            TextView title = centre.findViewById(R.id.toolbar_title);
            // The toolbar title shows the user's name once the profile has loaded.
            await(user[1] + " shown", () -> user[1].equals(title.getText().toString()));
            // With the avatar loaded, the texts under it stay on the screen.
            Screens.waitUntil("the avatar", () -> ((ImageView) centre.findViewById(R.id.iv_head)).getDrawable() != null);
            View root = centre.getWindow().getDecorView();
            Screens.waitUntil(user[1] + "'s texts on the screen", () -> Screens.text(root, user[2]) != null && Screens.onScreen(Screens.text(root, user[2]))
                    && Screens.text(root, user[3]) != null && Screens.onScreen(Screens.text(root, user[3])));
            Screens.tap(Screens.text(root, user[3]));
            Intent article = shadowOf(centre).getNextStartedActivity();
            assertEquals(NewDetaActivity.class.getName(), article.getComponent().getClassName());
            // Both users' listed items lead to the same article page.
            assertTrue(article.getStringExtra("url").endsWith("/app_news_1.html"));
        }
        // A user's thread shows among the user's rows and opens its page.
        HisPersonalCenterActivity poster = open(HisPersonalCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), HisPersonalCenterActivity.class).putExtra("id", "9002"));
        View rows = poster.getWindow().getDecorView();
        Screens.waitUntil("小白's thread", () -> Screens.text(rows, "年底优惠大不大？朗逸落地价分享") != null);
        Screens.tap(Screens.text(rows, "年底优惠大不大？朗逸落地价分享"));
        Intent thread = shadowOf(poster).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), thread.getComponent().getClassName());
        // The thread's URL serves the thread's own title.
        assertTrue(Screens.served(thread.getStringExtra("url")).contains("<h1>年底优惠大不大？朗逸落地价分享</h1>"));

        // Signed in, the user follows 编辑部 and is listed among its fans; a letter sent from its page is listed there.
        Screens.signIn(backend, "13900000031");
        // Opened after sign-in, so the follow button acts for the signed-in user.
        HisPersonalCenterActivity centre = open(HisPersonalCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), HisPersonalCenterActivity.class).putExtra("id", users[0][0]));
        Button follow = centre.findViewById(R.id.but_attention);
        // The profile's and the follow check's (365) answers set the follow button too: both are back before the tap.
        await("the centre's answers", () -> ((TextView) centre.findViewById(R.id.tv_fans_num)).length() > 0
                && !HttpLoader.pendingRequests.containsKey(365));
        Screens.tap(follow);
        // The button turns to 取消关注 once following.
        await("followed", () -> "取消关注".equals(follow.getText().toString()));
        Screens.tap(centre.findViewById(R.id.ll_fans));
        // The fans list now names the signed-in user.
        String fans = Screens.served(shadowOf(centre).getNextStartedActivity().getStringExtra("url"));
        assertTrue(fans, fans.contains("<li>用户0031</li>"));
        Screens.tap(centre.findViewById(R.id.but_letter));
        String letter = shadowOf(centre).getNextStartedActivity().getStringExtra("url");
        // The letter is sent by adding the URL-encoded content to the letter page's URL; the page
        // then lists it under the sender's name.
        assertTrue(Screens.served(letter + "&content=" + java.net.URLEncoder.encode("约个试驾", "UTF-8")).contains("<li>用户0031：约个试驾</li>"));
        assertTrue(Screens.onScreen(centre.findViewById(R.id.toolbar_back)));
        Screens.tap(centre.findViewById(R.id.toolbar_back));
        // The toolbar back finishes the screen.
        assertTrue(centre.isFinishing());
    }

    /**
     * Opens the good-content screen and waits for both recommended stories in its list.
     */
    @Test
    public void goodContentListsTheRecommendedOwnersStories() throws Exception {
        CarMarkGoodContentActivity screen = open(CarMarkGoodContentActivity.class, null);
        View list = screen.findViewById(R.id.recyclerView);
        await("stories listed", () -> Screens.text(list, "车主说：朗逸开了三年的真实感受") != null
                && Screens.text(list, "车主说：秦PLUS冬天怎么充电") != null);
        assertNotNull(list);
    }

    /**
     * Sends feedback from the centre's opinion row and finds the text in the backend log.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void feedbackIsSent() throws Exception {
        Screens.signIn(backend, "13900000025");
        ActivityController<MainActivity> main = centre();
        Screens.tap(reach(main.get().findViewById(R.id.rl_opinion)));
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SuggestBackActivity.class.getName(), opened.getComponent().getClassName());
        SuggestBackActivity feedback = open(SuggestBackActivity.class, opened);
        type(feedback, R.id.et_suggest, "希望增加二手车估价和置换功能");
        feedback.findViewById(R.id.tv_commit).performClick();
        await("sent", () -> toast("提交成功"));
        // A backend log line ends with the typed text, so the feedback reached the backend
        // unchanged.
        assertTrue(backend.log().stream().anyMatch(l -> l.endsWith("希望增加二手车估价和置换功能")));
    }

    /**
     * Enters base mode from the settings, checks the news list, then starts leaving base mode.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void baseModeChosenInTheSettingsListsTheNews() throws Exception {
        MeSetActivity settings = open(MeSetActivity.class, null);
        assertTrue(Screens.onScreen(settings.findViewById(R.id.tv_base_app)));
        Screens.tap(settings.findViewById(R.id.tv_base_app));
        Intent pattern = shadowOf(settings).getNextStartedActivity();
        assertEquals(BasePatternActivity.class.getName(), pattern.getComponent().getClassName());
        BasePatternActivity mode = open(BasePatternActivity.class, pattern);
        // The page says what it is, and its switch enters base mode.
        assertNotNull(Screens.text(mode.getWindow().getDecorView(), "基础模式"));
        assertTrue(Screens.onScreen(mode.findViewById(R.id.iv_selected)));
        // Tapping the switch starts BaseAPPActivity directly.
        Screens.tap(mode.findViewById(R.id.iv_selected));
        Intent base = shadowOf(mode).getNextStartedActivity();
        assertEquals(BaseAPPActivity.class.getName(), base.getComponent().getClassName());
        BaseAPPActivity news = open(BaseAPPActivity.class, base);
        View list = news.findViewById(R.id.rl_list);
        await("news listed", () -> Screens.text(list, "朗逸新款上市，售价小幅下调") != null
                && Screens.text(list, "秦PLUS年末优惠汇总") != null);
        // Under the listed news, the way out of base mode stays on the screen.
        assertTrue(Screens.onScreen(news.findViewById(R.id.tv_exit_base_app)));
        // The exit asks what 确定 does, and 确定 goes on to the consent that leaves base mode.
        news.findViewById(R.id.tv_exit_base_app).performClick();
        // Idling lets the exit's confirmation dialog show before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(inDialog("确定退出基础模式吗？"));
        inDialog("确定").performClick();
        // After 确定, idling again lets the consent dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(inDialog("同意"));
    }

    /**
     * Each of the settings' three document rows opens StaticPageActivity on a page titled to
     * match.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSettingsOpenTheAppsOwnDocuments() throws Exception {
        MeSetActivity settings = open(MeSetActivity.class, null);
        int[] rows = {R.id.me_setting_we, R.id.me_user_agreement, R.id.tv_privacy};
        String[] titles = {"关于我们", "用户服务协议", "隐私政策"};
        for (int i = 0; i < rows.length; i++) {
            Screens.pause();
            // The row is scrolled into view before the tap, as rows lower down start off the
            // screen.
            Screens.scrollTo(settings.findViewById(rows[i]));
            Screens.tap(settings.findViewById(rows[i]));
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(StaticPageActivity.class.getName(), page.getComponent().getClassName());
            // The expected titles are aligned by index with rows.
            assertTrue(Screens.served(page.getStringExtra("url")).contains("<h1>" + titles[i] + "</h1>"));
        }
    }

    /**
     * Shares the app through the share panel, then copies its link.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theCentreSharesTheAppThroughTheSharePanel() throws Exception {
        ActivityController<MainActivity> main = centre();
        Screens.tap(reach(main.get().findViewById(R.id.rl_share_app)));
        // Idling lets the panel dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog panel = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        String[] words = {"微信", "朋友圈", "QQ", "QQ空间"};
        // The first four items must read these words in this order.
        for (int i = 0; i < words.length; i++) assertEquals(words[i], panel.getListView().getAdapter().getItem(i).toString());
        // Item 0 is the first share target; the toast is awaited because the share finishes
        // asynchronously.
        shadowOf(panel).clickOnItem(0);
        Screens.waitUntil("shared", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("分享成功"));
        // The copied link names the app's channel.
        Screens.pause();
        Screens.tap(reach(main.get().findViewById(R.id.rl_share_app)));
        shadowOf(Looper.getMainLooper()).idle();
        // Item 4, after the four items checked above, is the one the copy check uses.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) main.get().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard link must end with &from=app.
        assertTrue(clip.getText().toString(), clip.getText().toString().endsWith("&from=app"));
    }
}
