// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

public enum NativeErrorCode {
    MISSING_AD_UNIT_ID(11), NATIVE_RENDERER_CONFIGURATION_ERROR(12);

    private final int intCode;

    NativeErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
