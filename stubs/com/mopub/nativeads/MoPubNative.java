// Stand-in for the MoPub SDK: answers later on the main looper.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer<?>> renderers = new ArrayList<>();

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer<?> renderer) {
        renderers.add(renderer);
    }

    /**
     * Unlike MoPub, sends no ad request; a non-empty ad unit id loads an asset-free StaticNativeAd
     * through the first renderer that supports it.
     */
    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onNativeFail(NativeErrorCode.MISSING_AD_UNIT_ID);
                return;
            }
            StaticNativeAd ad = new StaticNativeAd();
            for (MoPubAdRenderer<?> renderer : renderers) {
                if (renderer.supports(ad)) {
                    listener.onNativeLoad(new NativeAd(ad, renderer));
                    return;
                }
            }
            listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
        });
    }

    public void destroy() {
        listener = null;
    }
}
