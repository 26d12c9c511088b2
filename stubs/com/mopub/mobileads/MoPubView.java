// Stand-in for the MoPub SDK: a real, blank view; answers later on the main looper.
package com.mopub.mobileads;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class MoPubView extends View {
    private String adUnitId;
    private BannerAdListener listener;
    public Location location;
    public String keywords;
    public boolean autorefreshEnabled = true;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null)
                listener.onBannerClicked(this);
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setAutorefreshEnabled(boolean autorefreshEnabled) {
        this.autorefreshEnabled = autorefreshEnabled;
    }

    /**
     * Unlike MoPub, sends no ad request; location and keywords go unused, and any non-empty ad
     * unit id is reported as loaded.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            if (TextUtils.isEmpty(adUnitId))
                listener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            else
                listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
