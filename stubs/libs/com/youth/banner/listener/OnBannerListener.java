// Stand-in for youth Banner (com.youth.banner.listener): called with the index of the page the user taps.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
