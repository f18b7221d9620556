/*
 * Pairs an ad slot position with one loaded ad and its load status; the ad is either a locally
 * built template view or an AdMob native ad, and each constructor fills only one of the two.
 */
package app.ads.state;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import utils.StringUtils;

public class NativeAdHolder {
    public int position; // 当前广告位
    public AdStatus status = AdStatus.AD_INIT; // 当前广告加载的状态
    public View nativeView; // 本地封装的模板广告
    public NativeAd admobNativeAd; //admob 内容信息流广告

    public NativeAdHolder(int position, View view) {
        this.position = position;
        this.nativeView = view;
        // Both constructors override the AD_INIT default, so every holder built here starts as
        // AD_LOADED.
        this.status = AdStatus.AD_LOADED;
    }

    public NativeAdHolder(int position, NativeAd admobNativeAd) {
        this.position = position;
        this.admobNativeAd = admobNativeAd;
        this.status = AdStatus.AD_LOADED;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("Status:").append(status).append(" == nativeView:").append(nativeView)
                .append(" == admobNativeAd:").append(admobNativeAd).toString();
    }
}
