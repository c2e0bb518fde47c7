package com.brarotro.AutoAllDiscounts.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brarotro.AutoAllDiscounts.ui.screens.Screens.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.ChangePasswordActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.HisPersonalCenterActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.LoginActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MeRegisterActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.AccountLoginFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.FynamicLoginFragment;
import com.brarotro.AutoAllDiscounts.ui.activity.NewsCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewsCommentsParticularsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MePersonalActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SettingNickNnameActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CountDownButton;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BaseDialog;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Account, profile and comment screens as the user works them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class AccountCommentScreensTest extends ScreenTest {

    /** What the stand-in logs with each captcha it draws for this device. */
    private static final String CAPTCHA = "captcha for device dev-screens";

    @Before
    public void freshPreferences() {
        // SharedPreferencesUitl keeps the first preferences it opened; each test has a new app.
        SharedPreferencesUitl.preferences = null;
        Screens.freeRequestCodes();
        SharedPreferencesUitl.putString2(RuntimeEnvironment.getApplication(), "device_id", "dev-screens");
    }

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The last value the stand-in logged on a line holding the marker. */
    private static String logged(String marker) {
        List<String> log = backend.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains(marker)) {
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    /** Signs in on the login screen's first page: the phone, the SMS code the stand-in logged, agree, log in. */
    private void signInWithCode(String mobile) throws InterruptedException {
        LoginActivity login = open(LoginActivity.class, null);
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof FynamicLoginFragment) page = f.getView();
        }
        type(login, page, R.id.et_phone, mobile);
        page.findViewById(R.id.get_code).performClick();
        await("SMS code sent", () -> toast("短信已发送，请注意查收"));
        type(login, page, R.id.et_code, logged("SMS code for " + mobile));
        ((CheckBox) page.findViewById(R.id.cb)).setChecked(true);
        // The page drops a second tap within a second of the first.
        Screens.pause();
        page.findViewById(R.id.but_comment).performClick();
        await("signed in", () -> toast("恭喜您登录成功"));
    }

    /** The texts of the views with the id in the tree under root, in order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static void type(Activity screen, View root, int id, String text) {
        ((EditText) (root == null ? screen.findViewById(id) : root.findViewById(id))).setText(text);
    }

    @Test
    public void registerWithTheLoggedCodesThenLogInWithThoseValues() throws Exception {
        int drawn = count(CAPTCHA);
        MeRegisterActivity register = open(MeRegisterActivity.class, null);
        // The screen loads its captcha image itself; the stand-in logs the code it drew.
        await("captcha", () -> count(CAPTCHA) > drawn);
        type(register, null, R.id.register_phone, "13900000011");
        type(register, null, R.id.et_graph_validate, logged(CAPTCHA));
        register.findViewById(R.id.register_getcode).performClick();
        await("SMS code sent", () -> toast("短信已发送，请注意查收"));
        type(register, null, R.id.register_code, logged("SMS code for 13900000011"));
        type(register, null, R.id.register_password, "secret11");
        register.findViewById(R.id.me_ib_register).performClick();
        await("registered", () -> toast("注册成功"));
        assertTrue(register.isFinishing());

        SharedPreferencesUitl.putString2(register, "cheshi_token", "");
        LoginActivity login = open(LoginActivity.class, null);
        ((ViewPager) login.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View account = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountLoginFragment) account = f.getView();
        }
        type(login, account, R.id.et_phone, "13900000011");
        type(login, account, R.id.et_password, "wrong11");
        ((CheckBox) account.findViewById(R.id.cb)).setChecked(true);
        account.findViewById(R.id.but_comment).performClick();
        await("wrong password refused", () -> toast("账号或密码错误"));
        assertFalse(login.isFinishing());
        assertEquals("", SharedPreferencesUitl.getString(login, "cheshi_token", ""));

        type(login, account, R.id.et_password, "secret11");
        account.findViewById(R.id.but_comment).performClick();
        await("signed in", () -> toast("恭喜您登录成功"));
        assertTrue(login.isFinishing());
        String token = SharedPreferencesUitl.getString(login, "cheshi_token", "");
        assertFalse(token.isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCommentSentFromTheNewsCommentsScreenIsListedNext() throws Exception {
        signInWithCode("13900000012");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentsActivity.class).putExtra("id", "1");
        NewsCommentsActivity screen = open(NewsCommentsActivity.class, intent);
        TextView title = screen.findViewById(R.id.txt_title);
        await("comments listed", () -> title.getText().toString().endsWith("(3)"));
        View list = screen.findViewById(R.id.recyclerView);
        await("hot comments shown", () -> texts(list, R.id.tv_content).contains("朗逸还是这么省心"));
        // 返回 and the title stand in the bar over the list.
        assertTrue(Screens.atTop(screen.findViewById(R.id.imgbtn_left)) && Screens.atTop(title));

        // 写评论 under the list, and a row's 回复, are tapped where they are drawn.
        TextView write = screen.findViewById(R.id.tv_write_comment);
        assertTrue(Screens.onScreen(write));
        assertEquals("写评论", write.getText().toString());
        Screens.tap(write);
        Screens.publish(screen, "落地价多少？");
        await("list reloaded", () -> title.getText().toString().endsWith("(4)"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Scrolled past the hot comments, the new comment is the first row.
        RecyclerView rows = ((EasyRecyclerView) list).getRecyclerView();
        await("hot comments shown again", () -> texts(list, R.id.tv_content).contains("朗逸还是这么省心"));
        rows.scrollBy(0, rows.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("落地价多少？", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // The commenter's picture is a square beside the name.
        View head = rows.getChildAt(0).findViewById(R.id.iv_head);
        assertTrue(head.getWidth() == head.getHeight() && head.getWidth() < 200 && head.getParent() == rows.getChildAt(0).findViewById(R.id.tv_username).getParent());
        View reply = Screens.text(rows.getChildAt(0), "回复");
        assertTrue(Screens.onScreen(reply));
        Screens.tap(reply);
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog box = (BaseDialog) screen.getSupportFragmentManager().findFragmentByTag("comment");
        assertTrue(((EditText) box.contentView.findViewById(R.id.et_comments)).getHint().toString().startsWith("回复 用户0012"));
        box.dismiss();

        // A reply to 老司机's reply under 小白's comment answers 老司机 when the comments are loaded again.
        // The hot comments, then the newest first: 小白's comment is the second row under them.
        ((EasyRecyclerView) list).scrollToPosition(2);
        await("小白's comment", () -> Screens.text(list, "比老款多了全景影像") != null);
        ((View) Screens.text(list, "比老款多了全景影像").getParent()).findViewById(R.id.tv_reply).performClick();
        Screens.publish(screen, "晚上看得清吗？");
        await("reply shown", () -> Screens.text(list, "晚上看得清吗？") != null);
        EasyRecyclerView again = open(NewsCommentsActivity.class, intent).findViewById(R.id.recyclerView);
        await("comments loaded", () -> Screens.text(again, "朗逸还是这么省心") != null);
        again.scrollToPosition(2);
        await("reply listed", () -> Screens.text(again, "晚上看得清吗？") != null);
        View row = (View) Screens.text(again, "晚上看得清吗？").getParent();
        assertEquals("老司机", ((TextView) row.findViewById(R.id.tv_to_uName)).getText().toString());

        // The user's centre, opened from the avatar of the comment, lists the reply, quoting the reply it answers.
        again.scrollToPosition(1);
        await("the comment", () -> Screens.text(again, "落地价多少？") != null);
        row(again, "落地价多少？").findViewById(R.id.iv_head).performClick();
        HisPersonalCenterActivity centre = open(HisPersonalCenterActivity.class, shadowOf((Activity) again.getContext()).getNextStartedActivity());
        View mine = centre.findViewById(R.id.pager);
        await("the reply in the centre", () -> Screens.text(mine, "晚上看得清吗？") != null && Screens.text(mine, "@老司机：比老款多了全景影像") != null);
    }

    /** The row of list whose comment reads content, or null. */
    private static View row(View list, String content) {
        View view = Screens.text(list, content);
        while (view != null && !(view.getParent() instanceof RecyclerView || view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view with the id in the row itself, outside the row's replies. */
    private static View own(View view, int id) {
        if (view.getId() == id) return view;
        if (!(view instanceof ViewGroup) || view.getId() == R.id.nlv_all_reply) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = own(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void aReplyFromTheCommentsScreenOrTheNewsPageIsListedUnderTheCommentItAnswers() throws Exception {
        // A comment of its own, on an article the other tests leave alone.
        String comment = "哪款最值？";
        signInWithCode("13900000014");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentsActivity.class).putExtra("id", "2");
        NewsCommentsActivity screen = open(NewsCommentsActivity.class, intent);
        View list = screen.findViewById(R.id.recyclerView);
        screen.findViewById(R.id.tv_write_comment).performClick();
        Screens.publish(screen, comment);
        await("comment shown", () -> row(list, comment) != null);
        own(row(list, comment), R.id.tv_reply).performClick();
        Screens.publish(screen, "有现车吗？");
        await("reply shown", () -> texts(row(list, comment), R.id.tv_comments).contains("有现车吗？"));

        intent = new Intent(RuntimeEnvironment.getApplication(), NewDetaActivity.class)
                .putExtra("id", "2").putExtra("url", Screens.HOST + "/app_news_2.html");
        NewDetaActivity page = open(NewDetaActivity.class, intent);
        View comments = page.findViewById(R.id.lv_list);
        await("comments shown", () -> row(comments, comment) != null);
        assertTrue(texts(row(comments, comment), R.id.tv_comments).contains("有现车吗？"));
        // The story's series card offers its 询底价; a guide's booking form (hidden for a news story) shows none of its parts.
        await("the series card", () -> ((TextView) comments.findViewById(R.id.tv_msrp)).length() > 0);
        assertTrue(comments.findViewById(R.id.tv_query).isShown());
        assertNull(Screens.text(page.getWindow().getDecorView(), "提交询价"));
        own(row(comments, comment), R.id.tv_reply).performClick();
        Screens.publish(page, "送不送膜？");
        await("reply listed", () -> row(comments, comment) != null
                && texts(row(comments, comment), R.id.tv_comments).contains("送不送膜？"));
        assertFalse(texts(comments, R.id.tv_content).contains("送不送膜？"));

        // The comment's page, opened by its replies' link, lists a reply written by its 回复.
        own(row(comments, comment), R.id.tv_all_level).performClick();
        NewsCommentsParticularsActivity particulars = open(NewsCommentsParticularsActivity.class, shadowOf(page).getNextStartedActivity());
        await("the comment", () -> Screens.text(particulars.findViewById(R.id.tv_content), comment) != null);
        Screens.tap(particulars.findViewById(R.id.tv_write_comment));
        Screens.publish(particulars, "能优惠多少？");
        await("the reply listed", () -> Screens.text(particulars.findViewById(R.id.lv_all_reply), "能优惠多少？") != null);
    }

    @Test
    public void theProfileShowsTheSignedInUserAndTheNicknameSentFromItsEditor() throws Exception {
        signInWithCode("13900000013");
        // The main screen as Android brings it back on its personal centre tab (the privacy terms
        // were agreed on an earlier start).
        SharedPreferencesUitl.putBoolean2(RuntimeEnvironment.getApplication(), "isBaseAPP", false);
        Bundle saved = new Bundle();
        saved.putInt("PREV_SELINDEX", 4);
        ActivityController<MainActivity> main = keep(Robolectric.buildActivity(MainActivity.class).setup(saved));
        TextView name = main.get().findViewById(R.id.my_bt_login);
        TextView level = main.get().findViewById(R.id.tv_profession);
        await("centre loaded with the level", () -> "用户0013".equals(name.getText().toString()) && "Lv1".equals(level.getText().toString()));

        // The centre drops a tap within a second of the last one.
        Screens.pause();
        name.performClick();
        Intent personal = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<MePersonalActivity> controller = keep(Robolectric.buildActivity(MePersonalActivity.class, personal).setup());
        MePersonalActivity profile = controller.get();
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        await("profile loaded", () -> "用户0013".equals(nickname.getText().toString()));
        assertTrue(((TextView) profile.findViewById(R.id.tv_phone)).getText().toString().startsWith("139"));
        // 返回 in the bar at the top; the picture a square beside 头像.
        assertTrue(Screens.atTop(profile.findViewById(R.id.imgbtn_left)));
        View head = profile.findViewById(R.id.iv_head);
        assertTrue(Screens.onScreen(head) && head.getWidth() == head.getHeight() && head.getParent() == profile.findViewById(R.id.me_personal_avatar).getParent());
        // 修改密码 opens its screen with 返回 and the title in the bar at the top.
        profile.findViewById(R.id.me_personal_revise_password).performClick();
        ChangePasswordActivity password = open(ChangePasswordActivity.class, shadowOf(profile).getNextStartedActivity());
        assertTrue(Screens.atTop(password.findViewById(R.id.imgbtn_left)) && Screens.atTop(password.findViewById(R.id.txt_title)));

        profile.findViewById(R.id.me_personal_nickname).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals("用户0013", edit.getCharSequenceExtra("nickName").toString());
        SettingNickNnameActivity editor = open(SettingNickNnameActivity.class, edit);
        ((EditText) editor.findViewById(R.id.edt_nick_name)).setText("低价猎手");
        editor.findViewById(R.id.tv_commit).performClick();
        await("nickname saved", () -> toast("修改成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(editor.isFinishing());

        // Back on the profile, it loads the user again.
        controller.pause().resume();
        await("new nickname shown", () -> "低价猎手".equals(nickname.getText().toString()));
        main.pause().resume();
        await("centre shows it too", () -> "低价猎手".equals(name.getText().toString()));
    }

    @Test
    public void aWrongCaptchaIsRefusedAndTheScreenFetchesANewOne() throws Exception {
        int shown = count(CAPTCHA);
        MeRegisterActivity register = open(MeRegisterActivity.class, null);
        await("captcha", () -> count(CAPTCHA) > shown);
        // The user reads the captcha off the screen: wait until it shows (wider than tall, unlike
        // the square placeholder). Glide takes a reload of a request still running for the same one.
        android.widget.ImageView image = register.findViewById(R.id.iv_graph_validate);
        await("captcha shown", () -> image.getDrawable().getIntrinsicWidth() > image.getDrawable().getIntrinsicHeight());
        String first = logged(CAPTCHA);
        type(register, null, R.id.register_phone, "13900000014");
        type(register, null, R.id.et_graph_validate, "0000".equals(first) ? "1111" : "0000");
        CountDownButton getCode = register.findViewById(R.id.register_getcode);
        int drawn = count(CAPTCHA);
        getCode.performClick();
        await("refused", () -> toast("图形验证码错误"));
        assertTrue(getCode.isFinish());
        assertEquals("获取验证码", getCode.getText().toString());

        // The refusal used the captcha up; the screen loaded another, and that one is taken.
        await("new captcha", () -> count(CAPTCHA) > drawn);
        type(register, null, R.id.et_graph_validate, logged(CAPTCHA));
        getCode.performClick();
        await("SMS code sent", () -> toast("短信已发送，请注意查收"));
    }

    private static int count(String marker) {
        int n = 0;
        for (String line : backend.log()) if (line.contains(marker)) n++;
        return n;
    }
}
