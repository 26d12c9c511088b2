/*
 * Drives the MoPub banner and full-screen adapters under Robolectric and checks the events they
 * send to the host's listener. JUnit makes a new instance for each test, so the constructor reruns
 * PrineRel.init and idles the main looper, which lets MoPub's init callback finish before any
 * load. MoPub's answers are posted to the main looper, so a test calls idle() wherever it needs
 * them delivered. Since events keeps the arrival order, each test checks everything with one
 * assertion at the end.
 */
package prinerel.sdk.networkadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.Networking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.seldero.voztradutor.R;
import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelBannerResponseItem;
import prinerel.sdk.base.PrineRelBannerResponseItem.Kind;
import prinerel.sdk.base.PrineRelConfiguration;
import prinerel.sdk.base.PrineRelLocation;
import prinerel.sdk.listener.PrineRelInterfaceListener;

@RunWith(RobolectricTestRunner.class)
public class PrineRelMopubAdaptersTest {
    /**
     * Each test compares this list as a whole, so an extra, missing or reordered event fails it.
     */
    private final List<String> events = new ArrayList<>();
    /** The host's listener: records each event's name, and a failure's code and message. */
    private final PrineRelInterfaceListener listener = (PrineRelInterfaceListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {PrineRelInterfaceListener.class}, (proxy, method, args) -> events.add(method.getName() + (args.length > 1 ? " " + args[1] + " " + args[2] : "")));
    /**
     * A resumed activity, built anew for each test; adapters receive it only through weak
     * references.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Built anew for each test, which matters because the native adapter nulls the binder's
     * inflater.
     */
    private final PrineRelViewBinder binder = new PrineRelViewBinder(activity.getLayoutInflater(), R.layout.native_ad, R.id.native_title,
            R.id.native_text, R.id.native_icon, R.id.native_main_image, R.id.native_call_to_action, R.id.native_privacy_icon);

    /**
     * Idling here runs MoPub's init callback, so the init adapter counts as finished before any
     * load.
     */
    public PrineRelMopubAdaptersTest() {
        setUp(false, "init-unit");
        idle();
    }

    /**
     * Each call replaces PrineRel's instance and starts a new init adapter whose completion waits
     * for the next idle(); an empty ad unit id makes initializeSdk throw, so that adapter keeps
     * the error instead.
     */
    private void setUp(boolean useHttps, String mopubInitAdUnitId) {
        PrineRel.init(activity, new PrineRelConfiguration(useHttps, mopubInitAdUnitId));
    }

    /**
     * Runs everything posted to the main looper, such as MoPub's answers and its init callback.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does not idle, so the load's answer stays queued until the caller idles.
     */
    private PrineRelMopubBannerAdapter load(String adSpaceId, Kind kind, PrineRelViewBinder binder) {
        PrineRelMopubBannerAdapter adapter = new PrineRelMopubBannerAdapter();
        adapter.setBinder(binder);
        adapter.load(new PrineRelBannerResponseItem(adSpaceId, kind), new WeakReference<>(activity), listener);
        return adapter;
    }

    /**
     * Idles after loading, so onReady or onFail has already arrived when this returns.
     */
    private PrineRelMopubFullScreenAdapter load(String adSpaceId, Kind kind) {
        PrineRelMopubFullScreenAdapter adapter = new PrineRelMopubFullScreenAdapter();
        adapter.load(new PrineRelBannerResponseItem(adSpaceId, kind), listener);
        idle();
        return adapter;
    }

    /**
     * Passes null for the inflater, activity and layout; the banner path ignores the first and
     * last, and the tests expect a null activity reference to work.
     */
    private MoPubView loadBanner() {
        PrineRelMopubBannerAdapter adapter = load("banner-unit", Kind.BANNER, null);
        idle();
        return (MoPubView) adapter.getView(null, null, null);
    }

    @Test
    public void bannerIsReadyClickedAndDestroyed() {
        // Destroyed before idle() delivers its answer; the single onReady expected below shows
        // that it sends no event.
        load("banner-unit", Kind.BANNER, null).destroy();
        PrineRelMopubBannerAdapter adapter = load("banner-unit", Kind.BANNER, null);
        idle();
        MoPubView view = (MoPubView) adapter.getView(null, null, null);
        // Gives the view a parent, so the test can check that destroy detaches it.
        new FrameLayout(activity).addView(view);
        view.performClick();
        adapter.destroy();
        assertEquals(Arrays.asList("onReady", "onClick"), events);
        // destroy is expected to stop the banner's auto-refresh and remove it from its parent.
        assertFalse(view.autorefreshEnabled);
        assertNull(view.getParent());
    }

    @Test
    public void nativeAdIsDrawnInTheBindersLayoutWithAdChoices() {
        PrineRelMopubBannerAdapter adapter = load("native-unit", Kind.NATIVE, binder);
        idle();
        FrameLayout layout = new FrameLayout(activity);
        View view = adapter.getView(activity.getLayoutInflater(), null, layout);
        layout.addView(view);
        adapter.addAdChoivesView(view, binder);
        assertEquals(View.VISIBLE, view.findViewById(R.id.native_privacy_icon).getVisibility());
        adapter.removeAdChoicesView(view, binder);
        assertEquals(View.GONE, view.findViewById(R.id.native_privacy_icon).getVisibility());
        view.performClick();
        adapter.destroy();
        // A click after destroy must add no event, so only one onClick is expected.
        view.performClick();
        assertEquals(Arrays.asList("onReady", "onClick"), events);
        // By the time the adapter is destroyed, it has cleared the binder's inflater.
        assertNull(binder.inflater);
        assertNull(view.getParent());
    }

    @Test
    public void interstitialIsShownAndDismissed() {
        PrineRelMopubFullScreenAdapter loading = new PrineRelMopubFullScreenAdapter();
        loading.load(new PrineRelBannerResponseItem("interstitial-unit", Kind.INTERSTITIAL), listener);
        // Destroyed while its load is still queued; the single onReady expected shows that it
        // reported nothing.
        loading.destroy();
        load("interstitial-unit", Kind.INTERSTITIAL).show();
        // Delivers the shown and dismissed answers; showing adds no host event, so only onDismiss
        // follows onReady.
        idle();
        assertEquals(Arrays.asList("onReady", "onDismiss"), events);
    }

    @Test
    public void rewardedVideoIsRequestedForTheUserIdAndCompletes() {
        PrineRel.getInstance().setUserId("user-7");
        load("video-unit", Kind.VIDEO).show();
        // The request parameters were recorded when the load ran, with PrineRel's user id at that
        // time as the customer id.
        assertEquals("user-7", MoPubRewardedVideos.getRequestParameters("video-unit").customerId);
        idle();
        // Starting adds no host event; completed and closed map to onComplete and onDismiss.
        assertEquals(Arrays.asList("onReady", "onComplete", "onDismiss"), events);
    }

    @Test
    public void loadsWaitForMopubInitialisationAndFailOnItsError() {
        // A fresh init adapter whose completion is still queued, so the banner load below must
        // wait.
        setUp(false, "init-unit");
        // This load returns false and sends nothing during initialisation; once idle() finishes
        // it, the deferred load goes ahead and gives the first onReady.
        assertFalse(new PrineRelMopubBannerAdapter().load(new PrineRelBannerResponseItem("banner-unit", Kind.BANNER), null, listener));
        assertTrue(events.isEmpty());
        idle();
        // An empty init ad unit id makes initializeSdk throw, so the interstitial fails with code
        // -1 and that message after "onError() ".
        setUp(false, "");
        load("interstitial-unit", Kind.INTERSTITIAL);
        assertEquals(Arrays.asList("onReady", "onFail -1 onError() MoPub initialisation needs an ad unit id"), events);
    }

    @Test
    public void failuresReportMopubErrorCodes() {
        // A native load without a binder fails at once, before any idle(), so it comes first.
        load("native-unit", Kind.NATIVE, null);
        // An empty ad unit id fails with MISSING_AD_UNIT_ID, whose getIntCode() is ordinal 0 + 1 =
        // 1.
        load("", Kind.BANNER, null);
        load("", Kind.NATIVE, binder);
        load("", Kind.INTERSTITIAL);
        load("", Kind.VIDEO);
        // Banner and native pass 1 as the code, while interstitial and video give -1 and put the 1
        // in the message. The banner answers were queued before the full-screen loads idled, which
        // fixes this order.
        assertEquals(Arrays.asList("onFail -1 loadNative: binder null", "onFail 1 onBannerFailed", "onFail 1 onNativeFailed",
                "onFail -1 onInterstitialFailed: 1", "onFail -1 onRewardedVideoLoadFailure: 1"), events);
    }

    @Test
    public void keywordsComeFromAgeAndGender() {
        // Age 25 and gender 1, female, become "m_age:25,m_gender:f".
        PrineRel.getInstance().setAge(25);
        PrineRel.getInstance().setGender(1);
        assertEquals("m_age:25,m_gender:f", loadBanner().keywords);
        PrineRel.getInstance().setAge(0);
        // Age 0 and gender 7 add no keyword, so keywords stays null rather than empty.
        PrineRel.getInstance().setGender(7);
        assertNull(loadBanner().keywords);
    }

    @Test
    public void locationIsAttachedWhenTrackingHasAFix() {
        // No location is sent until PrineRelLocation has been started and has a fix.
        assertNull(loadBanner().location);
        PrineRelLocation.start(activity);
        assertNull(loadBanner().location);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Lets the location update reach PrineRelLocation before the next banner load reads it.
        idle();
        assertEquals(fix, loadBanner().location);
    }

    @Test
    public void httpsSwitchReachesMopubNetworking() {
        // Networking's switch is global, so it is reset first; a configuration with HTTPS off
        // leaves it off.
        Networking.useHttps(false);
        new PrineRelMopubBannerAdapter();
        new PrineRelMopubFullScreenAdapter();
        assertFalse(Networking.shouldUseHttps());
        setUp(true, "init-unit");
        // With useHttps true, creating an adapter turns HTTPS on; the full-screen adapter below
        // does the same after a reset.
        new PrineRelMopubBannerAdapter();
        assertTrue(Networking.shouldUseHttps());
        Networking.useHttps(false);
        new PrineRelMopubFullScreenAdapter();
        assertTrue(Networking.shouldUseHttps());
    }
}
