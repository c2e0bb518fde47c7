package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.android.volley.toolbox.StringRequest;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.BaseAPPActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkAnchorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkAuthorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkGoodContentActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkRankInfoActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommonBrandActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewsCommentsParticularsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.PKActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.VerticalVideoActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.VideoCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity1;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentCarMarkContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentHomeNewContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentLiveContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentSmallVideoContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentVideoContent;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectChina;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectHaoHua;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectNewEnergy;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BaseDialog;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The home tab and its channels, videos, short videos and 车市号 page, the select-car tab's tools, the splash of a later launch and the patch check, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h640dp")
public class HomeVideoScreensTest extends ScreenTest {

    private static final String VIDEO = "https://api.autodiscounts.example/video/6.mp4";
    /**
     * The app keeps its preferences in one static object: each test starts from a fresh install's.
     * Frames come only as the clock is moved: the screens keep animations running (spinners,
     * banners), and the host's own frame clock would otherwise never let the main looper go idle.
     */
    @Before
    public void freshPreferences() {
        SharedPreferencesUitl.preferences = null;
        ShadowChoreographer.setPaused(true);
    }

    /**
     * A launch after the privacy dialog was agreed to, waited on until the splash has passed. The
     * select-car tab's ad request (code 373) is held back meanwhile: here its answer would come
     * before that tab has laid out the brand page it fills. The version check goes out from a
     * thread a second after the splash shows; it is waited for, so that its answer is not left for
     * a later test.
     */
    private MainActivity launchAfterConsent() throws InterruptedException {
        return launchAfterConsent(Robolectric.buildActivity(MainActivity.class));
    }

    private MainActivity launchAfterConsent(ActivityController<MainActivity> controller) throws InterruptedException {
        consentGiven();
        HttpLoader.pendingRequests.put(373, new StringRequest("http://127.0.0.1/", null, null));
        long checks = versionChecks();
        MainActivity main = open(controller);
        Screens.waitUntil("the splash passes", () -> main.findViewById(R.id.rl_splash).getVisibility() == View.GONE);
        HttpLoader.pendingRequests.remove(373);
        Screens.waitUntil("the version check", () -> versionChecks() > checks);
        return main;
    }

    private static void consentGiven() {
        SharedPreferencesUitl.putBoolean2(RuntimeEnvironment.getApplication(), "isBaseAPP", false);
        SharedPreferencesUitl.putInt2(RuntimeEnvironment.getApplication(), "code", 100);
        SharedPreferencesUitl.putBoolean2(RuntimeEnvironment.getApplication(), "privacy_status", true);
    }

    /** A later launch while the server can't be reached: the splash still gives way to the app. */
    @Test
    public void aLaterLaunchWithTheServerOutOfReachStillPassesTheSplash() throws Exception {
        int port = backend.port();
        backend.stop();
        try {
            consentGiven();
            MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
            Screens.waitUntil("the splash passes", () -> main.findViewById(R.id.rl_splash).getVisibility() == View.GONE);
        } finally {
            backend.start(port);
        }
    }

    private static long versionChecks() {
        return backend.log().stream().filter(l -> l.contains("/jike/public/version")).count();
    }

    private static void tapTab(MainActivity main, String title) throws InterruptedException {
        Screens.waitUntil("the channel " + title, () -> Screens.text(main.findViewById(R.id.content), title) != null);
        Screens.text(main.findViewById(R.id.content), title).performClick();
    }

    private static boolean shows(Activity activity, String text) {
        return Screens.text(activity.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void theHomeTabShowsItsChannelsAndTheNewestNews() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = launchAfterConsent(controller);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(0).performClick();
        Screens.waitUntil("news rows", () -> shows(main, "朗逸新款上市，售价小幅下调") && shows(main, "资讯"));
        assertTrue(shows(main, "视频"));
        assertTrue(shows(main, "导购"));
        // A hot story's row shows its count once: the plain count lies in the comment row the holder hides.
        View lavida = rowOf(Screens.text(main.findViewById(R.id.content), "朗逸新款上市，售价小幅下调"));
        assertTrue(lavida.findViewById(R.id.ll_comment).isShown() || !lavida.findViewById(R.id.tv_comment).isShown());
        authorsRowFollowTapped(main, page(main, FragmentHomeNewContent.class), R.id.mark_title);
        // Each 车市号 kind among the newest rows shows its work: no picture, three pictures as a work or as news, a video not shown as news.
        RecyclerView newest = ((EasyRecyclerView) page(main, FragmentHomeNewContent.class).findViewById(R.id.recyclerView)).getRecyclerView();
        for (String work : new String[]{"车主说：朗逸保养清单", "车主说：秦PLUS提车作业", "车主说：星越L自驾川西", "车主说：朗逸冬季冷启动"}) {
            draggedTo(newest, newest, work);
        }
        newest.scrollToPosition(0);
        playerPutBackIntoTheRow(controller, page(main, FragmentHomeNewContent.class), "凯美瑞双擎静态体验", R.id.iv_bigimage);
    }

    /**
     * A video row tapped, its player's page closed as Android closes it (the home stopped under it and resumed): the page puts the
     * list's player back into the row, over the row's picture at its height, and the row's title stays on the screen.
     */
    private static Intent playerPutBackIntoTheRow(ActivityController<MainActivity> controller, View page, String title, int picture) throws InterruptedException {
        ((AppBarLayout) controller.get().findViewById(R.id.appBarLayout)).setExpanded(false, false);
        RecyclerView list = ((EasyRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        draggedTo(list, page, title);
        list.scrollBy(0, rowOf(Screens.text(page, title)).getTop());
        Intent started = tappedRow(controller.get(), page, title);
        controller.pause().stop().restart().start().resume();
        View row = rowOf(Screens.text(page, title));
        ViewGroup container = row.findViewById(R.id.layoutContainer);
        Screens.waitUntil("the player back in the row", () -> container.getChildAt(0) instanceof IjkVideoView && !container.isLayoutRequested());
        assertEquals(row.findViewById(picture).getHeight(), container.getHeight());
        assertTrue(Screens.onScreen(Screens.text(row, title)));
        return started;
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Drags the list until a row that shows the title is laid out (in page, which holds the list). */
    private static void draggedTo(RecyclerView list, View page, String title) throws InterruptedException {
        Screens.waitUntil("the row " + title, () -> {
            if (Screens.text(page, title) != null) return true;
            list.scrollBy(0, 200);
            return false;
        });
    }

    /** Drags the list to the row (rowId) of an author's picture, a square, and 关注, as wide as its word, which a finger taps (signed out: the login opens); back to the top. */
    private static void authorsRowFollowTapped(MainActivity main, View page, int rowId) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = ((EasyRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        Screens.waitUntil("an author's row", () -> {
            if (page.findViewById(rowId) != null && page.findViewById(rowId).isShown()) return true;
            list.scrollBy(0, 200);
            return false;
        });
        View row = page.findViewById(rowId);
        View head = row.findViewById(R.id.iv_head);
        View follow = row.findViewById(R.id.tv_attention);
        assertTrue(head.getWidth() > 0 && Math.abs(head.getWidth() - head.getHeight()) <= 2 && follow.getWidth() < row.getWidth() / 3); // a round picture adds 2 px
        Screens.tap(follow);
        assertEquals("com.brarotro.AutoAllDiscounts.ui.activity.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.scrollToPosition(0);
    }

    /** The select-car tab once its popup ad is closed by its close, drawn under the loaded picture. */
    private MainActivity selectCarTab() throws InterruptedException {
        MainActivity main = launchAfterConsent();
        Screens.waitUntil("the popup ad", () -> main.getSupportFragmentManager().findFragmentByTag("tag") != null);
        Dialog ad = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag")).getDialog();
        Screens.waitUntil("its picture", () -> ((ImageView) ad.findViewById(R.id.iv_ad)).getDrawable() != null);
        View close = ad.findViewById(R.id.close);
        assertTrue(Screens.onScreen(close));
        Screens.tap(close);
        Screens.waitUntil("the ad closed", () -> main.getSupportFragmentManager().findFragmentByTag("tag") == null);
        return main;
    }

    @Test
    public void theSelectCarTabsToolsAreNamedForWhatTheyOpen() throws Exception {
        MainActivity main = selectCarTab();
        Screens.waitUntil("the brands", () -> shows(main, "比亚迪") && shows(main, "车型对比"));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the screens started before the taps
        }
        String[][] tools = {{"车型对比", PKActivity.class.getName(), "0"}, {"摩托车", TwoWheeledActivity.class.getName(), "2"},
                {"电瓶车", TwoWheeledActivity.class.getName(), "1"}};
        for (String[] tool : tools) {
            ButtonUtil.checkFastClick(0, 0);
            Screens.text(main.findViewById(R.id.content), tool[0]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(tool[0], tool[1], started.getComponent().getClassName());
            assertEquals(tool[0], Integer.parseInt(tool[2]), started.getIntExtra("mType", 0));
        }
    }

    @Test
    public void theSelectCarTabsNewEnergyLuxuryAndChinaPagesListTheirBrands() throws Exception {
        MainActivity main = selectCarTab();
        // {tab, page, a brand it lists with a tag the row shows, a brand it leaves out}
        Object[][] pages = {{"新能源", SelectNewEnergy.class, "比亚迪", "插电混动", "宝马"}, {"豪华车", SelectHaoHua.class, "宝马", "轿车", "大众"},
                {"中国品牌", SelectChina.class, "比亚迪", "纯电", "丰田"}};
        for (Object[] tab : pages) {
            Screens.tap(Screens.text(main.findViewById(R.id.tabs), (String) tab[0]));
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> kind = (Class<? extends Fragment>) tab[1];
            Screens.waitUntil("the rows of " + tab[0], () -> Screens.text(page(main, kind), (String) tab[2]) != null);
            View page = page(main, kind);
            assertTrue(tab[0] + "'s row", Screens.onScreen(Screens.text(page, (String) tab[2])));
            assertNotNull(tab[0] + "'s tag", Screens.text(page, (String) tab[3]));
            assertNull(tab[0] + " lists " + tab[4], Screens.text(page, (String) tab[4]));
        }
    }

    @Test
    public void eachHomeChannelListsItsOwnRows() throws Exception {
        MainActivity main = launchAfterConsent();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(0).performClick();
        tapTab(main, "导购");
        Screens.waitUntil("guides", () -> shows(main, "15万级SUV怎么选"));
        tapTab(main, "资讯");
        Screens.waitUntil("news", () -> shows(main, "朗逸新款上市，售价小幅下调"));
        // The channel's banner shows a picture with room; a side of the PK vote, under the news, is counted once voted for.
        View news = page(main, FragmentContent.class);
        Screens.waitUntil("the banner's picture", () -> {
            View banner = news.findViewById(R.id.viewpager);
            return banner != null && banner.findViewById(R.id.iv) != null && Screens.onScreen(banner.findViewById(R.id.iv));
        });
        androidx.recyclerview.widget.RecyclerView list = ((EasyRecyclerView) news.findViewById(R.id.recyclerView)).getRecyclerView();
        Screens.waitUntil("the PK vote", () -> {
            list.scrollBy(0, 200);
            return Screens.text(news, "10万级家用轿车，你选谁？") != null;
        });
        View pk = rowOf(Screens.text(news, "10万级家用轿车，你选谁？"));
        TextView vote = pk.findViewById(R.id.tv_vote_L);
        vote.performClick();
        Screens.waitUntil("the vote", () -> "已投票".contentEquals(vote.getText()));
        assertTrue(Screens.served(Screens.HOST + "/pk/vote/51.html").contains("朗逸 1票"));
        tapTab(main, "视频");
        Screens.waitUntil("videos", () -> shows(main, "凯美瑞双擎静态体验"));
        assertTrue(shows(main, "银河E5上手视频"));
        // A video row names its category, not the channel's key.
        View row = rowOf(Screens.text(main.findViewById(R.id.content), "凯美瑞双擎静态体验"));
        assertEquals("视频", ((android.widget.TextView) row.findViewById(R.id.tv_video_type)).getText().toString());
        assertEquals("03:25", ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());
        assertFalse(shows(main, "video"));
    }

    @Test
    public void theHomeTabsToolGridOpensItsScreenAndTheLiveChannelABroadcast() throws Exception {
        MainActivity main = launchAfterConsent();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(0).performClick();
        Screens.waitUntil("the tools", () -> main.findViewById(R.id.rv_tool) != null && Screens.text(main.findViewById(R.id.rv_tool), "经销商") != null);
        View tools = main.findViewById(R.id.rv_tool);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the screens started before the taps
        }
        assertTrue(Screens.onScreen(Screens.text(tools, "经销商")));
        Screens.tap(Screens.text(tools, "经销商"));
        assertEquals(CommonBrandActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The page tools lie past the grid's edge: 加油优惠 opens the stand-in's gas stations.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tools.scrollBy(400, 0);
        Screens.pause();
        assertTrue(Screens.onScreen(Screens.text(tools, "加油优惠")));
        Screens.tap(Screens.text(tools, "加油优惠"));
        Intent gas = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), gas.getComponent().getClassName());
        assertTrue(Screens.served(gas.getStringExtra("url")).contains("加油站"));

        tapTab(main, "直播");
        Screens.waitUntil("the broadcasts", () -> page(main, FragmentLiveContent.class) != null
                && Screens.text(page(main, FragmentLiveContent.class), "朗逸新款到店直播看车") != null);
        Intent live = tappedRow(main, page(main, FragmentLiveContent.class), "朗逸新款到店直播看车");
        assertEquals(LiveWebViewActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(Screens.served(live.getStringExtra("url")).contains("直播中"));
    }

    @Test
    public void aVideoTappedInTheVideoChannelPlays() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = launchAfterConsent(controller);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(0).performClick();
        tapTab(main, "视频");
        Screens.waitUntil("videos", () -> Screens.text(page(main, FragmentVideoContent.class), "凯美瑞双擎静态体验") != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the screens started before the tap
        }
        Intent started = playerPutBackIntoTheRow(controller, page(main, FragmentVideoContent.class), "凯美瑞双擎静态体验", R.id.iv_video);
        assertEquals("6", started.getStringExtra("id"));
        Screens.signIn(backend, "13900006601");
        @SuppressWarnings("unchecked")
        Activity player = open(Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started));
        IjkVideoView video = player.findViewById(R.id.ijk);
        Screens.waitUntil("the video playing", video::isPlaying);
        assertEquals(VIDEO, video.getUrl());
        commentsAndReplyTapped((FragmentActivity) player, "油耗多少？");
        // The other player (on wifi) has the same buttons.
        commentsAndReplyTapped(open(Robolectric.buildActivity(WebVideoPlayActivity1.class, started)), "保养贵吗？");
    }

    /**
     * The player at a video's height with the title under it on the screen;
     * a comment's 回复 under the related videos and the comments, tapped where the page scrolls it into view, and 评论 in the bar under the page;
     * a comment written by 写评论 under the page is listed with the others.
     */
    private static void commentsAndReplyTapped(FragmentActivity player, String comment) throws InterruptedException {
        View rows = player.findViewById(R.id.lv_about_video);
        Screens.waitUntil("the video's comment", () -> Screens.text(rows, "双擎很安静") != null);
        View video = player.findViewById(R.id.ijk);
        assertTrue(video.getHeight() > video.getWidth() / 2 && Screens.onScreen(player.findViewById(R.id.video_title)));
        View reply = Screens.text((View) Screens.text(rows, "双擎很安静").getParent(), "回复");
        Screens.scrollTo(reply);
        assertTrue(Screens.onScreen(reply));
        Screens.tap(reply);
        Screens.waitUntil("the reply box", () -> player.getSupportFragmentManager().findFragmentByTag("comment") != null);
        BaseDialog box = (BaseDialog) player.getSupportFragmentManager().findFragmentByTag("comment");
        assertEquals("回复 小白的评论：", ((EditText) box.contentView.findViewById(R.id.et_comments)).getHint().toString());
        box.dismiss();

        // 评论 and 分享 stand in the bar under the page, beside 写评论.
        View comments = player.findViewById(R.id.tv_ping);
        assertTrue(Screens.onScreen(comments) && Screens.onScreen(player.findViewById(R.id.imgbtn_right)));
        Screens.tap(comments);
        Intent all = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoCommentsActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("6", all.getStringExtra("id"));

        View write = player.findViewById(R.id.tv_write_comment);
        assertTrue(Screens.onScreen(write));
        Screens.tap(write);
        Screens.publish(player, comment);
        Screens.waitUntil("the comment listed", () -> Screens.text(rows, comment) != null);
    }

    @Test
    public void theHomeTabsShortVideosOpenTheTappedOneOnTheWholeScreen() throws Exception {
        MainActivity main = launchAfterConsent();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(0).performClick();
        tapTab(main, "小视频");
        Screens.waitUntil("short videos", () -> shortVideos(main) != null && Screens.text(shortVideos(main), "银河E5上手视频") != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the screens started before the tap
        }
        Intent started = tappedRow(main, shortVideos(main), "银河E5上手视频");
        assertEquals(VerticalVideoActivity.class.getName(), started.getComponent().getClassName());
        VerticalVideoActivity player = open(Robolectric.buildActivity(VerticalVideoActivity.class, started));
        Screens.waitUntil("the tapped video's series", () -> shows(player, "银河E5"));
        View screen = player.getWindow().getDecorView();
        Screens.waitUntil("the video laid out", () -> videoView(screen) != null && videoView(screen).getWidth() > 0);
        IjkVideoView video = videoView(screen);
        assertTrue(video.getUrl().endsWith("/video/7.mp4"));
        assertEquals(screen.getWidth(), video.getWidth());
        assertEquals(screen.getHeight(), video.getHeight());

        // A comment's 查看全部 among the video's comments opens its replies in a sheet: the author's picture is a square beside the name,
        // the last reply is reached by scrolling under the sheet's title bar, and its back closes the sheet.
        Screens.signIn(backend, "13900006702");
        String publish = Screens.HOST + "/youhui/comments/index/publish";
        Screens.call(true, publish, Screens.params("id", "7", "content", "能跑多远？", "type", "cheshihao"), NewStatus.class);
        NewsComment1 listed = (NewsComment1) Screens.call(false, Screens.HOST + "/youhui/comments/channel/list", Screens.params("id", "7"), NewsComment1.class);
        for (String reply : new String[]{"四百公里", "冬天三百", "高速两百八", "开空调少一成", "市区更远"}) {
            Screens.call(true, publish, Screens.params("id", "7", "content", reply, "type", "cheshihao", "pid", String.valueOf(listed.getData().getList().get(0).getId())), NewStatus.class);
        }
        Screens.tap(((View) Screens.text(screen, "@ 视频组").getParent().getParent()).findViewById(R.id.tv_comment));
        Screens.waitUntil("the comment's replies link", () -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看全部5条评论 >") != null);
        assertTrue(Screens.onScreen(ShadowDialog.getLatestDialog().findViewById(R.id.imgbtn_left)));
        // The comments run longer than the sheet: the list scrolls in the room left, and 发布 stays on screen under it.
        RecyclerView sheetList = ((EasyRecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue(sheetList.computeVerticalScrollRange() > sheetList.getHeight() && Screens.onScreen(ShadowDialog.getLatestDialog().findViewById(R.id.on_publish)));
        Screens.tap(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看全部5条评论 >"));
        Screens.waitUntil("the replies' sheet", () -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "市区更远") != null);
        Dialog replies = ShadowDialog.getLatestDialog();
        View head = replies.findViewById(R.id.iv_head);
        assertTrue(head.getWidth() == head.getHeight() && head.getWidth() < 200);
        View last = Screens.text(replies.getWindow().getDecorView(), "市区更远");
        Screens.scrollTo(last);
        assertTrue(Screens.onScreen(last) && Screens.onScreen(replies.findViewById(R.id.imgbtn_left)));
        Screens.tap(replies.findViewById(R.id.imgbtn_left));
        Screens.waitUntil("the sheet closed", () -> !replies.isShowing());

        // The author's name opens the author's page, which names the author.
        Screens.tap(Screens.text(screen, "@ 视频组"));
        HisPersonalCenterActivity author = open(HisPersonalCenterActivity.class, shadowOf(player).getNextStartedActivity());
        Screens.waitUntil("the author's name", () -> "视频组".contentEquals(((TextView) author.findViewById(R.id.toolbar_title)).getText()));
    }

    /** The 小视频 channel's page (the 视频 and 最新 pages show the same titles). */
    private static View shortVideos(MainActivity main) {
        return page(main, FragmentSmallVideoContent.class);
    }

    /** A home channel's page of the kind. */
    private static View page(MainActivity main, Class<? extends Fragment> kind) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (kind.isInstance(page)) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    @Test
    public void theCheshihaoPagesToolsOpenTheirScreensAndAColumnNarrowsItsWorks() throws Exception {
        MainActivity main = launchAfterConsent();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(0).performClick();
        tapTab(main, "车市号");
        Screens.waitUntil("the works", () -> page(main, FragmentCarMarkContent.class) != null
                && Screens.text(page(main, FragmentCarMarkContent.class), "朗逸新款上市，售价小幅下调") != null);
        View page = page(main, FragmentCarMarkContent.class);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the screens started before the taps
        }
        Intent anchors = null;
        String[][] tools = {{"作者", CarMarkAuthorActivity.class.getName()}, {"排行榜", CarMarkRankInfoActivity.class.getName()},
                {"主播", CarMarkAnchorActivity.class.getName()}, {"优质内容", CarMarkGoodContentActivity.class.getName()}};
        for (String[] tool : tools) {
            assertTrue(tool[0], Screens.onScreen(Screens.text(page, tool[0])));
            Screens.tap(Screens.text(page, tool[0]));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(tool[0], tool[1], started.getComponent().getClassName());
            anchors = "主播".equals(tool[0]) ? started : anchors;
        }
        Activity anchorList = open(Robolectric.buildActivity(CarMarkAnchorActivity.class, anchors));
        Screens.waitUntil("the anchors", () -> shows(anchorList, "编辑部"));
        View anchor = anchorList.findViewById(R.id.iv_head);
        assertTrue(anchor.getWidth() > 0 && Math.abs(anchor.getWidth() - anchor.getHeight()) <= 2); // a square picture (it was a 2 px strip)
        authorsRowFollowTapped(main, page, R.id.gv_news_series);

        // An article opens with its comments' preview; a comment written by its 写评论 joins them, and its back arrow closes it.
        Screens.signIn(backend, "13900006701");
        NewDetaActivity article = open(NewDetaActivity.class, tappedRow(main, page, "朗逸新款上市，售价小幅下调"));
        Screens.waitUntil("the article's comments", () -> Screens.text(article.findViewById(R.id.lv_list), "朗逸还是这么省心") != null);
        // The back arrow stands in the bar over the article, on screen as it opens.
        View back = article.findViewById(R.id.imgbtn_left);
        assertTrue(Screens.onScreen(back));
        assertTrue(Screens.onScreen(article.findViewById(R.id.tv_write_comment)));
        Screens.tap(article.findViewById(R.id.tv_write_comment));
        Screens.publish(article, "什么时候到店？");
        Screens.waitUntil("the comment listed", () -> Screens.text(article.findViewById(R.id.lv_list), "什么时候到店？") != null);
        // A link in the article whose address holds "callback" but no type opens nothing.
        android.webkit.WebView body = article.findViewById(R.id.web_content);
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "https://a.carhub.example/callback/?id=3"));
        // One with a type opens that news, which the first parameter names.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "https://a.carhub.example/callback/?type=news&value1=5"));
        assertEquals("5", shadowOf(article).getNextStartedActivity().getStringExtra("id"));
        // The article over the main screen: its task holds two screens.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        shadowOf((ActivityManager) article.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        Screens.tap(back);
        assertTrue(article.isFinishing());
        assertNull(shadowOf(article).getNextStartedActivity());

        // The 视频 column lists the videos alone; one opens its player with its title (not the video channel's video:
        // the player keeps what it plays for later tests).
        Screens.tap(Screens.text(page, "视频"));
        Screens.waitUntil("the videos alone", () -> Screens.text(page, "凯美瑞双擎静态体验") != null
                && Screens.text(page, "朗逸新款上市，售价小幅下调") == null);
        // The second video lies under the first one's picture: the list scrolls to it.
        ((EasyRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView().scrollToPosition(2);
        Intent video = tappedRow(main, page, "银河E5上手视频");
        assertEquals(WebVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        WebVideoPlayActivity player = open(WebVideoPlayActivity.class, video);
        TextView title = player.findViewById(R.id.video_title);
        Screens.waitUntil("the video's title", () -> "银河E5上手视频".contentEquals(title.getText()));

        // A comment written on the video's comments page, opened by the player's 评论, is listed there.
        Screens.tap(player.findViewById(R.id.tv_ping));
        VideoCommentsActivity comments = open(VideoCommentsActivity.class, shadowOf(player).getNextStartedActivity());
        Screens.waitUntil("写评论", () -> Screens.onScreen(comments.findViewById(R.id.tv_write_comment)));
        Screens.tap(comments.findViewById(R.id.tv_write_comment));
        Screens.publish(comments, "续航怎么样？");
        Screens.waitUntil("the comment listed", () -> Screens.text(comments.findViewById(R.id.recyclerView), "续航怎么样？") != null);

        // With four replies under it, the player on wifi lists the comment, and its 查看全部 opens the reply page, which shows it with the replies.
        NewsComment1 listed = (NewsComment1) Screens.call(false, Screens.HOST + "/youhui/comments/channel/list", Screens.params("id", "7"), NewsComment1.class);
        for (String reply : new String[]{"还不错", "冬天打八折", "快充要多久？", "送充电桩吗？"}) {
            Screens.call(true, Screens.HOST + "/youhui/comments/index/publish", Screens.params("id", "7", "content", reply, "type", "cheshihao",
                    "pid", String.valueOf(listed.getData().getList().get(0).getId())), NewStatus.class);
        }
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent onWifi = tappedRow(main, page, "银河E5上手视频");
        assertEquals(WebVideoPlayActivity1.class.getName(), onWifi.getComponent().getClassName());
        WebVideoPlayActivity1 wifiPlayer = open(WebVideoPlayActivity1.class, onWifi);
        View rows = wifiPlayer.findViewById(R.id.lv_about_video);
        Screens.waitUntil("the work's comment", () -> Screens.text(rows, "续航怎么样？") != null && Screens.text(rows, "查看全部4条评论 >") != null);
        Screens.scrollTo(Screens.text(rows, "查看全部4条评论 >"));
        Screens.tap(Screens.text(rows, "查看全部4条评论 >"));
        Intent replies = shadowOf(wifiPlayer).getNextStartedActivity();
        assertEquals("cheshihao", replies.getStringExtra("type"));
        NewsCommentsParticularsActivity replyPage = open(NewsCommentsParticularsActivity.class, replies);
        Screens.waitUntil("the comment and its replies", () -> "续航怎么样？".contentEquals(((TextView) replyPage.findViewById(R.id.tv_content)).getText())
                && Screens.text(replyPage.findViewById(R.id.lv_all_reply), "送充电桩吗？") != null);
        // The author's picture is a square beside the name; the last reply's 回复 is reached by scrolling under the title bar.
        View head = replyPage.findViewById(R.id.iv_head);
        assertTrue(head.getWidth() == head.getHeight() && head.getWidth() < 200);
        View lastReply = (View) Screens.text(replyPage.findViewById(R.id.lv_all_reply), "送充电桩吗？").getParent();
        View answer = lastReply.findViewById(R.id.tv_reply);
        Screens.scrollTo(answer);
        assertTrue(Screens.onScreen(answer) && Screens.onScreen(replyPage.findViewById(R.id.imgbtn_left)));
        Screens.tap(answer);
        Screens.waitUntil("the reply's box", () -> replyPage.getSupportFragmentManager().findFragmentByTag("comment") != null);
    }

    @Test
    public void aCheshihaoVideoOpensByFingerAfterTheColumnsSwitchAndAfterItsPlayerCloses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = launchAfterConsent(controller);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(0).performClick();
        tapTab(main, "车市号");
        Screens.waitUntil("the works", () -> page(main, FragmentCarMarkContent.class) != null
                && Screens.text(page(main, FragmentCarMarkContent.class), "朗逸新款上市，售价小幅下调") != null);
        View page = page(main, FragmentCarMarkContent.class);
        for (int time = 0; time < 2; time++) {
            for (String column : new String[]{"视频", "全部", "视频"}) {
                Screens.touch(Screens.text(page, column));
                Screens.waitUntil("the column " + column, () -> !HttpLoader.pendingRequests.containsKey(308)
                        && (Screens.text(page, "朗逸新款上市，售价小幅下调") == null) == "视频".equals(column));
            }
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the screens started before the tap
            }
            // A swipe up folds the home's top away (its ads come as they load), so the row stands whole on the screen;
            // the finger comes on the video's picture, over which the list's player lies once back from the player.
            ((AppBarLayout) main.findViewById(R.id.appBarLayout)).setExpanded(false, false);
            View row = rowOf(Screens.text(page, "凯美瑞双擎静态体验"));
            Screens.touch(row.findViewById(R.id.iv_bigimage));
            assertEquals(WebVideoPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The player over the home stops it (the home's window lays out again only then); closed, the home comes back.
            controller.pause().stop().restart().start().resume();
        }
    }

    /** What a row's tap starts: a tap while the list lays out a new page finds no row position and is dropped, so tapped again. */
    private static Intent tappedRow(MainActivity main, View list, String text) {
        Intent started = null;
        for (int i = 0; i < 20 && started == null; i++) {
            Screens.clickRow(list, text);
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    private static IjkVideoView videoView(View view) {
        if (view instanceof IjkVideoView) {
            return (IjkVideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            IjkVideoView found = videoView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFirstLaunchWhosePrivacyIsDeclinedOffersTheBaseMode() throws Exception {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        Screens.waitUntil("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn) != null);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));
        Screens.waitUntil("the base mode's offer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_base_app) != null);
        View offer = ShadowDialog.getLatestDialog().findViewById(R.id.tv_base_app);
        Screens.waitUntil("laid out", () -> offer.getHeight() > 0);
        Screens.tap(offer);
        assertEquals(BaseAPPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFirstLaunchFetchesThePatchOnceAndTheNextLaunchDoesNot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(Robolectric.buildActivity(MainActivity.class));
        Screens.waitUntil("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Screens.waitUntil("the patch stored", () -> "1.0.1".equals(SharedPreferencesUitl.getString(RuntimeEnvironment.getApplication(), "Tinker_version", "")));
        assertTrue(backend.log().stream().anyMatch(l -> l.contains("/jike/public/version") && l.contains("version=1.0.0")));
        long downloads = backend.log().stream().filter(l -> l.contains("patch_1.0.1.apk")).count();
        assertEquals(1, downloads);

        int before = backend.log().size();
        launchAfterConsent();
        Screens.waitUntil("the next check", () -> backend.log().subList(before, backend.log().size()).stream()
                .anyMatch(l -> l.contains("/jike/public/version") && l.contains("version=1.0.1")));
        long settle = System.currentTimeMillis() + 1000;
        Screens.waitUntil("a moment", () -> System.currentTimeMillis() > settle);
        assertEquals(downloads, backend.log().stream().filter(l -> l.contains("patch_1.0.1.apk")).count());
    }
}
