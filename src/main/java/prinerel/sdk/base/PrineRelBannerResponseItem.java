package prinerel.sdk.base;

/** One ad that the mediation host asks an adapter for: its ad space id and kind. */
public class PrineRelBannerResponseItem {
    public enum Kind { BANNER, NATIVE, INTERSTITIAL, VIDEO }

    /**
     * An empty id makes the load fail, as the adapters test shows.
     */
    public final String AdSpaceId;
    public final Kind AdKind;

    public PrineRelBannerResponseItem(String adSpaceId, Kind adKind) {
        AdSpaceId = adSpaceId;
        AdKind = adKind;
    }
}
