// Stand-in for the MoPub SDK: codes count from 1 in the order given.
package com.mopub.nativeads;

public enum NativeErrorCode {
    MISSING_AD_UNIT_ID, NATIVE_RENDERER_CONFIGURATION_ERROR;

    public int getIntCode() {
        return ordinal() + 1;
    }
}
