/*
 * Shows the second page of a car review form and posts it: eight star ratings, two required text
 * points and eight optional per-aspect texts. createView must run first, because it takes the
 * shared parameter map from the host CarsPublishCommentsActivity; submit() writes every value into
 * that map and posts it with Volley. Tapping an aspect's tag row reveals that aspect's feedback
 * area and scrolls to the bottom. Publishing reads the stored session id and opens login when it
 * is empty. A 202 reply opens the login, and a successful reply opens
 * MyPublishActivity after a short delay.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsPublishCommentsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MyPublishActivity;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.SoftKeyboardUtils;

import java.util.HashMap;

public class TwoPublishCommentsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, TextWatcher {


    /**
     * Each score field holds String.valueOf of a float rating, so a rating of 4 is sent as "4.0";
     * they stay empty until submit() fills them.
     */
    private String spaceScore = "";
    private String powerScore = "";
    private String controlScore = "";
    private String oilScore = "";
    private String comfortScore = "";
    private String appearanceScore = "";
    private String trimScore = "";
    private String ratioScore = "";

    @BindView(R.id.sv)
    ScrollView sv;


    @BindView(R.id.et_satisfied)
    EditText et_satisfied;
    @BindView(R.id.et_no_satisfied)
    EditText et_no_satisfied;

    @BindView(R.id.rb_space)
    BaseRatingBar rb_space;
    @BindView(R.id.rb_power)
    BaseRatingBar rb_power;
    @BindView(R.id.rb_control)
    BaseRatingBar rb_control;
    @BindView(R.id.rb_oil)
    BaseRatingBar rb_oil;
    @BindView(R.id.rb_comfortableness)
    BaseRatingBar rb_comfortableness;
    @BindView(R.id.rb_appearance)
    BaseRatingBar rb_appearance;
    @BindView(R.id.rb_ratio)
    BaseRatingBar rb_ratio;
    @BindView(R.id.rb_trim)
    BaseRatingBar rb_trim;

    @BindView(R.id.rl_space_tag)
    RelativeLayout rl_space_tag;
    @BindView(R.id.rl_space)
    View rl_space;
    @BindView(R.id.rl_power_tag)
    RelativeLayout rl_power_tag;
    @BindView(R.id.rl_power)
    View rl_power;
    @BindView(R.id.rl_control_tag)
    RelativeLayout rl_control_tag;
    @BindView(R.id.rl_control)
    View rl_control;
    @BindView(R.id.rl_oil_tag)
    RelativeLayout rl_oil_tag;
    @BindView(R.id.rl_oil)
    View rl_oil;
    @BindView(R.id.rl_comfortableness_tag)
    RelativeLayout rl_comfortableness_tag;
    @BindView(R.id.rl_comfortableness)
    View rl_comfortableness;
    @BindView(R.id.rl_appearance_tag)
    RelativeLayout rl_appearance_tag;
    @BindView(R.id.rl_appearance)
    View rl_appearance;
    @BindView(R.id.rl_ratio_tag)
    RelativeLayout rl_ratio_tag;
    @BindView(R.id.rl_ratio)
    View rl_ratio;
    @BindView(R.id.rl_trim_tag)
    RelativeLayout rl_trim_tag;
    @BindView(R.id.rl_trim)
    View rl_trim;

    @BindView(R.id.but_publish)
    TextView but_publish;

    @BindView(R.id.et_space)
    EditText et_space;
    @BindView(R.id.et_power)
    EditText et_power;
    @BindView(R.id.et_control)
    EditText et_control;
    @BindView(R.id.et_oil)
    EditText et_oil;
    @BindView(R.id.et_comfortableness)
    EditText et_comfortableness;
    @BindView(R.id.et_ratio)
    EditText et_ratio;
    @BindView(R.id.et_appearance)
    EditText et_appearance;
    @BindView(R.id.et_trim)
    EditText et_trim;

    private String satisfiedText = "";
    private String noSatisfiedText = "";
    private String spaceFeedback;
    private String powerFeedback;
    private String controlFeedback;
    private String oilFeedback;
    private String comfortFeedback;
    private String ratioFeedback;
    private String trimFeedback;
    private String appearanceFeedback;

    /**
     * Assigned in createView from the host activity's commentParams, so values put here are seen
     * through that field and entries already in the map are posted too.
     */
    private HashMap<String, String> params8;
    /**
     * Read from SharedPreferences on each publish tap and read again after a relogin, so it
     * always holds the latest stored id.
     */
    String sessionId2;


    /**
     * 发表评论部分的提交
     */
    final void submit() {

        // Trimming means a field holding only spaces counts as empty and blocks submission.
        satisfiedText = et_satisfied.getText().toString().trim();
        noSatisfiedText = et_no_satisfied.getText().toString().trim();

        // The satisfied text is checked first, so when both are empty only the first prompt is
        // shown.
        if (satisfiedText.equals("")) {

            MyToast.showToast(context, "请填写您最满意一点");
            return;
        } else if (noSatisfiedText.equals("")) {

            MyToast.showToast(context, "请填写您最不满意一点");
            return;
        }

        // The per-aspect texts are optional; a hidden or unfilled area is sent as an empty string.
        spaceFeedback = et_space.getText().toString().trim();
        powerFeedback = et_power.getText().toString().trim();
        controlFeedback = et_control.getText().toString().trim();
        oilFeedback = et_oil.getText().toString().trim();
        comfortFeedback = et_comfortableness.getText().toString().trim();
        ratioFeedback = et_ratio.getText().toString().trim();
        appearanceFeedback = et_appearance.getText().toString().trim();
        trimFeedback = et_trim.getText().toString().trim();

        // Ratings are read at submit time, not tracked as they change, so the values sent are
        // whatever the bars show now.
        spaceScore = String.valueOf(rb_space.getRating());
        powerScore = String.valueOf(rb_power.getRating());
        controlScore = String.valueOf(rb_control.getRating());
        oilScore = String.valueOf(rb_oil.getRating());
        comfortScore = String.valueOf(rb_comfortableness.getRating());
        appearanceScore = String.valueOf(rb_appearance.getRating());
        ratioScore = String.valueOf(rb_ratio.getRating());
        trimScore = String.valueOf(rb_trim.getRating());

        // Every key is overwritten on each call, so a resubmit after relogin replaces the old
        // session id and any earlier values instead of adding to them.
        params8.put("session_id", sessionId2);
        params8.put("space", spaceScore);
        params8.put("power", powerScore);
        params8.put("caokong", controlScore);
        params8.put("oil", oilScore);
        params8.put("shushidu", comfortScore);
        params8.put("appearance", appearanceScore);
        params8.put("internal", trimScore);
        params8.put("cost", ratioScore);
        params8.put("feel_my", satisfiedText);
        params8.put("feel_bmy", noSatisfiedText);
        params8.put("feel_space", spaceFeedback);
        params8.put("feel_power", powerFeedback);
        params8.put("feel_caokong", controlFeedback);
        params8.put("feel_shushixing", comfortFeedback);
        params8.put("feel_waiguan", appearanceFeedback);
        params8.put("feel_neishi", trimFeedback);
        params8.put("feel_cost", ratioFeedback);
        params8.put("feel_oil", oilFeedback);

        // Tag 285 identifies this request in the callbacks, and the reply is parsed into Status
        // before onGetResponseSuccess gets it.
        HttpLoader.postRequest("https://api.autoreview.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params8, Status.class, 285, new HttpLoader.ResponseListener() {
            Intent intent;

            @Override
            public void onGetResponseSuccess(int tag, RBResponse response) {
                Status status = (Status) response;
                // Code 202 starts a relogin, which drops the session, and reads the session id
                // again; the inputs stay for a publish tap once signed in.
                if (status.getCode() == 202) {
                    ReLogin reLogin = new ReLogin();
                    reLogin.relogin(context);
                    sessionId2 = SharedPreferencesUitl.getString(context, "session_id", "");

                } else if (status.getData().getStatus()) {
                    MyToast.showScoreToast("发布成功", status.getData().getScore(), status.getData().getExp());

                    // The 1500 ms delay leaves the score toast on screen before the host activity
                    // closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A screen left within the delay has nothing to close or open from.
                            if (!isAdded()) {
                                return;
                            }
                            // The host activity is finished first, and MyPublishActivity is then
                            // started with type 2 from this fragment.
                            getActivity().finish();
                            intent = new Intent(getActivity(), MyPublishActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    }, 1500);
                } else {

                    // When the data status is false, the server's message is shown and the form is
                    // left as it is, so the user can edit and publish again.
                    MyToast.showToast(context, status.getData().getMsg());
                }
            }

            // A network error leaves the form unchanged and shows no message.
            @Override
            public void onGetResponseError(int tag, VolleyError error) {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * All ten text fields share this one watcher, so s is whichever field changed. The check is
     * length > 199, so 200 characters or more shows the warning on every further edit; the text
     * itself is not cut.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.length() > 199) {
            MyToast.showToast(context, "您已超过200字数限制");
        }

    }


    /**
     * Registers this fragment as the click handler for the publish button and eight tag rows, and
     * as the text watcher for all ten inputs, so onClick and afterTextChanged serve every one of
     * them.
     */
    @Override
    public void initData() {
        but_publish.setOnClickListener(this);
        rl_space_tag.setOnClickListener(this);
        rl_power_tag.setOnClickListener(this);
        rl_control_tag.setOnClickListener(this);
        rl_oil_tag.setOnClickListener(this);
        rl_comfortableness_tag.setOnClickListener(this);
        rl_ratio_tag.setOnClickListener(this);
        rl_trim_tag.setOnClickListener(this);
        rl_appearance_tag.setOnClickListener(this);

        et_satisfied.addTextChangedListener(this);    //添加对每个EditText监听器
        et_no_satisfied.addTextChangedListener(this);
        et_space.addTextChangedListener(this);
        et_power.addTextChangedListener(this);
        et_control.addTextChangedListener(this);
        et_oil.addTextChangedListener(this);
        et_comfortableness.addTextChangedListener(this);
        et_ratio.addTextChangedListener(this);
        et_appearance.addTextChangedListener(this);
        et_trim.addTextChangedListener(this);

    }


    @Override
    public View createView() {

        // The layout is inflated with no parent, and ButterKnife fills the @BindView fields from
        // it before any listener is set.
        rootView = View.inflate(context, R.layout.fragment_two_publish_comment, null);
        ButterKnife.bind(this, rootView);
        // onTouch always returns true, so touches that no child handles stop at this root and do
        // not pass to views behind this page.
        rootView.setOnTouchListener(this);
        // The cast requires the host to be CarsPublishCommentsActivity; with any other host it
        // throws ClassCastException.
        params8 = ((CarsPublishCommentsActivity) getActivity()).params;
        return rootView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Hides the keyboard first, then clears the host's second-page flag and hides this fragment,
     * which stays added, so its inputs keep their values if it is shown again.
     */
    public void hideFragment() {
        if (SoftKeyboardUtils.isSoftKeyboardShown(getActivity())) {
            SoftKeyboardUtils.hideSoftKeyboard(getActivity());
        }
        ((CarsPublishCommentsActivity) getActivity()).setSecondPageShown(false);
        // This cast uses context rather than getActivity(), so context must also be the
        // CarsPublishCommentsActivity.
        FragmentTransaction fragmentTransaction = ((CarsPublishCommentsActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(this).commit();

    }


    /**
     * A tag tap only makes its feedback area visible; a second tap does not collapse it again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_space_tag:

                if (rl_space.getVisibility() == View.GONE) {
                    rl_space.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_power_tag:

                if (rl_power.getVisibility() == View.GONE) {
                    rl_power.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_control_tag:


                if (rl_control.getVisibility() == View.GONE) {
                    rl_control.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_oil_tag:

                if (rl_oil.getVisibility() == View.GONE) {
                    rl_oil.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_comfortableness_tag:

                if (rl_comfortableness.getVisibility() == View.GONE) {
                    rl_comfortableness.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_appearance_tag:

                if (rl_appearance.getVisibility() == View.GONE) {
                    rl_appearance.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_ratio_tag:

                if (rl_ratio.getVisibility() == View.GONE) {
                    rl_ratio.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_trim_tag:

                if (rl_trim.getVisibility() == View.GONE) {
                    rl_trim.setVisibility(View.VISIBLE);
                }
                break;


            case R.id.but_publish:

                // The session id is read fresh on every tap, so a login finished elsewhere is
                // picked up without rebuilding the fragment.
                sessionId2 = SharedPreferencesUitl.getString(context, "session_id", "");
                if (sessionId2.isEmpty()) {

                    InspectionUtil.startLoginAuth(getActivity());   // 检验登录状态
                } else {
                    submit();
                }
                break;

        }

        // The scroll is posted so it runs after the newly visible area has been laid out; run at
        // once, fullScroll would use the old content height.
        if (v.getId() != R.id.but_publish) {
            new Handler().post(new Runnable() {
                public void run() {
                    sv.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Clears the host's second-page flag here as well, so it is reset when the fragment is
     * detached without hideFragment being called.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((CarsPublishCommentsActivity) getActivity()).setSecondPageShown(false);
    }
}
