/*
 * Starts MoPub's SDK with the configuration's init ad unit id and tells waiting listeners when it
 * finishes. An exception thrown by initializeSdk is kept, and a listener added afterwards gets
 * onError at once instead of waiting.
 */
package prinerel.sdk.networkadapter;

import android.content.Context;

import com.mopub.common.MoPub;

import java.util.ArrayList;
import java.util.List;

import prinerel.sdk.base.PrineRel;
import prinerel.sdk.listener.PrineRelInitializationListener;

/** Initialises MoPub; each listener given while it runs is told once when it ends, or of its error. */
public class PrineRelMopubInitAdapter {
    public boolean isInitAdNetworkCompletedSuccessfully;
    /**
     * Null unless initializeSdk threw.
     */
    private String initError;
    private final List<PrineRelInitializationListener> listeners = new ArrayList<>();

    public void init(Context context) {
        try {
            // The callback may run later; the listeners are cleared after it so that none is told
            // twice.
            MoPub.initializeSdk(context, PrineRel.getInstance().getConfiguration().mopubInitAdUnitId, () -> {
                isInitAdNetworkCompletedSuccessfully = true;
                for (PrineRelInitializationListener listener : listeners)
                    listener.onInitialized();
                listeners.clear();
            });
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught, and their message is what later listeners
            // receive.
            initError = e.getMessage();
        }
    }

    public void setInitListener(PrineRelInitializationListener listener) {
        if (initError != null)
            listener.onError(initError);
        else
            listeners.add(listener);
    }

    public static String getUserId() {
        return PrineRel.getInstance().getUserId();
    }
}
