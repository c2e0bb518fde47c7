package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AddShoppingBean;
import com.brarotro.AutoAllDiscounts.bean.ShoppingCartListBean;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CalculatorActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ShoppingCartActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.mainModule.BuyNewCarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The calculator, the cart and the 买新车 tab's page, opened as their callers open them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class CalculatorCartScreensTest extends ScreenTest {

    /** The calculator as a model's page opens it (id and tab); its header and bottom come from the stand-in. */
    static CalculatorActivity calculator(String modelId, String seriesName) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalculatorActivity.class).putExtra("id", modelId).putExtra("pos", 0);
        CalculatorActivity screen = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        Screens.waitUntil("the model", () -> seriesName.equals(((TextView) screen.findViewById(R.id.tv_name)).getText().toString()));
        return screen;
    }

    /** The page of the calculator's pager shown now (or scrolling in: the host draws no frames to end the scroll). */
    static View page(CalculatorActivity screen) {
        ViewPager pager = screen.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    static String shown(CalculatorActivity screen, int id) {
        return ((TextView) page(screen).findViewById(id)).getText().toString();
    }

    @Test
    public void theCalculatorsFiguresFollowTheModelThePriceAndTheChoices() throws Exception {
        CalculatorActivity screen = calculator("1003", "速腾");
        // The tabs' words show on their strip.
        View strip = screen.findViewById(R.id.tabs);
        assertNotEquals(((ColorDrawable) strip.getBackground()).getColor(), Screens.text(strip, "贷款购车").getCurrentTextColor());
        // 154 900 yuan: purchase tax 13 708, plates 500, 1.4T tax 420, compulsory cover 950.
        assertEquals("154900", shown(screen, R.id.et_lc_prices));
        assertEquals("15,578", shown(screen, R.id.tv_must_price));
        String cash = shown(screen, R.id.tv_all_price);
        // The loan's terms are not offered for a full payment.
        assertNull(Screens.text(page(screen), "24期"));

        EditText field = page(screen).findViewById(R.id.et_lc_prices);
        field.setText("200000");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("17,699", shown(screen, R.id.tv_tax_purchase));
        assertTrue(!cash.equals(shown(screen, R.id.tv_all_price)));
        // An empty price is refused and the last one kept, for the other tab too.
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());

        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        Screens.waitUntil("the loan tab", () -> page(screen).findViewById(R.id.rl_sf).isShown());
        assertEquals("200000", shown(screen, R.id.et_lc_prices));
        String monthly = shown(screen, R.id.tv_yg_price);
        int thirtyPercent = Integer.parseInt(shown(screen, R.id.tv_sf_price).replace(",", ""));
        // A term and a ratio, tapped where the page scrolls them into view.
        for (String choice : new String[]{"36期", "50%"}) {
            View item = Screens.text(page(screen), choice);
            Screens.scrollTo(item);
            assertTrue(choice, Screens.onScreen(item));
            Screens.tap(item);
        }
        assertTrue(!monthly.equals(shown(screen, R.id.tv_yg_price)));
        // Half the price down instead of 30%; the loan's total is the down payment and the 36 instalments.
        int down = Integer.parseInt(shown(screen, R.id.tv_sf_price).replace(",", ""));
        assertEquals(40000, down - thirtyPercent);
        int instalment = Integer.parseInt(shown(screen, R.id.tv_yg_price).replace(",", ""));
        assertEquals(String.format("%,d", down + 36 * instalment), shown(screen, R.id.tv_all_price));

        CalculatorActivity other = calculator("4003", "宝马X5");
        assertEquals("796000", shown(other, R.id.et_lc_prices));
    }

    @Test
    public void aLoanWithoutAModelShowsWhatItCostsMoreThanCashOnceAPriceIsTyped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalculatorActivity.class);
        CalculatorActivity screen = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        Screens.waitUntil("the loan tab", () -> page(screen).findViewById(R.id.rl_sf).isShown());
        EditText field = page(screen).findViewById(R.id.et_lc_prices);
        field.setText("200000");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(page(screen).findViewById(R.id.tv_more_price).isShown());
        assertTrue(shown(screen, R.id.tv_more_price).startsWith("比全款多花"));
    }

    @Test
    public void whatTheCalculatorAddsIsListedInTheCart() throws Exception {
        Screens.signIn(backend, "13900002101");
        CalculatorActivity screen = calculator("3002", "秦PLUS");
        TextView add = screen.findViewById(R.id.tv_add_shopping);
        // The cart is checked on resume and again once the model is in: both checks back.
        Screens.waitUntil("the cart's check", () -> HttpLoader.pendingRequests.get(407) == null && "加入购物车".contentEquals(add.getText()));
        add.performClick();
        Screens.waitUntil("added", () -> "查看购物车".contentEquals(add.getText()));
        add.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, opened).setup().get();
        View root = cart.getWindow().getDecorView();
        Screens.waitUntil("the cart and its suggestions", () -> FeedSearchCarScreensTest.texts(root).contains("秦PLUS")
                && FeedSearchCarScreensTest.texts(root).contains("朗逸"));
        assertFalse("登录 shows to a signed-in user", cart.findViewById(R.id.tv_login).isShown());
        assertTrue("a suggestion's place in its level's ranking", FeedSearchCarScreensTest.texts(root).containsAll(java.util.List.of("轿车关注榜", "NO.1")));

        // 管理, the car's row and 删除, tapped where they are drawn, take the car out of the cart.
        View rows = cart.findViewById(R.id.add_view);
        assertFalse("删除 shows only once 管理 is tapped", cart.findViewById(R.id.tv_delete).isShown());
        for (View view : new View[]{cart.findViewById(R.id.tv_edit), Screens.text(rows, "秦PLUS"), cart.findViewById(R.id.tv_delete)}) {
            Screens.pause();
            assertTrue(Screens.onScreen(view));
            Screens.tap(view);
        }
        Screens.waitUntil("the car taken out", () -> Screens.text(rows, "秦PLUS") == null);
        ShoppingCartListBean left = (ShoppingCartListBean) Screens.call(false, "https://api.carshop.example/youhui/c4/shopping-car/list", null, ShoppingCartListBean.class);
        assertEquals(0, left.getData().getCount());
    }

    @Test
    public void carsPickedTogetherInTheCartAreCollectedOrDeletedTogether() throws Exception {
        String token = Screens.signIn(backend, "13900002102");
        String cartUrl = "https://api.carshop.example/youhui/c4/shopping-car/";
        Screens.call(true, cartUrl + "execute", Screens.params("act", "add", "ids", "101,201,301,401"), AddShoppingBean.class);
        org.robolectric.android.controller.ActivityController<ShoppingCartActivity> controller = keep(Robolectric.buildActivity(
                ShoppingCartActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class)).setup());
        ShoppingCartActivity cart = controller.get();
        View rows = cart.findViewById(R.id.add_view);
        Screens.waitUntil("the cars", () -> Screens.text(rows, "朗逸") != null && Screens.text(rows, "凯美瑞") != null);
        // 管理 and 秦PLUS, then the screen left and come back to: the cart comes again unticked, and no later pick takes 秦PLUS.
        for (View view : new View[]{cart.findViewById(R.id.tv_edit), Screens.text(rows, "秦PLUS")}) {
            Screens.pause();
            Screens.tap(view);
        }
        controller.pause().stop().restart().start().resume();
        Screens.waitUntil("the cart again", () -> HttpLoader.pendingRequests.get(385) == null && Screens.text(rows, "朗逸") != null);
        // 管理, two cars' and 收藏; then 管理, 全选 and 删除 for the other two: the app joins the ids of each pick with "_",
        // and leaves 管理 once the stand-in took them.
        TextView edit = cart.findViewById(R.id.tv_edit);
        for (Object[] pick : new Object[][]{{R.id.tv_edit, "朗逸", "凯美瑞", R.id.tv_collect}, {R.id.tv_edit, R.id.cb_all, R.id.tv_delete}}) {
            for (Object tapped : pick) {
                Screens.pause();
                View view = tapped instanceof String ? Screens.text(rows, (String) tapped) : cart.findViewById((Integer) tapped);
                assertTrue(String.valueOf(tapped), Screens.onScreen(view));
                Screens.tap(view);
            }
            Screens.waitUntil("the picked cars taken", () -> "管理".contentEquals(edit.getText()));
        }
        assertNull(Screens.text(rows, "秦PLUS"));
        assertEquals(0, ((ShoppingCartListBean) Screens.call(false, cartUrl + "list", null, ShoppingCartListBean.class)).getData().getCount());
        for (String id : new String[]{"101", "201", "301", "401"}) {
            Status followed = (Status) Screens.call(false, "https://api.autodeals.example/services/mobile/api.php?api=mobile.wscs_v4.user",
                    Screens.params("act", "checkfocus", "session_id", token, "id", id, "type", "series"), Status.class);
            assertEquals(id, id.equals("101") || id.equals("201"), followed.getData().getStatus());
        }
    }

    @Test
    public void theBuyNewCarTabsPageListsTheSeriesAndTheirCuts() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As MainActivity opens its fourth tab.
        Bundle args = new Bundle();
        args.putString("url", "https://a.carapp.example/leads_app/index/");
        Fragment tab = BuyNewCarFragment.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        String loaded = shadowOf((WebView) tab.getView().findViewById(R.id.news_detail_wv)).getLastLoadedUrl();
        assertEquals("https://a.carapp.example/leads_app/index/", loaded);
        // What the web view is served for that address.
        String html = Screens.served(loaded);
        assertTrue(html, html.contains("朗逸</a> 指导价12.09-13.89万 最低10.09万 直降2.20万"));
        assertTrue(html, html.contains("宝马X5</a> 指导价79.60万 最低67.60万 直降12.00万"));
        // A series row hands its id, title and name to the page's bbs.openPage, which opens the series' own screen.
        java.util.regex.Matcher row = java.util.regex.Pattern.compile("bbs.openPage\\('([^']*)','([^']*)','([^']*)','([^']*)'\\)\">宝马 宝马X5<").matcher(html);
        assertTrue(html, row.find());
        Object bridge = shadowOf((WebView) tab.getView().findViewById(R.id.news_detail_wv)).getJavascriptInterface("bbs");
        bridge.getClass().getMethod("openPage", String.class, String.class, String.class, String.class).invoke(bridge, row.group(1), row.group(2), row.group(3), row.group(4));
        Intent series = shadowOf(host).getNextStartedActivity();
        assertEquals(CarSpecificsActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("402", series.getStringExtra("id"));
        assertEquals("宝马X5", series.getStringExtra("name"));
    }
}
