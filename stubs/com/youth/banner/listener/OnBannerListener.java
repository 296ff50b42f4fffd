// Stand-in for Banner 1.4.x (com.youth.banner, not on Maven Central): only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
