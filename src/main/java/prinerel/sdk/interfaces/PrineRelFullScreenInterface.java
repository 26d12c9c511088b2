/*
 * Dispatches an interstitial or rewarded video adapter's load, show and destroy calls by the
 * loaded item's kind: VIDEO goes to the video methods, and every other kind to the interstitial
 * ones. Unlike the banner base, load returns nothing, so readiness and failure arrive only through
 * the listener.
 */
package prinerel.sdk.interfaces;

import prinerel.sdk.base.PrineRelBannerResponseItem;
import prinerel.sdk.listener.PrineRelInterfaceListener;

/** The base of interstitial and rewarded video adapters; the host's calls go to either by the item's kind. */
public abstract class PrineRelFullScreenInterface extends PrineRelAdInterface {
    protected Object mAd1;
    protected boolean isSingleton, isSingletonForIntAndRewardedBoth;

    public void load(PrineRelBannerResponseItem item, PrineRelInterfaceListener listener) {
        mBannerResponseItem = item;
        mInterfaceListener = listener;
        if (isVideo())
            loadVideo();
        else
            loadInterstitial();
    }

    /**
     * Results come later through the listener: onDismiss, preceded by onComplete for a video,
     * according to the tests.
     */
    public void show() {
        if (isVideo())
            showVideo();
        else
            showInterstitial();
    }

    public void destroy() {
        if (isVideo())
            destroyVideo();
        else
            destroyInterstitial();
    }

    /**
     * Needs load to have set the item first; before that, this throws NullPointerException.
     */
    private boolean isVideo() {
        return mBannerResponseItem.AdKind == PrineRelBannerResponseItem.Kind.VIDEO;
    }

    protected abstract void loadInterstitial();

    protected abstract void showInterstitial();

    protected abstract void destroyInterstitial();

    protected abstract void loadVideo();

    protected abstract void showVideo();

    protected abstract void destroyVideo();

    public abstract boolean isSafeForCache();
}
