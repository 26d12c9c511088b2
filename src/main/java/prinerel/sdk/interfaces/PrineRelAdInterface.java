/*
 * Keeps the item and listener that a subclass's load sets, and forwards each ad event to that
 * listener together with the item, so load must run first.
 */
package prinerel.sdk.interfaces;

import prinerel.sdk.base.PrineRelBannerResponseItem;
import prinerel.sdk.listener.PrineRelInterfaceListener;

/** What all adapters share: the item they load and the host's listener, which gets their events. */
public abstract class PrineRelAdInterface {
    protected PrineRelBannerResponseItem mBannerResponseItem;
    protected PrineRelInterfaceListener mInterfaceListener;

    protected void onAmrReady() {
        mInterfaceListener.onReady(mBannerResponseItem);
    }

    protected void onAmrFail(PrineRelBannerResponseItem item, String message) {
        // Code -1 marks a failure that has no network code.
        onAmrFail(item, -1, message);
    }

    /**
     * Takes the item as an argument, unlike the other events.
     */
    protected void onAmrFail(PrineRelBannerResponseItem item, int code, String message) {
        mInterfaceListener.onFail(item, code, message);
    }

    protected void onAmrClick() {
        mInterfaceListener.onClick(mBannerResponseItem);
    }

    protected void onAmrDismiss() {
        mInterfaceListener.onDismiss(mBannerResponseItem);
    }

    protected void onAmrComplete() {
        mInterfaceListener.onComplete(mBannerResponseItem);
    }
}
