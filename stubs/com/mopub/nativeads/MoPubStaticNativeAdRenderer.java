// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    /**
     * Empty here; MoPub's renderer fills the bound views with the ad's assets.
     */
    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof StaticNativeAd;
    }
}
