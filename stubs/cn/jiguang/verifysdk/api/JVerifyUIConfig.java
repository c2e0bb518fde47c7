/*
 * Stand-in for JVerification's login page settings (cn.jiguang.verifysdk): the builder keeps what
 * the app sets; the stand-in shows no carrier page, so nothing draws them.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Each setter stores its value in one map under a key named after the setter, so a repeated call
 * replaces the earlier value, and build copies that map, so later builder calls leave an already
 * built config unchanged.
 */
public class JVerifyUIConfig {

    final Map<String, Object> settings;

    private JVerifyUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        public Builder setAuthBGImgPath(String value) {
            settings.put("AuthBGImgPath", value);
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean value) {
            settings.put("StatusBarColorWithNav", value);
            return this;
        }

        public Builder setNavColor(int value) {
            settings.put("NavColor", value);
            return this;
        }

        public Builder setNavText(String value) {
            settings.put("NavText", value);
            return this;
        }

        public Builder setNavTextColor(int value) {
            settings.put("NavTextColor", value);
            return this;
        }

        public Builder setNavTextSize(int value) {
            settings.put("NavTextSize", value);
            return this;
        }

        public Builder setNavReturnImgPath(String value) {
            settings.put("NavReturnImgPath", value);
            return this;
        }

        public Builder setNavReturnBtnHidden(boolean value) {
            settings.put("NavReturnBtnHidden", value);
            return this;
        }

        public Builder setNavReturnBtnOffsetX(int value) {
            settings.put("NavReturnBtnOffsetX", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            settings.put("LogoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            settings.put("LogoHeight", value);
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            settings.put("LogoHidden", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            settings.put("NumberColor", value);
            return this;
        }

        public Builder setNumberSize(int value) {
            settings.put("NumberSize", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            settings.put("LogBtnText", value);
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            settings.put("LogBtnWidth", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            settings.put("LogBtnHeight", value);
            return this;
        }

        public Builder setLogBtnTextSize(int value) {
            settings.put("LogBtnTextSize", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            settings.put("LogBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnImgPath(String value) {
            settings.put("LogBtnImgPath", value);
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            settings.put("PrivacyTextSize", value);
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean value) {
            settings.put("PrivacyWithBookTitleMark", value);
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            settings.put("UncheckedImgPath", value);
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            settings.put("CheckedImgPath", value);
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            settings.put("SloganHidden", value);
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            settings.put("LogoOffsetY", value);
            return this;
        }

        public Builder setLogoImgPath(String value) {
            settings.put("LogoImgPath", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            settings.put("NumFieldOffsetY", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            settings.put("LogBtnOffsetY", value);
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            settings.put("PrivacyState", value);
            return this;
        }

        public Builder setNavTransparent(boolean value) {
            settings.put("NavTransparent", value);
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            settings.put("PrivacyOffsetY", value);
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            settings.put("AppPrivacyColor", new int[]{baseColor, linkColor});
            return this;
        }

        /**
         * The click callback and finish flag are dropped here, so clicks on the view never reach
         * the app, unlike JVerification, which calls the callback when its custom view is clicked.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            settings.put("CustomView", view);
            return this;
        }

        /**
         * As with addCustomView, the callback is ignored in this stub.
         */
        public Builder addNavControlView(View view, JVerifyUIClickCallback callback) {
            settings.put("NavControlView", view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(new HashMap<>(settings));
        }
    }
}
