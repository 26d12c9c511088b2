// Stand-in for the MoPub SDK: codes count from 1 in the order given.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID, VIDEO_NOT_AVAILABLE;

    public int getIntCode() {
        return ordinal() + 1;
    }
}
