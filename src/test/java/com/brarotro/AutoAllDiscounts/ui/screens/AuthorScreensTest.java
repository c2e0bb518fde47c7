/*
 * Signs a user in, opens the car-mark author screen and follows two authors: one from the
 * all-authors page's +关注 button, the other from that author's own page, which a touch on the row
 * opens. It checks that both then appear on the followed-authors page. Both pages are fragments in
 * one ViewPager, found through the `page` helper, and rows are reached by climbing from a shown
 * text with `row`. The author pages opened from the captured intent are then used to check the
 * avatar size, opening an article, a like, a share count and a video author's player.
 */
package com.brarotro.AutoAllDiscounts.ui.screens;

import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.text;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkAuthorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarMarkPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.carMarkAuthor.AllAuthorFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.carMarkAuthor.MyFocusAuthorFragment;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The car-mark channel's authors: all of them, the ones the user follows, and an author's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h640dp")
public class AuthorScreensTest extends ScreenTest {

    /**
     * Returns the view of the first attached fragment that is an instance of `kind`, or null when
     * the fragment manager holds none, so it only works once the screen's pager has created its
     * pages.
     */
    private static View page(CarMarkAuthorActivity screen, Class<? extends Fragment> kind) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f.getView();
        }
        return null;
    }

    /**
     * Climbs from `v` until its direct parent is a RecyclerView, giving the whole item view; `v`
     * must lie inside a RecyclerView item, or the climb runs past the view tree.
     */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void authorsFollowedFromTheListAndFromTheirPageAreListedAsMine() throws Exception {
        // Clears the static preferences field before sign-in.
        SharedPreferencesUitl.preferences = null;
        Screens.freeRequestCodes();
        Screens.signIn(backend, "13900000231");
        // The car-mark channel's "author" tool opens the screen so.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarMarkAuthorActivity.class);
        CarMarkAuthorActivity screen = open(CarMarkAuthorActivity.class, open);
        ViewPager pager = screen.findViewById(R.id.pager);
        View mine = page(screen, MyFocusAuthorFragment.class);
        // An unfollowed user's first page shows only the placeholder text, which proves the
        // followed list started empty.
        waitUntil("none followed yet", () -> text(mine, "您还没有关注任何作者") != null);

        pager.setCurrentItem(1);
        View all = page(screen, AllAuthorFragment.class);
        waitUntil("all authors", () -> text(all, "编辑部") != null && text(all, "试驾组") != null);
        // The 编辑部 row's description shows its article count, 3 here.
        assertEquals("3篇文章", ((TextView) row(text(all, "编辑部")).findViewById(R.id.tv_des)).getText().toString());
        TextView follow = row(text(all, "编辑部")).findViewById(R.id.tv_attention);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        // The row is looked up again on each poll, because the list may rebind the follow button's
        // row after the click.
        waitUntil("followed", () -> "已关注".contentEquals(((TextView) row(text(all, "编辑部")).findViewById(R.id.tv_attention)).getText()));

        pager.setCurrentItem(0);
        waitUntil("the followed author is mine", () -> text(mine, "编辑部") != null);
        // Following only 编辑部 must not pull 试驾组 into the followed list.
        assertNull(text(mine, "试驾组"));

        // Another author, followed on the author's page that a finger on the row, beside +关注, opens.
        pager.setCurrentItem(1);
        View trial = row(text(all, "试驾组"));
        View beside = trial.findViewById(R.id.tv_attention);
        // A down then an up at the same point forms a tap that the row itself handles. It lands at
        // the row's mid-width, level with the middle of tv_attention, rather than on that button.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            trial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, trial.getWidth() / 2f, beside.getTop() + beside.getHeight() / 2f, 0));
        }
        // Runs the main looper's queued work so the tap's click callback has started its activity
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent center = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarMarkPersonalCenterActivity.class.getName(), center.getComponent().getClassName());
        CarMarkPersonalCenterActivity author = open(CarMarkPersonalCenterActivity.class, center);
        TextView name = author.findViewById(R.id.tv_name);
        waitUntil("the author's page", () -> "试驾组".contentEquals(name.getText()));
        // The avatar, once loaded, keeps its small fixed size.
        ImageView head = author.findViewById(R.id.iv_head);
        waitUntil("the avatar", () -> head.getDrawable() != null);
        assertTrue(Screens.onScreen(head));
        // 60 dp in pixels, rounded: at density 1.0 this is 60, at 3.0 it is 180.
        int side = Math.round(60 * author.getResources().getDisplayMetrics().density);
        assertEquals(side, head.getWidth());
        assertEquals(side, head.getHeight(), 2);  // the view adds 2 px to any height
        TextView attention = author.findViewById(R.id.tv_attention);
        waitUntil("the author's works", () -> text(author.findViewById(R.id.pager), "宝马3系试驾：操控依旧出色") != null);
        assertEquals("关注", attention.getText().toString());
        attention.performClick();
        // On the author's page, following flips the button from 关注 to 取消关注.
        waitUntil("followed there", () -> "取消关注".contentEquals(attention.getText()));
        // Back from the author's page, drawn with room.
        assertTrue(Screens.onScreen(author.findViewById(R.id.toolbar_back)));
        Screens.tap(author.findViewById(R.id.toolbar_back));
        // Tapping back finishes the author's page, so the test returns to the author screen's
        // pager.
        assertTrue(author.isFinishing());

        pager.setCurrentItem(0);
        // The second follow, made on the author's page, must reach the followed page too.
        waitUntil("both authors are mine", () -> text(mine, "试驾组") != null && text(mine, "编辑部") != null);

        // The author's article row shows its picture and opens the article; its like counts on the article, liked on a later visit
        // (each centre's list asks once the last one's, of the same code 353, is back).
        View story = row(text(author.findViewById(R.id.pager), "宝马3系试驾：操控依旧出色"));
        assertPicture(story.findViewById(R.id.iv_story));
        Screens.tap(story.findViewById(R.id.rl_item));
        Intent article = shadowOf(author).getNextStartedActivity();
        assertEquals(NewDetaActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries id "3" and a url ending in that id's page.
        assertTrue(article.getStringExtra("id").equals("3") && article.getStringExtra("url").endsWith("/app_news_3.html"));
        Screens.tap(story.findViewById(R.id.ll_zan));
        waitUntil("the like sent", () -> backend.log().stream().anyMatch(l -> l.contains("zan-or-collect") && l.contains("story_id=3")));
        waitUntil("the last list back", () -> HttpLoader.pendingRequests.get(353) == null);
        // Reopens the same author from the saved intent, so the like count comes from a fresh list
        // request.
        CarMarkPersonalCenterActivity again = open(CarMarkPersonalCenterActivity.class, center);
        waitUntil("the like counted", () -> text(again.findViewById(R.id.pager), "宝马3系试驾：操控依旧出色") != null
                && "1".contentEquals(((TextView) row(text(again.findViewById(R.id.pager), "宝马3系试驾：操控依旧出色")).findViewById(R.id.tv_zan)).getText()));
        // A share tapped on a row keeps the row, whose count then shows the count that comes back.
        View shared = row(text(again.findViewById(R.id.pager), "宝马3系试驾：操控依旧出色"));
        Screens.tap(shared.findViewById(R.id.ll_share));
        // Posts the share result through the default EventBus as the share flow would, carrying
        // the count 7.
        de.greenrobot.event.EventBus.getDefault().post(new com.brarotro.AutoAllDiscounts.ui.eventbus.CarMarkShareData(7));
        // Taken on the main thread, as it writes to the row.
        assertEquals("7", ((TextView) shared.findViewById(R.id.tv_share)).getText().toString());

        // A video author's row shows its picture and opens the player.
        waitUntil("the last list back", () -> HttpLoader.pendingRequests.get(353) == null);
        // Reuses the author intent but swaps the id for the absolute String.hashCode of the video
        // author's name, written as decimal text.
        CarMarkPersonalCenterActivity videos = open(CarMarkPersonalCenterActivity.class, new Intent(center).putExtra("id", String.valueOf(Math.abs("视频组".hashCode()))));
        waitUntil("the videos", () -> text(videos.findViewById(R.id.pager), "凯美瑞双擎静态体验") != null);
        View video = row(text(videos.findViewById(R.id.pager), "凯美瑞双擎静态体验"));
        assertPicture(video.findViewById(R.id.iv_video));
        Screens.tap(video.findViewById(R.id.rl_item));
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(WebVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player intent carries the video's id, 6.
        assertEquals("6", player.getStringExtra("id"));
    }

    /** The picture loaded into a shown row image: wider than tall, unlike the square placeholder. */
    private static void assertPicture(ImageView image) throws InterruptedException {
        // A loaded picture is told apart from the square placeholder by its drawable's intrinsic
        // width exceeding its height. The image must also be shown, so a hidden row does not pass.
        waitUntil("the picture", () -> image.isShown() && image.getDrawable() != null
                && image.getDrawable().getIntrinsicWidth() > image.getDrawable().getIntrinsicHeight());
    }
}
