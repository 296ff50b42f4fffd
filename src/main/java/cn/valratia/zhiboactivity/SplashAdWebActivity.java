package cn.valratia.zhiboactivity;

/**
 * The splash ad's page (ad type 3): the in-app browser on the ad's "href"; the screen the splash
 * chose lies beneath it.
 */
public class SplashAdWebActivity extends ZhiboWebActivity {
}
