// Stand-in for the MoPub SDK: keeps the customer id.
package com.mopub.mobileads;

import android.location.Location;

public class MoPubRewardedVideoManager {

    public static class RequestParameters {
        public final String customerId;

        /**
         * Only the customer id is kept in this stub; MoPub's class also keeps keywords and
         * location.
         */
        public RequestParameters(String keywords, String userDataKeywords, Location location, String customerId) {
            this.customerId = customerId;
        }
    }
}
