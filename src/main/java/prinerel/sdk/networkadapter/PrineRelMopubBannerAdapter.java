/*
 * Loads MoPub banner and native ads for a PrineRel ad space and reports them to the PrineRel
 * banner base class through onAmrReady, onAmrFail and onAmrClick. Both load paths first check the
 * MOPUB init adapter. If MoPub is not ready, they register a listener that retries through load
 * once initialization finishes. A loaded ad is stored in mAd, and getBannerAdView or
 * getNativeAdView turn it into a view. The destroy methods release the requester, the ad and any
 * views built from it. Targeting keywords are rebuilt from the PrineRel age and gender on every
 * request.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelAdNetworkManager;
import prinerel.sdk.base.PrineRelLocation;
import prinerel.sdk.base.PrineRelLog;
import prinerel.sdk.interfaces.PrineRelBannerInterface;
import prinerel.sdk.listener.PrineRelInitializationListener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;
import com.mopub.network.Networking;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * Adapts MoPub banner and native ads to the PrineRel banner interface. mAd holds a MoPubView for
 * banners and a NativeAd for natives, so the destroy and view methods cast it to whichever type
 * was loaded.
 */
public class PrineRelMopubBannerAdapter extends PrineRelBannerInterface {

    /**
     * Renderer registered with each MoPubNative request. It is kept across loads together with
     * mopubBinder and dropped by destroyNative, so the next native load after a destroy rebuilds
     * both from the current mBinder.
     */
    private CustomStaticNativeAdRenderer customRenderer;
    /**
     * Pending native requester. It is set when a request starts and cleared to null on load or
     * failure, so onFailNativeAd or destroyNative destroys it at most once.
     */
    private MoPubNative requestedNativeAd;
    private ViewBinder mopubBinder;
    /**
     * Last view built by prepareNativeAd. It is handed back to AdapterHelper for reuse and
     * detached from its parent in destroyNative.
     */
    private View nativeView;
    /**
     * Banner of the latest loadBanner call, kept even before it loads so destroyBanner can release
     * it; mAd only receives the banner once it has loaded.
     */
    private MoPubView requestedBanner;


    /**
     * Switches MoPub networking to HTTPS when the PrineRel configuration asks for it, before any
     * request is built.
     */
    public PrineRelMopubBannerAdapter() {
        if (PrineRel.getInstance().getConfiguration().useHttps()) {
            Networking.useHttps(true);
        }
    }

    @Override
    public boolean loadBanner(final WeakReference<Activity> activity) {
        // If MoPub is not initialized yet, no request is made. A listener retries through load
        // with the same response item, activity and listener once initialization succeeds, or
        // reports failure with the init error. Returning false tells the caller nothing was
        // started now.
        if (!PrineRelAdNetworkManager.getInstance().getInitAdapter("MOPUB").isInitAdNetworkCompletedSuccessfully) {
            PrineRelAdNetworkManager.getInstance().getInitAdapter("MOPUB").setInitListener(new PrineRelInitializationListener() {
                @Override
                public void onInitialized() {
                    load(mBannerResponseItem, activity, mInterfaceListener);
                }

                @Override
                public void onError(String s) {
                    onAmrFail(mBannerResponseItem, "onError: " + s);
                }
            });
            return false;
        }

        // Built on the application context rather than the activity, which is why
        // isActivityRequiredForLoad can return false.
        final MoPubView ad = new MoPubView(PrineRel.getInstance().getContext().getApplicationContext());
        requestedBanner = ad;
        ad.setAdUnitId(mBannerResponseItem.AdSpaceId);

        ad.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                mAd = ad;
                onAmrReady();
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // The failed banner is destroyed before the failure is reported; a null error code
                // is reported as -1.
                if (ad != null)
                    ad.destroy();
                onAmrFail(mBannerResponseItem, errorCode == null ? -1 : errorCode.getIntCode(), "onBannerFailed");
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                onAmrClick();
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }
        });

        // Location is attached only when PrineRel location tracking has started and has found a
        // fix.
        if (PrineRelLocation.isStarted() && PrineRelLocation.getInstance().isFound())
            ad.setLocation(PrineRelLocation.getInstance().location());

        String mopubKeywords = getMopubKeywords();
        if (mopubKeywords.length() > 0)
            ad.setKeywords(mopubKeywords);
        // Auto refresh is turned off so MoPub does not swap the banner on its own after it has
        // been reported ready.
        ad.setAutorefreshEnabled(false);
        ad.loadAd();
        return true;
    }

    @Override
    protected boolean loadNative(final WeakReference<Activity> activity) {
        // Native ads need the PrineRel view binder to build the MoPub ViewBinder, so loading fails
        // at once without it.
        if (mBinder == null) {
            onAmrFail(mBannerResponseItem, "loadNative: binder null");
            return false;
        }

        if (!PrineRelAdNetworkManager.getInstance().getInitAdapter("MOPUB").isInitAdNetworkCompletedSuccessfully) {
            PrineRelAdNetworkManager.getInstance().getInitAdapter("MOPUB").setInitListener(new PrineRelInitializationListener() {
                @Override
                public void onInitialized() {
                    load(mBannerResponseItem, activity, mInterfaceListener);
                }

                @Override
                public void onError(String s) {
                    onAmrFail(mBannerResponseItem, "onError: " + s);
                }
            });
            return false;
        }

        // Context preference: the binder's inflater context first, then the activity if it is
        // still alive, then the PrineRel context.
        Context context = mBinder.inflater != null ? mBinder.inflater.getContext() : activity.get() != null ? activity.get() : PrineRel.getInstance().getContext();
        // Clicks on the native ad are reported through onAmrClick; impressions are ignored.
        MoPubNative mpn = new MoPubNative(context, mBannerResponseItem.AdSpaceId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd ad) {
                ad.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {
                    }

                    @Override
                    public void onClick(View view) {
                        onAmrClick();
                    }
                });
                // Once an ad arrives the requester is no longer needed, so it is cleared and the
                // NativeAd itself becomes mAd. Icon and image flags are set for every MoPub
                // native. Clearing mBinder.inflater means later loads fall back to the activity or
                // PrineRel context unless it is set again.
                requestedNativeAd = null;
                mAd = ad;
                hasAdIcon = true;
                hasAdImage = true;
                if (mBinder != null)
                    mBinder.inflater = null;
                onAmrReady();
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                onFailNativeAd(errorCode);
            }
        });

        requestedNativeAd = mpn;

        // The MoPub ViewBinder maps each PrineRel binder id one to one, including privacyIconId
        // for the privacy information icon.
        if (mopubBinder == null) {
            mopubBinder = new ViewBinder.Builder(mBinder.layoutId)
                    .titleId(mBinder.titleId)
                    .textId(mBinder.textId)
                    .iconImageId(mBinder.iconImageId)
                    .mainImageId(mBinder.mainImageId)
                    .callToActionId(mBinder.callToActionId)
                    .privacyInformationIconImageId(mBinder.privacyIconId)
                    .build();
        }
        if (customRenderer == null)
            customRenderer = new CustomStaticNativeAdRenderer();
        // The inner MoPub renderer is created only when missing, so a renderer kept from an
        // earlier load keeps the binder it was built with.
        if (customRenderer.mopubNativeRenderer == null)
            customRenderer.mopubNativeRenderer = new MoPubStaticNativeAdRenderer(mopubBinder);
        mpn.registerAdRenderer(customRenderer);

        // Requests title, text, call to action, main image, icon and star rating.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.STAR_RATING);

        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.desiredAssets(desiredAssets);

        if (PrineRelLocation.isStarted() && PrineRelLocation.getInstance().isFound())
            builder.location(PrineRelLocation.getInstance().location());

        String mopubKeywords = getMopubKeywords();
        if (mopubKeywords.length() > 0)
            builder.keywords(mopubKeywords);
        mpn.makeRequest(builder.build());
        return true;
    }

    /**
     * Destroys and clears the pending requester before reporting, so destroyNative will not
     * destroy it again; a null error code becomes -1.
     */
    private void onFailNativeAd(NativeErrorCode errorCode) {
        if (requestedNativeAd != null) {
            requestedNativeAd.destroy();
            requestedNativeAd = null;
        }
        onAmrFail(mBannerResponseItem, errorCode == null ? -1 : errorCode.getIntCode(), "onNativeFailed");
    }

    /**
     * Delegates view creation and rendering to the wrapped MoPub static renderer, which must be
     * set before MoPub uses it; only StaticNativeAd instances are supported.
     */
    private static class CustomStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {

        MoPubStaticNativeAdRenderer mopubNativeRenderer;

        @Override
        public View createAdView(Context context, ViewGroup parent) {
            return mopubNativeRenderer.createAdView(context, parent);
        }

        @Override
        public void renderAdView(View view, StaticNativeAd staticNativeAd) {
            mopubNativeRenderer.renderAdView(view, staticNativeAd);
        }

        @Override
        public boolean supports(BaseNativeAd nativeAd) {
            return nativeAd instanceof StaticNativeAd;
        }
    }

    @Override
    public void destroyBanner() {
        // requestedBanner is destroyed even if it never loaded; the parent view is cleared only
        // when a banner reached mAd.
        if (requestedBanner != null)
            requestedBanner.destroy();
        if (mAd != null)
            clearParentView();
    }

    @Override
    protected void destroyNative() {
        // Release order is the pending requester, then the ad with its listener removed, then the
        // cached binder, the view's parent link and the renderer. Any exception is printed and
        // swallowed. nativeView is cleared in every case because that line sits outside the try.
        try {
            if (requestedNativeAd != null) {
                requestedNativeAd.destroy();
                requestedNativeAd = null;
            }
            // mAd is cast to NativeAd here, so this path assumes the adapter last loaded a native
            // ad.
            if (mAd != null) {
                ((NativeAd) mAd).setMoPubNativeEventListener(null);
                ((NativeAd) mAd).destroy();
                mAd = null;
            }
            mopubBinder = null;
            if (nativeView != null) {
                ViewGroup parentViewGroup = (ViewGroup) nativeView.getParent();
                if (parentViewGroup != null)
                    parentViewGroup.removeView(nativeView);
            }
            if (customRenderer != null && customRenderer.mopubNativeRenderer != null)
                customRenderer.mopubNativeRenderer = null;
            customRenderer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        nativeView = null;
    }

    @Override
    protected void pauseBanner() {
    }

    @Override
    protected void resumeBanner() {
    }

    @Override
    protected View getBannerAdView(WeakReference<Activity> activity) {
        // Returns mAd cast to View; mAd only receives a banner in onBannerLoaded.
        return (View) mAd;
    }

    private View prepareNativeAd(LayoutInflater inflater, ViewGroup viewGroup) {
        // The previous nativeView is passed in for reuse and the result replaces it. mAd must hold
        // the NativeAd set in onNativeLoad.
        AdapterHelper adapterHelper = new AdapterHelper(inflater.getContext(), 0, 3);
        nativeView = adapterHelper.getAdView(nativeView, viewGroup, (NativeAd) mAd, new ViewBinder.Builder(0).build());
        return nativeView;
    }

    @Override
    protected View getNativeAdView(LayoutInflater inflater, PrineRelViewBinder vbinder, WeakReference<Activity> activity, ViewGroup layout) {
        return prepareNativeAd(inflater, layout);
    }

    @Override
    public void addAdChoivesView(View v, PrineRelViewBinder prineRelViewBinder) {
        // The privacy icon id comes from the PrineRel binder. If no such view exists, only an error
        // is logged.
        ImageView privacyIcon = v.findViewById(prineRelViewBinder.privacyIconId);
        if (privacyIcon != null) {
            privacyIcon.setVisibility(View.VISIBLE);
        } else {
            PrineRelLog.e("You need to set privacyIconId in your PrineRelViewBinder. Please look at the PrineRel docs related to Native Ads.");
        }
    }

    @Override
    public void removeAdChoicesView(View v, PrineRelViewBinder prineRelViewBinder) {
        // Mirrors addAdChoivesView but hides the icon with GONE, so it takes no layout space.
        ImageView privacyIcon = v.findViewById(prineRelViewBinder.privacyIconId);
        if (privacyIcon != null) {
            privacyIcon.setVisibility(View.GONE);
        } else {
            PrineRelLog.e("You need to set privacyIconId in your PrineRelViewBinder. Please look at the PrineRel docs related to Native Ads");
        }
    }

    @Override
    public boolean isActivityRequiredForLoad(Activity activity) {
        // Loading never needs the activity: banners use the application context, and natives take
        // the binder inflater's context, the live activity, or the PrineRel context.
        return false;
    }

    /**
     * Builds MoPub keyword targeting from the PrineRel age and gender. Age is added only when
     * positive; gender 0 becomes m, 1 becomes f, and other values are skipped. Age 25 with gender
     * 0 gives "m_age:25,m_gender:m". Age 0 with gender 1 gives ",m_gender:f", and the leading
     * comma is stripped to "m_gender:f". Age 0 with gender 2 gives an empty string, so callers set
     * no keywords.
     */
    private String getMopubKeywords() {
        String keywords = "";

        int age = PrineRel.getInstance().getAge();
        if (age > 0)
            keywords = "m_age:" + age;

        int gender = PrineRel.getInstance().getGender();
        switch (gender) {
            case 0:
                keywords += ",m_gender:m";
                break;
            case 1:
                keywords += ",m_gender:f";
                break;
            default:
                break;
        }
        return keywords.replaceFirst("^,", "");
    }
}
