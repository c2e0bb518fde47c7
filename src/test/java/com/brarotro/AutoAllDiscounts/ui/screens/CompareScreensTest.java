package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelContrastActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommonBrandActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommonCarSeriesActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryCarModelActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.PKActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.PKPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ParametersActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.WebViewFragment;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The model picker, the compare list, and the parameter and comparison pages, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h640dp")
public class CompareScreensTest extends ScreenTest {

    /** Closes the screens the test opened, then empties the comparison list they kept. */
    @After
    @Override
    public void closeScreens() {
        super.closeScreens();
        // ListDataSave keeps the preferences it first opened, in later tests too: empty the comparison list.
        ListDataSave.putList("ModelList", new ArrayList<>());
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row of a nested list (a brand, series or model) that shows text, once it shows. */
    private static void tapRow(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        Screens.waitUntil(text + " shown", () -> Screens.text(root, text) != null);
        // A user's taps come more than the guard's second apart: the last tap counts as another button's.
        ButtonUtil.checkFastClick(0, 0);
        View row = Screens.text(root, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The page a web view loaded, as the stand-in serves it. */
    private static String page(WebView web) throws IOException {
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull("no page loaded", url);
        return Screens.served(url);
    }

    /** The pages of a parameters screen, once its pager has them, in tab order. */
    static List<String> pages(ParametersActivity screen, int count) throws Exception {
        ViewPager pager = screen.findViewById(R.id.pager);
        Screens.waitUntil(count + " pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment) {
                out.add(page(f.getView().findViewById(R.id.news_detail_wv)));
            }
        }
        assertEquals(count, out.size());
        return out;
    }

    @Test
    public void theEnquiryModelPickerListsTheSeriesModelsAndHandsTheTappedOneBack() throws Exception {
        // EnquiryActivity's model row: the series, its current model and name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnquiryCarModelActivity.class)
                .putExtra("id", "301").putExtra("product_id", "3001").putExtra("name", "秦PLUS");
        EnquiryCarModelActivity picker = open(EnquiryCarModelActivity.class, intent);
        tapRow(picker, "2026款 DM-i 120km 卓越型");

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("3002", shadowOf(picker).getResultIntent().getStringExtra("product_id"));
    }

    @Test
    public void twoModelsAddedThroughTheBrandAndSeriesPickersOpenTheirComparison() throws Exception {
        ListDataSave.putList("ModelList", new ArrayList<>());
        PKActivity pk = open(PKActivity.class, new Intent(RuntimeEnvironment.getApplication(), PKActivity.class));
        TextView recommended = pk.findViewById(R.id.tv_recommend_name);
        String[][] picks = {{"比亚迪", "秦PLUS", "2026款 DM-i 55km 领先型"}, {"大众", "朗逸", "2026款 1.5L 自动豪华版"}, {"宝马", "宝马3系", "2026款 325Li M运动套装"}};
        for (String[] pick : picks) {
            Screens.waitUntil("recommendations", () -> ((AdapterView<?>) pk.findViewById(R.id.gv_recommend_car)).getAdapter() != null);
            pk.findViewById(R.id.tv_add_car_model).performClick();
            CommonBrandActivity brands = open(CommonBrandActivity.class, next(pk, CommonBrandActivity.class));
            View index = brands.findViewById(R.id.indexBar);
            assertTrue("the letter index narrow at the list's side", Screens.onScreen(index) && index.getWidth() < index.getRootView().getWidth() / 4);
            tapRow(brands, pick[0]);
            CommonCarSeriesActivity series = open(CommonCarSeriesActivity.class, next(brands, CommonCarSeriesActivity.class));
            tapRow(series, pick[1]);
            EnquiryCarModelActivity models = open(EnquiryCarModelActivity.class, next(series, EnquiryCarModelActivity.class));
            tapRow(models, pick[2]);
            assertTrue(models.isFinishing() && brands.isFinishing());
            // The newest pick heads the list, and the recommendations follow it.
            String title = pick[1] + " " + pick[2];
            Screens.waitUntil(title + " listed and recommended", () -> Screens.text(pk.getWindow().getDecorView(), title) != null
                    && title.equals(recommended.getText().toString()));
        }
        assertTrue(pk.findViewById(R.id.tv_start_contrast).isEnabled());
        // The recommendations under the three picks are scrolled to as a user would; a button reads what it does: it compares, it asks no price.
        AdapterView<?> recommendations = pk.findViewById(R.id.gv_recommend_car);
        ((androidx.core.widget.NestedScrollView) recommendations.getParent().getParent()).scrollTo(0, recommendations.getTop());
        Screens.waitUntil("a recommendation on the screen", () -> recommendations.getChildCount() > 0 && Screens.onScreen(recommendations.getChildAt(0)));
        assertNotNull(Screens.text(recommendations, "对比"));
        assertNull(Screens.text(recommendations, "询底价"));
        // The edit mode deletes a picked model; the compare takes the others.
        deleteInEditMode(pk, "宝马3系 2026款 325Li M运动套装");
        pk.findViewById(R.id.tv_ridht).performClick();

        pk.findViewById(R.id.tv_start_contrast).performClick();
        Intent compare = next(pk, ParametersActivity.class);
        assertEquals("1002,3001", compare.getStringExtra("id"));
        List<String> pages = pages(open(ParametersActivity.class, compare), 3);
        for (String page : pages) {
            assertTrue(page, page.contains("朗逸 2026款 1.5L 自动豪华版") && page.contains("秦PLUS 2026款 DM-i 55km 领先型"));
        }
        assertTrue(pages.get(0).contains("综合对比") && pages.get(1).contains("空间对比"));
        assertTrue(pages.get(2).contains("<td>变速箱</td><td>自动</td><td>E-CVT</td>"));
        // One model left is none to compare with.
        deleteInEditMode(pk, "朗逸 2026款 1.5L 自动豪华版");
        assertTrue(!pk.findViewById(R.id.tv_start_contrast).isEnabled());
        deleteInEditMode(pk, "秦PLUS 2026款 DM-i 55km 领先型");
        assertNormalListEmpty(pk);
    }

    @Test
    public void theEditModesClearLeavesNothingToCompare() throws Exception {
        List<PK.DataBean> saved = new ArrayList<>();
        for (int id : new int[]{1002, 3001}) {
            PK.DataBean model = new PK.DataBean();
            model.setId(id);
            saved.add(model);
        }
        ListDataSave.putList("ModelList", saved);
        PKActivity pk = open(PKActivity.class, new Intent(RuntimeEnvironment.getApplication(), PKActivity.class));
        assertTrue(pk.findViewById(R.id.tv_start_contrast).isEnabled());
        pk.findViewById(R.id.tv_ridht).performClick();
        pk.findViewById(R.id.tv_all).performClick();
        assertTrue(!pk.findViewById(R.id.tv_start_contrast).isEnabled());
        assertNormalListEmpty(pk);
    }

    /** Back in normal mode, the list shows no row, so a tap where rows were reaches none. */
    private static void assertNormalListEmpty(PKActivity pk) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = pk.findViewById(R.id.add_view);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }

    /** Picks the edit list's row that shows title (in the edit mode, opened if need be) and deletes it. */
    private static void deleteInEditMode(PKActivity pk, String title) throws InterruptedException {
        if (!pk.findViewById(R.id.fl_edit).isShown()) {
            pk.findViewById(R.id.tv_ridht).performClick();
        }
        View list = pk.findViewById(R.id.rl_edit);
        Screens.clickRow(list, title);
        assertTrue(pk.findViewById(R.id.tv_delete).isEnabled());
        pk.findViewById(R.id.tv_delete).performClick();
        Screens.await("deleted", () -> Screens.text(list, title) == null);
    }

    @Test
    public void aSeriesParametersScreenShowsItsModelsOverviewAndFullParameters() throws Exception {
        String[][] cases = {{"101", "朗逸", "2026款 1.5L 自动舒适版", "2026款 1.5L 自动豪华版"}, {"401", "宝马3系", "2026款 325Li M运动套装", "2026款 330Li xDrive M运动曜夜套装"}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSpecificsActivity.class).putExtra("name", c[1]).putExtra("id", c[0]);
            CarSpecificsActivity series = open(CarSpecificsActivity.class, intent);
            Screens.waitUntil("the series", () -> Screens.text(series.getWindow().getDecorView(), "同级对比") != null);
            // The page's share icon, drawn with room, opens the share board.
            assertTrue(Screens.onScreen(series.findViewById(R.id.iv_cars_share)));
            Screens.tap(series.findViewById(R.id.iv_cars_share));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
            // What a model row's parameters tag does.
            series.openParameters();
            List<String> pages = pages(open(ParametersActivity.class, next(series, ParametersActivity.class)), 2);
            for (String page : pages) {
                assertTrue(page, page.contains(c[1] + " " + c[2]) && page.contains(c[1] + " " + c[3]));
            }
            assertTrue(pages.get(1).contains("<td>排量</td>"));
        }
    }

    @Test
    public void theContrastScreenOpensOnTheModelsComparison() throws Exception {
        // A followed model's contrast button: its id kept, the compare url of the model and its title.
        for (String[] model : new String[][]{{"1003", "速腾 2026款 280TSI 舒适型"}, {"4003", "宝马X5 2026款 xDrive40Li 尊享型M运动套装"}}) {
            com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "carModleID", model[0]);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarModelContrastActivity.class)
                    .putExtra("url", "http://a.autoportal.example/app_compare/" + model[0] + "/").putExtra("title", model[1]);
            ActivityController<CarModelContrastActivity> controller = Robolectric.buildActivity(CarModelContrastActivity.class, intent);
            CarModelContrastActivity screen = open(controller);
            assertEquals(model[1], ((TextView) screen.findViewById(R.id.tv_car_name)).getText().toString());
            assertTrue(page(screen.findViewById(R.id.contrast_wv)).contains(model[1]));
            // 添加车型 opens the brands in the drawer, their index at the side and 关闭 under them with room,
            // once the screen has the brands (request 106) as a user who waits for the page sees them.
            Screens.waitUntil("the brand data", () -> !com.brarotro.AutoAllDiscounts.net.HttpLoader.pendingRequests.containsKey(106));
            Screens.tap(screen.findViewById(R.id.tv_add_car_model));
            Screens.waitUntil("the brands", () -> ((android.widget.ListView) screen.findViewById(R.id.lv)).getCount() > 0);
            // The drawer slides in as it is drawn.
            View decor = screen.getWindow().getDecorView();
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            Screens.waitUntil("the index and 关闭 in the open drawer", () -> {
                decor.draw(new android.graphics.Canvas(frame));
                return Screens.onScreen(screen.findViewById(R.id.qib)) && Screens.onScreen(screen.findViewById(R.id.tv_close));
            });
            if (model[0].equals("1003")) {
                Screens.tap(screen.findViewById(R.id.tv_close));
            } else {
                // A brand shows its series beside its picture; a series opens its models in the inner drawer; a model joins the comparison.
                tapRow(screen, "宝马");
                // The series' name and its row's tap area show whole, once its picture has come.
                Screens.waitUntil("its series on the screen", () -> {
                    TextView name = Screens.text(screen.findViewById(R.id.lv_car), "宝马3系");
                    android.graphics.Rect seen = new android.graphics.Rect();
                    return name != null && name.getGlobalVisibleRect(seen) && seen.height() == name.getHeight()
                            && Screens.onScreen(((View) name.getParent()).findViewById(R.id.rl_car_item));
                });
                assertTrue(Screens.onScreen(screen.findViewById(R.id.tv_car_close)) && Screens.onScreen(screen.findViewById(R.id.iv_car_img)));
                Screens.tap(((View) Screens.text(screen.findViewById(R.id.lv_car), "宝马3系").getParent()).findViewById(R.id.rl_car_item));
                androidx.drawerlayout.widget.DrawerLayout inner = screen.findViewById(R.id.car_specifis_drawerlayout);
                Screens.waitUntil("its models on the screen, in the inner drawer", () -> {
                    decor.draw(new android.graphics.Canvas(frame));
                    View row = Screens.text(decor, "2026款 325Li M运动套装");
                    View drawer = row;
                    while (drawer != null && drawer.getParent() != inner) drawer = (View) drawer.getParent();
                    int[] at = new int[2];
                    if (drawer != null) drawer.getLocationInWindow(at);
                    return drawer != null && inner.isDrawerOpen(drawer) && Screens.onScreen(row) && at[0] + drawer.getWidth() <= decor.getWidth();
                });
                tapRow(screen, "2026款 325Li M运动套装");
                String compared = page(screen.findViewById(R.id.contrast_wv));
                assertTrue(compared, compared.contains(model[1]) && compared.contains("宝马3系 2026款 325Li M运动套装"));
                // The comparison stays when the screen goes to the background and comes back.
                controller.pause().resume();
                compared = page(screen.findViewById(R.id.contrast_wv));
                assertTrue(compared, compared.contains("宝马3系 2026款 325Li M运动套装"));
            }
            Screens.waitUntil("the drawer closed", () -> {
                decor.draw(new android.graphics.Canvas(frame));
                return !((androidx.drawerlayout.widget.DrawerLayout) screen.findViewById(R.id.duibi_drawerlayout)).isDrawerVisible(android.view.Gravity.END);
            });
        }
    }

    @Test
    public void theComparePageOfTheSameLevelSearchShowsBothModels() throws Exception {
        // The search's same-level series: the compare url of the two models and "对比".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKPageActivity.class)
                .putExtra("url", "https://a.carsite.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=2001_2003").putExtra("title", "对比");
        PKPageActivity screen = open(PKPageActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        String page = page(screen.findViewById(R.id.news_detail_wv));
        assertTrue(page, page.contains("凯美瑞 2026款 2.0G 豪华版") && page.contains("RAV4荣放 2026款 2.0L 四驱风尚版"));
    }
}
