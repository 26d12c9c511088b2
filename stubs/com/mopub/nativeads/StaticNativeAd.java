// Stand-in for the MoPub SDK: the stand-in's ads carry no assets.
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {
}
