package prinerel.sdk.listener;

import prinerel.sdk.base.PrineRelBannerResponseItem;

/** The mediation host's listener of an adapter's events; a failure's code is -1 when the network gives none. */
public interface PrineRelInterfaceListener {
    void onReady(PrineRelBannerResponseItem item);

    void onFail(PrineRelBannerResponseItem item, int code, String message);

    void onClick(PrineRelBannerResponseItem item);

    void onDismiss(PrineRelBannerResponseItem item);

    /**
     * Only rewarded video reports this, and it comes before onDismiss.
     */
    void onComplete(PrineRelBannerResponseItem item);
}
