package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquirySucceedActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.ShoppingEnquiryActivity;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The price-enquiry screen as a car's page opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class EnquiryScreenTest extends ScreenTest {

    /** Opens the screen for series 301 as the car's page does, waits for its car and dealers, fills and sends it. */
    private EnquiryActivity enquire(Application app) throws InterruptedException {
        Intent intent = new Intent(app, EnquiryActivity.class).putExtra("bseries_id", 301);
        EnquiryActivity screen = open(EnquiryActivity.class, intent);
        TextView dealers = screen.findViewById(R.id.tv_dealer_num);
        await("dealers loaded", () -> dealers.getText().length() > 0);
        assertEquals("已选 2 家经销商", dealers.getText().toString());
        assertEquals("2026款 DM-i 55km 领先型", ((TextView) screen.findViewById(R.id.tv_model_name)).getText().toString());
        assertEquals("9.98", ((TextView) screen.findViewById(R.id.tv_msrp)).getText().toString());
        RecyclerView sameCars = screen.findViewById(R.id.rl_dealers);
        assertTrue(sameCars.getAdapter().getItemCount() > 0);
        assertTrue(Screens.onScreen(screen.findViewById(R.id.imgbtn_left)));
        // 选择经销商 opens the dealer panel over the whole page (not under its last row); its 询底价 closes it.
        Screens.tap(screen.findViewById(R.id.rl_dealer_list));
        await("the dealer panel", () -> screen.getSupportFragmentManager().findFragmentByTag("enquiryDealerFragment") != null);
        View panel = screen.getSupportFragmentManager().findFragmentByTag("enquiryDealerFragment").getView();
        assertEquals(screen.findViewById(android.R.id.content).getHeight(), panel.getHeight());
        assertTrue(Screens.onScreen(panel.findViewById(R.id.tv_dealer_query)));
        Screens.tap(panel.findViewById(R.id.tv_dealer_query));
        await("the panel closed", () -> !panel.isShown());

        ((EditText) screen.findViewById(R.id.et_name)).setText("王先生");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13700000021");
        ((CheckBox) screen.findViewById(R.id.cb)).setChecked(true);
        screen.findViewById(R.id.tv_query).performClick();
        return screen;
    }

    @Test
    public void anEnquirySentFromTheScreenIsTakenOnceAndItsSuccessPageRecommendsCars() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The city the app stored on its start: Guangzhou, where the stand-in has two dealers of the brand.
        SharedPreferencesUitl.putString2(app, "province", "19");
        SharedPreferencesUitl.putString2(app, "city", "301");
        SharedPreferencesUitl.putString2(app, "cityname", "广州");

        EnquiryActivity first = enquire(app);
        await("enquiry taken", first::isFinishing);
        Intent succeeded = shadowOf(app).getNextStartedActivity();
        assertEquals(EnquirySucceedActivity1.class.getName(), succeeded.getComponent().getClassName());
        assertEquals("301", succeeded.getStringExtra("bseries_id"));

        EnquirySucceedActivity1 success = open(EnquirySucceedActivity1.class, succeeded);
        AdapterView<?> recommended = success.findViewById(R.id.gv_series);
        await("cars recommended", () -> recommended.getAdapter() != null);
        assertTrue(recommended.getAdapter().getCount() > 0);

        // The same car from the same phone again: the stand-in says it has it, and the form stays.
        EnquiryActivity again = enquire(app);
        Dialog sending = ShadowDialog.getLatestDialog();
        assertTrue(sending.isShowing());
        await("answered", () -> !sending.isShowing());
        assertFalse(again.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** As the calculator's 询底价 opens it: the buying data, and every row, the same cars and the cards come on the screen as the page is dragged, under the title bar with 返回. */
    @Test
    public void theLowestPriceScreenShowsTheModelsBuyingData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnquiryActivity1 screen = open(EnquiryActivity1.class, new Intent(app, EnquiryActivity1.class).putExtra("channel", "w_jsq_quankuan_inquiry").putExtra("product_id", 3001));
        await("its buying data", () -> "本地最高优惠".contentEquals(((TextView) screen.findViewById(R.id.tv_buy_title)).getText()));
        assertEquals("3年保值率", ((TextView) screen.findViewById(R.id.tv_buy_title_right)).getText().toString());
        assertEquals("64.0%", ((TextView) screen.findViewById(R.id.tv_buy_value_right)).getText().toString());
        for (int id : new int[] {R.id.rl_model, R.id.rl_dealers, R.id.et_name, R.id.tv_query, R.id.rl_city, R.id.ll_buy_data, R.id.toolbar_back}) {
            View row = screen.findViewById(id);
            Screens.scrollTo(row);
            assertTrue(screen.getResources().getResourceEntryName(id), Screens.onScreen(row));
        }
    }

    @Test
    public void aCartEnquiryWhoseCityIsUnknownAsksForOneInsteadOfSending() throws Exception {
        int port = backend.port();
        // Out of reach, the server finds no location for the screen.
        backend.stop();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingEnquiryActivity.class).putExtra("bseries_id", "301,101");
            ShoppingEnquiryActivity screen = open(ShoppingEnquiryActivity.class, intent);
            ((EditText) screen.findViewById(R.id.et_name)).setText("王先生");
            ((EditText) screen.findViewById(R.id.et_phone)).setText("13700000021");
            screen.findViewById(R.id.tv_query).performClick();
            assertEquals("选择城市", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.start(port);
        }
    }
}
