// Stand-in for the MoPub SDK: a click on its view is reported.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final BaseNativeAd baseNativeAd;
    private final MoPubAdRenderer renderer;
    private MoPubNativeEventListener listener;

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    NativeAd(BaseNativeAd baseNativeAd, MoPubAdRenderer<?> renderer) {
        this.baseNativeAd = baseNativeAd;
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    /**
     * This stub never calls onImpression, which MoPub fires when it records an impression.
     */
    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
        view.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(v);
        });
    }

    public void destroy() {
        listener = null;
    }
}
