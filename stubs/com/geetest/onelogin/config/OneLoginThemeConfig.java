// Stand-in for Geetest OneLogin (com.geetest.onelogin), a carrier sign-in service: the look of its sign-in page, which
// the stand-in never shows, so the settings are accepted and not kept.
package com.geetest.onelogin.config;

public class OneLoginThemeConfig {

    public static class Builder {

        public Builder setLogoImgView(String image, int width, int height, boolean hidden, int offsetY, int offsetBottomY,
                                      int offsetX) {
            return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetBottomY,
                                     int offsetX) {
            return this;
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setLogBtnLayout(String image, int width, int height, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return this;
        }

        public Builder setPrivacyClauseText(String name1, String url1, String name2, String url2, String name3,
                                            String url3) {
            return this;
        }

        public Builder setPrivacyCheckBox(String uncheckedImage, String checkedImage, boolean checked, int width,
                                          int height) {
            return this;
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig();
        }
    }
}
