/*
 * Loads and shows MoPub interstitials and rewarded videos for a PrineRel ad space, reporting
 * ready, fail, click, dismiss and completion to the PrineRel full-screen base class. Both loaders
 * first check that the MOPUB init adapter has finished; otherwise they register a listener that
 * reruns the same loader once it does. An interstitial is stored in mAd1 only after it loads and
 * reports ready, and showInterstitial plays it from there. Rewarded videos are loaded and shown by
 * ad space id through MoPub's static rewarded video API. Keywords built from the PrineRel age and
 * gender are added to interstitial requests.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelAdNetworkManager;
import prinerel.sdk.interfaces.PrineRelFullScreenInterface;
import prinerel.sdk.listener.PrineRelInitializationListener;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.network.Networking;

import java.util.Set;

public class PrineRelMopubFullScreenAdapter extends PrineRelFullScreenInterface {
    /**
     * Latest interstitial created by loadInterstitial, kept so destroyInterstitial can release it
     * whether or not it loaded.
     */
    private MoPubInterstitial requestedInterstitial;

    /**
     * Turns on MoPub HTTPS when configured, then sets the inherited isSingleton flag to true and
     * isSingletonForIntAndRewardedBoth to false.
     */
    public PrineRelMopubFullScreenAdapter() {
        if (PrineRel.getInstance().getConfiguration().useHttps()) {
            Networking.useHttps(true);
        }
        isSingleton = true;
        isSingletonForIntAndRewardedBoth = false;
    }

    @Override
    protected void loadInterstitial() {

        // Until MoPub is initialized, loading is deferred: the listener calls loadInterstitial
        // again on success or reports the init error.
        if (!PrineRelAdNetworkManager.getInstance().getInitAdapter("MOPUB").isInitAdNetworkCompletedSuccessfully) {
            PrineRelAdNetworkManager.getInstance().getInitAdapter("MOPUB").setInitListener(new PrineRelInitializationListener() {
                @Override
                public void onInitialized() {
                    loadInterstitial();
                }

                @Override
                public void onError(String s) {
                    onAmrFail(mBannerResponseItem, "onError() " + s);
                }
            });
            return;
        }

        // The interstitial is created with the current PrineRel activity.
        final MoPubInterstitial ad = new MoPubInterstitial(PrineRel.getInstance().getActivity(), mBannerResponseItem.AdSpaceId);
        requestedInterstitial = ad;
        ad.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // A load callback alone is not enough. Only a ready interstitial becomes mAd1;
                // otherwise it is destroyed and reported as a failure.
                if (ad.isReady()) {
                    mAd1 = ad;
                    onAmrReady();
                } else {
                    destroyInterstitialInternal(ad);
                    onAmrFail(mBannerResponseItem, "onInterstitialLoaded() isReady false");
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                destroyInterstitialInternal(ad);
                // A null error code leaves the failure message with an empty code.
                onAmrFail(mBannerResponseItem, "onInterstitialFailed: " + (errorCode == null ? "" : errorCode.getIntCode()));
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                onAmrClick();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                onAmrDismiss();
            }
        });

        String mopubKeywords = getMopubKeywords();
        if (mopubKeywords.length() > 0)
            ad.setKeywords(mopubKeywords);

        ad.load();
    }

    /**
     * Assumes mAd1 holds a MoPubInterstitial, which is set only after onInterstitialLoaded found
     * it ready.
     */
    @Override
    protected void showInterstitial() {
        ((MoPubInterstitial) mAd1).show();
    }

    @Override
    protected void destroyInterstitial() {
        destroyInterstitialInternal(requestedInterstitial);
    }

    /**
     * Cleanup that tolerates null, shared by both failure callbacks and destroyInterstitial.
     * Exceptions are printed and swallowed.
     */
    private void destroyInterstitialInternal(MoPubInterstitial ad) {
        try {
            if (ad != null) {
                ad.destroy();
                ad.setInterstitialAdListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadVideo() {

        if (!PrineRelAdNetworkManager.getInstance().getInitAdapter("MOPUB").isInitAdNetworkCompletedSuccessfully) {
            PrineRelAdNetworkManager.getInstance().getInitAdapter("MOPUB").setInitListener(new PrineRelInitializationListener() {
                @Override
                public void onInitialized() {
                    loadVideo();
                }

                @Override
                public void onError(String s) {
                    onAmrFail(mBannerResponseItem, "init listener error: " + s);
                }
            });
            return;
        }

        // MoPub is given the current PrineRel activity before the rewarded listener is set and the
        // video requested.
        MoPub.onCreate(PrineRel.getInstance().getActivity());
        // The rewarded video listener is set statically on MoPubRewardedVideos, so each load
        // replaces the previous one. The callbacks ignore the ad unit ids they receive.
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                onAmrReady();
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                onAmrFail(mBannerResponseItem, "onRewardedVideoLoadFailure: " + (errorCode == null ? "" : errorCode.getIntCode()));
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                onAmrDismiss();
            }

            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                onAmrComplete();
            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                onAmrFail(mBannerResponseItem, "onRewardedVideoPlaybackError: " + (errorCode == null ? "" : errorCode.getIntCode()));
            }

            @Override
            public void onRewardedVideoClicked(String adUnitId) {
                onAmrClick();
            }
        });
        // A non-null, non-empty user id from the MoPub init adapter goes into the request
        // parameters as the last argument, with the others null; otherwise the plain ad unit
        // request is used.
        String userId = PrineRelMopubInitAdapter.getUserId();
        if (userId != null && !userId.equals("")) {
            MoPubRewardedVideoManager.RequestParameters rp = new MoPubRewardedVideoManager.RequestParameters(null, null, null, userId);
            MoPubRewardedVideos.loadRewardedVideo(mBannerResponseItem.AdSpaceId, rp);
        } else {
            MoPubRewardedVideos.loadRewardedVideo(mBannerResponseItem.AdSpaceId);
        }
    }

    @Override
    protected void showVideo() {
        // Shows by ad space id rather than through a stored object, so destroyVideo has nothing
        // kept to release.
        MoPubRewardedVideos.showRewardedVideo(mBannerResponseItem.AdSpaceId);
    }

    @Override
    protected void destroyVideo() {
    }

    /**
     * Same rules as the banner adapter's keyword builder. Age 30 with gender 1 gives
     * "m_age:30,m_gender:f", and gender alone loses its leading comma.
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

    /**
     * Always answers false to the base class's cache check.
     */
    @Override
    public boolean isSafeForCache() {
        return false;
    }
}
