// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
