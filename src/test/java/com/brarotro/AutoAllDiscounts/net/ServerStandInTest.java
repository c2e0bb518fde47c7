package com.brarotro.AutoAllDiscounts.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.brarotro.AutoAllDiscounts.R;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;
import com.brarotro.AutoAllDiscounts.bean.ConditionResult;
import com.brarotro.AutoAllDiscounts.bean.DealerList;
import com.brarotro.AutoAllDiscounts.bean.NewStatus;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.PriceInquiry1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.AddShoppingBean;
import com.brarotro.AutoAllDiscounts.bean.ShoppingCartListBean;
import com.brarotro.AutoAllDiscounts.bean.SignIn;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.bean.SearchSuggest;
import com.brarotro.AutoAllDiscounts.bean.User;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Routing;

/** The app's network code (HttpLoader into its beans, over https) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class ServerStandInTest {

    private static Backend backend;
    /** The app's own server host, taken from its publish URL. */
    private static String host;
    private static int requestCode = 9000;

    @BeforeClass
    public static void startStandIn() throws Exception {
        backend = Routing.start();
        URL publish = new URL(PublishCommentManger.PUBLISH_URL);
        host = publish.getProtocol() + "://" + publish.getHost();
    }

    @AfterClass
    public static void stopStandIn() {
        Routing.stop();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static Object call(boolean post, String path, Map<String, String> params, Class<? extends RBResponse> type)
            throws InterruptedException {
        final Object[] out = new Object[1];
        HttpLoader.ResponseListener listener = new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int code, RBResponse response) {
                out[0] = response;
            }

            @Override
            public void onGetResponseError(int code, VolleyError error) {
                out[0] = error;
            }
        };
        if (post) {
            HttpLoader.postRequest(host + path, params, type, requestCode++, listener);
        } else {
            HttpLoader.getRequest(host + path, params, type, requestCode++, listener);
        }
        for (int i = 0; i < 500 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer for " + path, out[0]);
        return out[0];
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** The last code the stand-in logged after the given marker. */
    private static String loggedCode(String marker) {
        List<String> log = backend.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains(marker)) {
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no code logged for " + marker);
    }

    private static final String USER = "/youhui/c4/user-v1/execute";

    private static String signIn(String mobile) throws Exception {
        NewStatus sent = (NewStatus) call(false, USER, params("act", "get-mobile-code", "mobile", mobile, "type", "fast"), NewStatus.class);
        assertTrue(sent.isStatus());
        Register login = (Register) call(true, USER, params("act", "fast-login", "mobile", mobile,
                "code", loggedCode("SMS code for " + mobile)), Register.class);
        assertEquals(200, login.getCode());
        SharedPreferencesUitl.putString2(context(), "cheshi_token", login.getData().getCheshi_token());
        return login.getData().getCheshi_token();
    }

    @Test
    public void registerWithTheCodesItLoggedThenLogIn() throws Exception {
        SharedPreferencesUitl.putString2(context(), "device_id", "dev-reg");
        try (InputStream captcha = new URL(host + "/youhui/c4/user-v1/get-captcha?device_id=dev-reg").openStream()) {
            assertTrue(captcha.read() >= 0);
        }
        Map<String, String> ask = params("act", "get-mobile-code", "mobile", "13800000001", "type", "reg", "device_id", "dev-reg");
        ask.put("captcha", "0000".equals(loggedCode("captcha for device dev-reg")) ? "1111" : "0000");
        assertEquals(401, ((NewStatus) call(false, USER, ask, NewStatus.class)).getCode());

        new URL(host + "/youhui/c4/user-v1/get-captcha?device_id=dev-reg").openStream().close();
        ask.put("captcha", loggedCode("captcha for device dev-reg"));
        assertTrue(((NewStatus) call(false, USER, ask, NewStatus.class)).isStatus());
        Map<String, String> reg = params("act", "register", "mobile", "13800000001", "password", "secret1",
                "code", loggedCode("SMS code for 13800000001"));
        Register registered = (Register) call(true, USER, reg, Register.class);
        assertTrue(registered.isStatus());
        assertFalse("a code works once", ((Register) call(true, USER, reg, Register.class)).isStatus());

        Register wrong = (Register) call(true, USER, params("act", "login", "mobile", "13800000001", "password", "nope00"), Register.class);
        assertEquals(400, wrong.getCode());
        Register login = (Register) call(true, USER, params("act", "login", "mobile", "13800000001", "password", "secret1"), Register.class);
        assertEquals(200, login.getCode());

        SharedPreferencesUitl.putString2(context(), "cheshi_token", login.getData().getCheshi_token());
        User me = (User) call(false, "/youhui/c4/data-v1/execute", params("act", "get-user-info"), User.class);
        assertEquals("13800000001", me.getData().getMobile());
    }

    @Test
    public void aPublishedCommentIsListedNext() throws Exception {
        String list = "/youhui/comments/index/story-list";
        NewsComment1 before = (NewsComment1) call(true, list, params("id", "2", "page", "1"), NewsComment1.class);
        assertEquals(0, before.getData().getTotalNum());

        signIn("13800000002");
        final boolean[] done = new boolean[2];
        new PublishCommentManger(context(), "优惠力度不错", "2", "0", "0", "news").publish(new PublishCommentManger.OnFinishListener() {
            @Override
            public void onFinish(boolean success, int number) {
                done[0] = true;
                done[1] = success;
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done[1]);

        NewsComment1 after = (NewsComment1) call(true, list, params("id", "2", "page", "1"), NewsComment1.class);
        assertEquals(1, after.getData().getTotalNum());
        assertEquals("优惠力度不错", after.getData().getList().get(0).getComments());
        NewsItem news = (NewsItem) call(false, "/youhui/c4/data-v1/execute", params("act", "news-list", "name", "news", "page", "1"), NewsItem.class);
        for (NewsItem.DataEntity.Data1Entity item : news.getData().getData1()) {
            if (item.getId() == 2) {
                assertEquals(1, item.getPlnum());
            }
        }
    }

    @Test
    public void aSignedOutCommentIsRefused() throws Exception {
        SharedPreferencesUitl.putString2(context(), "cheshi_token", "");
        final int[] result = {-1};
        new PublishCommentManger(context(), "看看", "3", "0", "0", "news").publish(new PublishCommentManger.OnFinishListener() {
            @Override
            public void onFinish(boolean success, int number) {
                result[0] = success ? 0 : number;
            }
        });
        for (int i = 0; i < 500 && result[0] < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(401, result[0]);
    }

    @Test
    public void carSelectionFiltersAndACarsPageWithDealers() throws Exception {
        String api = "/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
        CarFirm firm = (CarFirm) call(false, api + "&act=getserieslist&id=3", null, CarFirm.class);
        assertEquals(2, firm.getData().getList().get(0).getSerieslist().size());

        ConditionResult suvs = (ConditionResult) call(true, "/product/select/get-carlist",
                params("type", "1", "page", "1", "param", "price|10-20#level|suv"), ConditionResult.class);
        assertEquals(4, suvs.getData().getNum());

        SearchSuggest found = (SearchSuggest) call(true, "/youhui/c4/search-common/getsuggest", params("code", "宝马"), SearchSuggest.class);
        assertEquals(2, found.getData().size());

        CarSpecifics page = (CarSpecifics) call(true, "/product/product/get-bseries-info", params("id", "401"), CarSpecifics.class);
        assertEquals("宝马3系", page.getData().getSeriesinfo().getName());

        DealerList beijing = (DealerList) call(false, api, params("act", "getsellerlist", "id", "4001", "provid", "1", "type", "model"), DealerList.class);
        assertEquals(2, beijing.getData().size());
    }

    @Test
    public void personalCentreKeepsFocusCartAndSignIn() throws Exception {
        String old = "/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0";
        SharedPreferencesUitl.putString2(context(), "cheshi_token", "");
        assertEquals(202, ((Status) call(true, old, params("act", "checkfocus", "id", "401", "type", "series"), Status.class)).getCode());
        String token = signIn("13800000004");
        SharedPreferencesUitl.putString2(context(), "session_id", token);
        Map<String, String> focus = params("act", "checkfocus", "session_id", token, "id", "401", "type", "series");
        assertFalse(((Status) call(true, old, focus, Status.class)).getData().getStatus());
        // The app's own toggle: checks, then follows (the icon turns to collect11 when the server agrees).
        ImageView icon = new ImageView(context());
        InspectionUtil.checkFocus(context(), icon, "401", "series");
        for (int i = 0; i < 500 && (icon.getDrawable() == null || shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.collect11); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(R.drawable.collect11, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(((Status) call(true, old, focus, Status.class)).getData().getStatus());

        assertTrue(((AddShoppingBean) call(true, "/youhui/c4/shopping-car/execute", params("act", "add", "ids", "302,502"), AddShoppingBean.class)).isStatus());
        ShoppingCartListBean cart = (ShoppingCartListBean) call(false, "/youhui/c4/shopping-car/list", null, ShoppingCartListBean.class);
        assertEquals(2, cart.getData().getCount());

        String integral = "/services/mobile/api.php?api=mobile.app_v4.integral";
        assertEquals(200, ((SignIn) call(true, integral, params("act", "signin"), SignIn.class)).getCode());
        assertEquals(201, ((SignIn) call(true, integral, params("act", "signin"), SignIn.class)).getCode());
        User me = (User) call(false, "/youhui/c4/data-v1/execute", params("act", "get-user-info"), User.class);
        assertEquals(5, me.getData().getScore());
    }

    @Test
    public void anAvatarUploadedThroughOkGoIsServedNext() throws Exception {
        String token = signIn("13800000005");
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        final String[] body = new String[1];
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.m(host + USER).params("act", "modify-user-info", new boolean[0]))
                .headers("Authorization", token)).params("avatar", file)).execute(new StringCallback() {
            @Override
            public void c(Response<String> response) {
                body[0] = response.a();
            }

            @Override
            public void b(Response<String> response) {
                body[0] = "failed: " + response.getException();
            }
        });
        for (int i = 0; i < 500 && body[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(body[0], body[0].contains("\"code\":200"));
        User me = (User) call(false, "/youhui/c4/data-v1/execute", params("act", "get-user-info"), User.class);
        try (InputStream in = new URL(me.getData().getPhotoUrl()).openStream()) {
            assertEquals(7, in.readAllBytes().length);
        }
    }

    @Test
    public void anEnquiryIsTakenOnceAndABadOneRefused() throws Exception {
        String inquiry = "/youhui/inquery/inquery/price-inquiry";
        Map<String, String> p = params("seriesId", "301", "mobile", "13800000003", "name", "王", "provinceId", "19", "cityId", "301");
        assertEquals(200, ((PriceInquiry1) call(false, inquiry, p, PriceInquiry1.class)).getCode());
        assertEquals(201, ((PriceInquiry1) call(false, inquiry, p, PriceInquiry1.class)).getCode());
        p.put("mobile", "123");
        assertEquals(400, ((PriceInquiry1) call(false, inquiry, p, PriceInquiry1.class)).getCode());
    }

    @Test
    public void anUnknownRequestFailsAsANetworkError() throws Exception {
        assertTrue(call(false, "/youhui/no/such/endpoint", null, NewStatus.class) instanceof VolleyError);
    }
}
