// Stand-in for the MoPub SDK: answers later on the main looper.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;
    /** Loaded videos by ad unit id, with their request's parameters. */
    private static final Map<String, MoPubRewardedVideoManager.RequestParameters> loaded = new HashMap<>();

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        loadRewardedVideo(adUnitId, null);
    }

    /**
     * In this stub, any non-empty ad unit id loads without a request and its parameters are only
     * stored, whereas MoPub uses them to request an ad from its servers.
     */
    public static void loadRewardedVideo(String adUnitId, MoPubRewardedVideoManager.RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
            } else {
                loaded.put(adUnitId, requestParameters);
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static MoPubRewardedVideoManager.RequestParameters getRequestParameters(String adUnitId) {
        return loaded.get(adUnitId);
    }

    /** Plays a loaded video to its end at once: started, completed with a reward, closed. */
    public static void showRewardedVideo(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded.containsKey(adUnitId)) {
                listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
                return;
            }
            loaded.remove(adUnitId);
            listener.onRewardedVideoStarted(adUnitId);
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
            listener.onRewardedVideoClosed(adUnitId);
        });
    }
}
