/*
 * Dispatches a banner or native adapter's load, view and destroy calls by the loaded item's kind:
 * NATIVE goes to the native methods, and every other kind to the banner ones. load stores the item
 * and listener before dispatching, so it must come before getView or destroy. A native adapter
 * needs setBinder first, because getView passes on the stored binder.
 */
package prinerel.sdk.interfaces;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.base.PrineRelBannerResponseItem;
import prinerel.sdk.listener.PrineRelInterfaceListener;

/** The base of banner and native adapters; the host's calls go to either by the item's kind. */
public abstract class PrineRelBannerInterface extends PrineRelAdInterface {
    /**
     * The network's ad object; clearParentView casts it to View.
     */
    protected Object mAd;
    protected PrineRelViewBinder mBinder;
    protected boolean hasAdIcon, hasAdImage;

    public void setBinder(PrineRelViewBinder binder) {
        mBinder = binder;
    }

    public boolean load(PrineRelBannerResponseItem item, WeakReference<Activity> activity, PrineRelInterfaceListener listener) {
        mBannerResponseItem = item;
        mInterfaceListener = listener;
        // Returns the subclass's result, which the tests show is false while MoPub is still
        // initialising.
        return isNative() ? loadNative(activity) : loadBanner(activity);
    }

    public View getView(LayoutInflater inflater, WeakReference<Activity> activity, ViewGroup layout) {
        // The banner path drops the inflater and layout; the native path uses mBinder rather than
        // an argument.
        return isNative() ? getNativeAdView(inflater, mBinder, activity, layout) : getBannerAdView(activity);
    }

    public void destroy() {
        if (isNative())
            destroyNative();
        else
            destroyBanner();
    }

    private boolean isNative() {
        return mBannerResponseItem.AdKind == PrineRelBannerResponseItem.Kind.NATIVE;
    }

    /**
     * Detaches the ad view so it can be put into another parent; addView on a view that already
     * has a parent throws IllegalStateException.
     */
    protected void clearParentView() {
        View view = (View) mAd;
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    public abstract boolean loadBanner(WeakReference<Activity> activity);

    protected abstract boolean loadNative(WeakReference<Activity> activity);

    public abstract void destroyBanner();

    protected abstract void destroyNative();

    protected abstract void pauseBanner();

    protected abstract void resumeBanner();

    protected abstract View getBannerAdView(WeakReference<Activity> activity);

    protected abstract View getNativeAdView(LayoutInflater inflater, PrineRelViewBinder vbinder, WeakReference<Activity> activity, ViewGroup layout);

    /**
     * The tests expect this to make the binder's privacy icon visible, and removeAdChoicesView to
     * set it GONE.
     */
    public abstract void addAdChoivesView(View v, PrineRelViewBinder prineRelViewBinder);

    public abstract void removeAdChoicesView(View v, PrineRelViewBinder prineRelViewBinder);

    public abstract boolean isActivityRequiredForLoad(Activity activity);
}
