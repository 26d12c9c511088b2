/*
 * Creates and hands out the one MoPub init adapter, which each PrineRel.init rebuilds.
 */
package prinerel.sdk.base;

import android.content.Context;

import prinerel.sdk.networkadapter.PrineRelMopubInitAdapter;

/** Holds the ad networks' init adapters by network name; MoPub's is "MOPUB". */
public class PrineRelAdNetworkManager {
    private static final PrineRelAdNetworkManager instance = new PrineRelAdNetworkManager();

    private PrineRelMopubInitAdapter mopubInitAdapter;

    public static PrineRelAdNetworkManager getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier adapter, so loads made afterwards wait on the new initialisation.
     */
    void initAdNetworks(Context context) {
        mopubInitAdapter = new PrineRelMopubInitAdapter();
        mopubInitAdapter.init(context);
    }

    public PrineRelMopubInitAdapter getInitAdapter(String network) {
        // Null for any other name, and before the first init.
        return "MOPUB".equals(network) ? mopubInitAdapter : null;
    }
}
