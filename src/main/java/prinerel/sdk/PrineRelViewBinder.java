package prinerel.sdk;

import android.view.LayoutInflater;

/** The app's native ad layout and its views' ids; adapters clear the inflater once the ad has loaded. */
public class PrineRelViewBinder {
    /**
     * This is left non-final because adapters set it to null. The adapters test finds it null
     * after a native ad is destroyed.
     */
    public LayoutInflater inflater;
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int iconImageId;
    public final int mainImageId;
    public final int callToActionId;
    /**
     * This view's visibility is switched by addAdChoivesView to VISIBLE and by removeAdChoicesView
     * to GONE.
     */
    public final int privacyIconId;

    public PrineRelViewBinder(LayoutInflater inflater, int layoutId, int titleId, int textId, int iconImageId, int mainImageId, int callToActionId, int privacyIconId) {
        this.inflater = inflater;
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.textId = textId;
        this.iconImageId = iconImageId;
        this.mainImageId = mainImageId;
        this.callToActionId = callToActionId;
        this.privacyIconId = privacyIconId;
    }
}
