/*
 * Drives the app's review, my-lists and community screens under Robolectric against the test
 * server that ScreenTest starts for the class, signing in through Screens.signIn where a user is
 * needed. Each test builds real activities from the intents the previous screen started. It waits
 * through Screens.waitUntil for the server's answers to show, then taps or drags as a user would.
 * The screen size is switched with RuntimeEnvironment.setQualifiers just before an activity is
 * built, so only activities built afterwards take that size. Pending requests are awaited or
 * cancelled between screens because the app drops a request whose code is still out.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.HOST;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.call;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.clickRow;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.params;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.signIn;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.text;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.WebNewsInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsPublishCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyBrowsingHistoryActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyPublishActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.OwnersCommentsActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.OwnersCommentsDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;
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

/** Owner reviews written and read, and the user's lists of what they wrote and read, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h1600dp")
public class ReviewsMyListsScreensTest extends ScreenTest {

    /**
     * Runs before each test, next to ScreenTest's tap guard: it nulls the static preferences field
     * of SharedPreferencesUitl and cancels every request code still pending, so no earlier test's
     * request blocks one with the same code.
     */
    @Before
    public void freshPreferences() {
        SharedPreferencesUitl.preferences = null;
        Screens.freeRequestCodes();
    }

    /** The review screen of a series, as the series page's 车主说 tool opens it. */
    static OwnersCommentsActivity1 reviews(String series) {
        // Only the id extra varies between calls; name and oil are put as empty strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnersCommentsActivity1.class).putExtra("id", series).putExtra("name", "").putExtra("oil", "");
        // setup() takes the screen through create, start and resume, so its first requests go out
        // before this returns; the screen is not passed to keep(), so closeScreens leaves it
        // alone.
        return Robolectric.buildActivity(OwnersCommentsActivity1.class, intent).setup().get();
    }

    /**
     * Consumes the next intent that from started, checks that it names type and builds that screen
     * from it; if nothing was started the intent is null and getComponent throws, which is why the
     * first test peeks first.
     */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page of the tab shown: the pager's neighbouring tabs are laid out beside it, off the screen. */
    private static View shownTab(View root) {
        // Each page sits at its own offset inside the pager, and the shown one's left edge equals
        // the pager's scrollX: with a 1080px pager and tab 1 shown, scrollX is 1080 and the child
        // laid out at 1080 is returned.
        ViewPager pager = root.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        // No child matches before layout or while the pager is between pages; dragTo's wait treats
        // that as not ready yet.
        return null;
    }

    /** Drags the review list up, as a finger does, until the row's text shows whole within the list; that text. */
    private static TextView dragTo(View root, String text) throws InterruptedException {
        // The first review's text anchors the list: the RecyclerView is that text's third ancestor
        // and a row is its second, a nesting the tests below also rely on.
        waitUntil("the shown tab's reviews", () -> shownTab(root) != null && text(shownTab(root), "省油，空间大") != null);
        RecyclerView rows = (RecyclerView) text(shownTab(root), "省油，空间大").getParent().getParent().getParent();
        Rect seen = new Rect();
        // Each failed pass scrolls 20px and lets waitUntil run 20ms of frames before looking
        // again, so up to 1500 passes can cover 30000px; the text counts only when its whole
        // height is visible, not clipped by the list's edge.
        waitUntil(text + " within the list", () -> {
            TextView found = text(rows, text);
            if (found != null && Screens.onScreen(found) && found.getGlobalVisibleRect(seen) && seen.height() == found.getHeight()) {
                return true;
            }
            rows.scrollBy(0, 20);
            return false;
        });
        // Looked up afresh after the scrolling, since rows may have been rebound to other data
        // while the list moved.
        return text(rows, text);
    }

    /** Taps the dialog's button that shows text. */
    private static void tapDialog(String text) {
        // ShadowDialog.getLatestDialog is the last dialog shown by any screen, so this is called
        // right after the tap that opens it.
        View button = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
    }

    /** The review form opened from a series' reviews, both its pages filled as a user does, 发布 in sight. */
    static ActivityController<CarsPublishCommentsActivity> filledReviewForm(OwnersCommentsActivity1 langyi) throws InterruptedException {
        // The edit button starts the form; the started intent is read only after the qualifiers
        // below are set, so the form is built at the smaller size.
        langyi.findViewById(R.id.ib_edit).performClick();
        // The form on a 360x640dp screen.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        Intent opened = shadowOf(langyi).getNextStartedActivity();
        assertEquals(CarsPublishCommentsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CarsPublishCommentsActivity> screen = Robolectric.buildActivity(CarsPublishCommentsActivity.class, opened).setup();
        CarsPublishCommentsActivity form = screen.get();
        View decor = form.getWindow().getDecorView();
        DrawerLayout drawer = form.findViewById(R.id.drl_cars_publish);
        // Sized to the decor after setup; drawing into it on each wait pass runs the drawer's
        // animation frames.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        form.findViewById(R.id.rl_cars_model).performClick();
        // The drawer slides in as it is drawn.
        waitUntil("the models in the open drawer", () -> {
            decor.draw(new Canvas(frame));
            return drawer.isDrawerOpen(Gravity.RIGHT) && text(decor, "2026款 1.5L 自动豪华版") != null;
        });
        ListView models = form.findViewById(R.id.lv_condition);
        // Position 1 selects the list's second entry, whose model text the next line checks on the
        // form.
        models.performItemClick(models.getChildAt(1), 1, models.getItemIdAtPosition(1));
        assertEquals("2026款 1.5L 自动豪华版", ((TextView) form.findViewById(R.id.tv_cars_model)).getText().toString());
        ((EditText) form.findViewById(R.id.et_prices)).setText("12.8");
        ((EditText) form.findViewById(R.id.et_mileage)).setText("3000");
        ((EditText) form.findViewById(R.id.et_use_oil)).setText("6.3");
        form.findViewById(R.id.rl_time).performClick();
        // The time row opens a dialog; confirming it keeps the value it shows.
        tapDialog("确定");
        form.findViewById(R.id.rl_site).performClick();
        waitUntil("the provinces", () -> text(decor, "上海") != null);
        ExpandableListView places = form.findViewById(R.id.cars_right);
        // The first place in the list; the site row then reads 上海.
        places.performItemClick(places.getChildAt(0), 0, places.getItemIdAtPosition(0));
        assertEquals("上海", ((TextView) form.findViewById(R.id.tv_site)).getText().toString());
        // The drawer slides shut as frames are drawn; while it shows, a tap on the page only closes it.
        waitUntil("the drawer closed", () -> {
            decor.draw(new Canvas(frame));
            return !drawer.isDrawerVisible(Gravity.RIGHT);
        });

        // Reached only once the drawer is gone, since a tap while it still shows would only close
        // it.
        form.findViewById(R.id.tv_next).performClick();
        waitUntil("the second page", () -> form.findViewById(R.id.et_satisfied) != null && form.findViewById(R.id.et_satisfied).isShown());
        ((EditText) form.findViewById(R.id.et_satisfied)).setText("动力线性");
        ((EditText) form.findViewById(R.id.et_no_satisfied)).setText("后排略挤");
        ((EditText) form.findViewById(R.id.et_space)).setText("头部空间够用");
        // The seven free-text notes all get the same long text.
        for (int note : new int[]{R.id.et_power, R.id.et_control, R.id.et_oil, R.id.et_comfortableness, R.id.et_ratio, R.id.et_appearance, R.id.et_trim}) {
            ((EditText) form.findViewById(note)).setText("开了三个月，城市和高速都跑过，这一项和买车前预想的差不多，整体满意。");
        }
        // A finger on 空间's third star rates 3.
        assertNotNull(text(form.findViewById(R.id.rl_space_tag), "空间"));
        BaseRatingBar space = form.findViewById(R.id.rb_space);
        // The touch lands at half the bar's width and height, so a 600px bar is touched at x=300;
        // the review's page later reads the rating back as exactly 3.
        float third = space.getWidth() / 2f;
        // Down and up at one point with no move between them, as a single tap.
        space.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, third, space.getHeight() / 2f, 0));
        space.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, third, space.getHeight() / 2f, 0));
        View publish = form.findViewById(R.id.but_publish);
        // Screens.scrollTo swipes the form's scroll view until the button's bottom is within the
        // window, then the assertion confirms it.
        Screens.scrollTo(publish);
        assertTrue(Screens.onScreen(publish));
        // Returns the controller rather than the activity, so a caller can still drive the form's
        // lifecycle.
        return screen;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void ownerReviewsOfTwoSeriesShowAndAWrittenOneIsReadBack() throws Exception {
        // signIn stores the session token in preferences, so screens built afterwards send it.
        signIn(backend, "13900000201");
        OwnersCommentsActivity1 langyi = reviews("101");
        View root = langyi.findViewById(android.R.id.content);
        // Waiting for both the text and the date makes sure the first row is fully bound before
        // the second screen opens.
        waitUntil("the series' first review", () -> text(root, "省油，空间大") != null && text(root, "2026-10-02") != null);
        // Both screens ask with the same request codes, and the app drops a request while its code is out.
        waitUntil("the first screen's requests back", () -> HttpLoader.pendingRequests.isEmpty());
        // A second series, built while the first screen stays alive.
        OwnersCommentsActivity1 qin = reviews("301");
        waitUntil("the other series' reviews", () -> text(qin.findViewById(android.R.id.content), "油耗极低") != null);
        while (shadowOf(langyi).getNextStartedActivity() != null) ;
        // 车主李's review lies below the first one, reached as a finger drags the list.
        Screens.tap(dragTo(root, "配置够用"));
        // The loop above drained every intent started so far, so this one is the tap's: the
        // details screen for review r2.
        Intent review = shadowOf(langyi).getNextStartedActivity();
        assertEquals(OwnersCommentsDetailsActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("r2", review.getStringExtra("id"));

        // The form is opened from the first series' screen and left on its second page with 发布
        // visible.
        CarsPublishCommentsActivity form = filledReviewForm(langyi).get();
        Screens.tap(form.findViewById(R.id.but_publish));
        // The lists after it on the class's tall screen.
        RuntimeEnvironment.setQualifiers("w360dp-h1600dp");
        // Publishing starts the user's list only after the server answers; peeking leaves the
        // intent queued for next() to consume.
        waitUntil("the user's reviews opened", () -> shadowOf(form).peekNextStartedActivity() != null);
        MyPublishActivity mine = next(form, MyPublishActivity.class);
        View list = mine.findViewById(android.R.id.content);
        // ISO form, as the list prints its dates.
        String today = java.time.LocalDate.now().toString();
        waitUntil("the review listed", () -> text(list, "动力线性") != null && text(list, "2026款 1.5L 自动豪华版") != null && text(list, today) != null);

        // clickRow first idles so the list lays out, then clicks the row that holds the text.
        clickRow(list, "动力线性");
        // The review's page with its notes, on a phone held sideways (640x360dp).
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-xxhdpi");
        // Built after the sideways qualifiers, so only this page takes that size.
        OwnersCommentsDetailsActivity detail = next(mine, OwnersCommentsDetailsActivity.class);
        View page = detail.findViewById(android.R.id.content);
        waitUntil("the review's page", () -> text(page, "后排略挤") != null && text(page, "头部空间够用") != null && text(page, "上海") != null);
        // A delta of 0 demands exactly the rating given on the form.
        assertEquals(3f, ((BaseRatingBar) detail.findViewById(R.id.rb_space)).getRating(), 0f);
        // It scrolls under its title bar down to 点赞, which a finger taps.
        View like = detail.findViewById(R.id.rl_zan);
        ImageView liked = detail.findViewById(R.id.iv_zan);
        // The scroll is retried while pictures loading later push 点赞 off the screen; it passes
        // only once layout has settled with both 点赞 and the title bar's left button on screen.
        waitUntil("点赞 on the screen with the title bar", () -> {
            Screens.scrollTo(like);
            return !page.isLayoutRequested() && Screens.onScreen(like) && Screens.onScreen(detail.findViewById(R.id.imgbtn_left));
        });
        Screens.tap(like);
        // The drawable's source resource shows the liked state, since the image itself is not
        // compared.
        waitUntil("liked", () -> liked.getDrawable() != null && shadowOf(liked.getDrawable()).getCreatedFromResId() == R.drawable.select_praise);
        RuntimeEnvironment.setQualifiers("w360dp-h1600dp");
        // A fresh screen loads the series' reviews from the server again, so the new review must
        // have been stored there.
        View again = reviews("101").findViewById(android.R.id.content);
        assertNotNull(dragTo(again, "动力线性"));
        // 最新点评 lists it first.
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(1, false);
        // Page 1 is selected without smooth scrolling; the review's row must then sit at adapter
        // position 0 of the shown tab's list.
        waitUntil("the newest first", () -> {
            TextView first = text(shownTab(again), "动力线性");
            return first != null && ((RecyclerView) first.getParent().getParent().getParent()).getChildAdapterPosition((View) first.getParent().getParent()) == 0;
        });

        // 我的点评 lists it, and its empty text stays hidden.
        MyCommentsActivity titles = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        // Built without an intent; it lists the signed-in user's reviews.
        waitUntil("my reviews", () -> text(titles.findViewById(android.R.id.content), "动力线性") != null);
        assertFalse(titles.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void aReviewLikedInTheListKeepsItsCountWhenItsRowIsBoundAgainAndWhenTheListOpensAnew() throws Exception {
        // Signs in as a user other than the first test's.
        signIn(backend, "13900000203");
        View root = reviews("101").findViewById(android.R.id.content);
        // The row is the text's grandparent; its zan view holds the like count.
        View row = (View) dragTo(root, "省油，空间大").getParent().getParent();
        TextView zan = row.findViewById(R.id.zan);
        // The count is expected to rise by one, so "12" becomes "13"; a non-numeric count would
        // make parseInt throw.
        String liked = String.valueOf(Integer.parseInt(zan.getText().toString()) + 1);
        // The like shares its request code with the list's pages, and the app drops a request while its code is out.
        waitUntil("the list's requests back", () -> HttpLoader.pendingRequests.isEmpty());
        Screens.tap(zan);
        waitUntil("the like counted", () -> liked.contentEquals(zan.getText()));
        // The rows bound again, as when the list scrolls away and back.
        ((RecyclerView) row.getParent()).getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged requests a new layout; its flag clears once the rows have been
        // bound again.
        waitUntil("the rows bound again", () -> !row.isLayoutRequested());
        // dragTo finds the row anew, since the old view may now show other data.
        assertEquals(liked, ((TextView) ((View) dragTo(root, "省油，空间大").getParent().getParent()).findViewById(R.id.zan)).getText().toString());
        // A fresh screen takes the count from the server, so the like must have been stored there.
        View again = reviews("101").findViewById(android.R.id.content);
        assertEquals(liked, ((TextView) ((View) dragTo(again, "省油，空间大").getParent().getParent()).findViewById(R.id.zan)).getText().toString());
    }

    @Test
    public void repliesShowTheirTextDateAndArticleAndAClearedHistoryStaysCleared() throws Exception {
        signIn(backend, "13900000202");
        // Publishes two top-level replies (pid 0) on news items 2 and 1 through the app's own
        // HttpLoader; the answers are not checked.
        for (String[] comment : new String[][]{{"2", "等等再买"}, {"1", "落地价多少"}}) {
            call(true, HOST + "/youhui/comments/index/publish", params("id", comment[0], "content", comment[1], "pid", "0", "type", "news"), NewStatus.class);
        }
        // NewDetaActivity asks for an article's share information as it opens.
        for (String id : new String[]{"5", "3"}) {
            // Two such calls, as two opened articles would make; the history screen below is
            // expected to list two reads.
            call(true, HOST + "/youhui/c4/data-v1/execute", params("act", "get-appcallback", "type", "news", "id", id), WebNewsInfo.class);
        }
        // Built directly rather than from another screen's intent.
        MyPublishActivity mine = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(1);
        View replies = mine.findViewById(android.R.id.content);
        // Each reply row shows its text together with its article's title.
        waitUntil("my replies", () -> text(replies, "等等再买") != null && text(replies, "原帖：秦PLUS年末优惠汇总") != null
                && text(replies, "落地价多少") != null && text(replies, "原帖：朗逸新款上市，售价小幅下调") != null);
        // The date is a sibling of the reply text, under the same parent.
        String date = ((TextView) ((View) text(replies, "等等再买").getParent()).findViewById(R.id.tv_dt)).getText().toString();
        // Checked with startsWith, so a time after the date still passes.
        assertTrue(date, date.startsWith(java.time.LocalDate.now().toString()));

        MyBrowsingHistoryActivity history = Robolectric.buildActivity(MyBrowsingHistoryActivity.class).setup().get();
        View reads = history.findViewById(android.R.id.content);
        waitUntil("both reads", () -> text(reads, "纯电车冬季续航实测") != null && text(reads, "宝马3系试驾：操控依旧出色") != null);
        // The right-hand title action opens a confirmation dialog, confirmed next.
        history.findViewById(R.id.tv_ridht).performClick();
        tapDialog("确定");
        waitUntil("the reads cleared", () -> text(reads, "纯电车冬季续航实测") == null);
        // A new screen reloads the history, so the clearing must have reached storage or the
        // server.
        MyBrowsingHistoryActivity reopened = Robolectric.buildActivity(MyBrowsingHistoryActivity.class).setup().get();
        // The empty view is looked up inside the pager so the one on the shown page is the one
        // checked.
        View empty = reopened.findViewById(R.id.vp).findViewById(R.id.comment_empty);
        waitUntil("still cleared", () -> empty.isShown());
        assertNull(text(reopened.findViewById(android.R.id.content), "宝马3系试驾：操控依旧出色"));
    }

    @Test
    public void communityTabsLoadTheirForumPagesAndALinkOpensTheThread() throws Exception {
        // No sign-in: the community pages load for anyone.
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        View root = community.findViewById(android.R.id.content);
        // All three tab titles must be shown and the forum's index page loaded into some web view
        // before the pager is checked.
        waitUntil("the tabs and the forum page", () -> text(root, "论坛") != null && text(root, "圈子") != null && text(root, "排行") != null
                && loaded(root).contains("https://bbs.autoforum.example/community/?c=CommunityMobile&a=Index"));
        // The pages have room below the tabs.
        assertTrue(community.findViewById(R.id.pager).getHeight() > 1000);
        ((ViewPager) community.findViewById(R.id.pager)).setCurrentItem(1);
        // Selecting a tab must load its own page; loaded keeps every web view's last URL, so
        // earlier tabs do not mask a missing load.
        waitUntil("the circles page", () -> loaded(root).contains("https://bbs.autoforum.example/community/?c=CommunityMobile&a=Club"));
        ((ViewPager) community.findViewById(R.id.pager)).setCurrentItem(2);
        waitUntil("the ranking page", () -> loaded(root).contains("https://bbs.autoforum.example/community/?c=CommunityMobile&a=Rank"));
        // What the web views are served: the forum's threads, newest first; its forums with their threads; the forums ranked.
        String forum = Screens.served("https://bbs.autoforum.example/community/?c=CommunityMobile&a=Index");
        // indexOf greater than 0 means the link text is present; the chained comparisons check the
        // three threads appear in that order.
        assertTrue(forum, forum.indexOf(">秦PLUS提车一个月，说说优惠和油耗</a> 比亚迪秦论坛") > 0
                && forum.indexOf("宝马3系首保经验") > forum.indexOf("秦PLUS提车") && forum.indexOf("朗逸落地价分享") > forum.indexOf("宝马3系首保经验"));
        String clubs = Screens.served("https://bbs.autoforum.example/community/?c=CommunityMobile&a=Club");
        assertTrue(clubs, clubs.contains("<li>宝马3系论坛 1帖<br><a href=\"/thread-3.html\">宝马3系首保经验</a></li>"));
        String rank = Screens.served("https://bbs.autoforum.example/community/?c=CommunityMobile&a=Rank");
        // The leading forum's latest activity is printed as the date two days back.
        assertTrue(rank, rank.contains("<li>第1名 比亚迪秦论坛 1帖 最新" + java.time.LocalDate.now().minusDays(2) + "</li>") && rank.contains("第3名 大众朗逸论坛"));

        WebView page = community.findViewById(R.id.news_detail_wv);
        String thread = "https://bbs.autoforum.example/thread-1.html";
        // Returning true means the app handles the link itself, by starting the thread screen
        // instead of loading it in place.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, thread));
        Intent open = shadowOf(community).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(thread, open.getStringExtra("url"));
        // The thread's page: its subject and its posts.
        CommunityDetailsActivity details = open(CommunityDetailsActivity.class, open);
        // open() keeps the screen, so closeScreens destroys it after the test.
        assertEquals(thread, shadowOf((WebView) details.findViewById(R.id.news_detail_wv)).getLastLoadedUrl());
        String posts = Screens.served(thread);
        assertTrue(posts, posts.contains("<h1>秦PLUS提车一个月，说说优惠和油耗</h1>") && posts.contains("<li>1楼 车主阿杰：落地优惠八千") && posts.contains("<li>2楼 老司机："));

        // The search icon's page finds no thread for an empty search, the threads whose subject holds the keyword for one.
        community.findViewById(R.id.iv_sch).performClick();
        // The search icon starts a screen whose url extra is the search page without a keyword.
        String search = shadowOf(community).getNextStartedActivity().getStringExtra("url");
        assertFalse(Screens.served(search).contains("/thread-"));
        // URLEncoder percent-encodes the keyword's UTF-8 bytes for the query string.
        String found = Screens.served(search + "&keyword=" + java.net.URLEncoder.encode("优惠", "UTF-8"));
        assertTrue(found, found.contains(">秦PLUS提车一个月，说说优惠和油耗</a>") && found.contains(">年底优惠大不大？朗逸落地价分享</a>") && !found.contains("宝马3系"));
    }

    /** The pages the web views under root loaded last. */
    private static java.util.List<String> loaded(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A web view that has loaded nothing adds null, which the contains checks above simply do
        // not match.
        if (root instanceof WebView) out.add(shadowOf((WebView) root).getLastLoadedUrl());
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) out.addAll(loaded(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
