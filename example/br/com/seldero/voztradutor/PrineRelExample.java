/*
 * Runs the SDK end to end under Robolectric as a single test. It initialises PrineRel with values
 * read from JVM system properties, loads one banner, one native, one interstitial and one rewarded
 * video ad, and idles the main looper so MoPub's answers reach the listener methods here. Only
 * kinds whose onReady came in are laid out, clicked or shown. A second idle delivers the
 * full-screen ads' closing events, and then all four adapters are destroyed. Every event is
 * printed rather than asserted.
 */
package br.com.seldero.voztradutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Set;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelBannerResponseItem;
import prinerel.sdk.base.PrineRelBannerResponseItem.Kind;
import prinerel.sdk.base.PrineRelConfiguration;
import prinerel.sdk.base.PrineRelLocation;
import prinerel.sdk.listener.PrineRelInterfaceListener;
import prinerel.sdk.networkadapter.PrineRelMopubBannerAdapter;
import prinerel.sdk.networkadapter.PrineRelMopubFullScreenAdapter;

/** The start: does the part of the mediation host, which this project lacks, and prints each event. */
@RunWith(RobolectricTestRunner.class)
public class PrineRelExample implements PrineRelInterfaceListener {
    /**
     * Kinds that reported onReady; a failed or still-pending load leaves its kind out, so the
     * later steps skip that ad.
     */
    private final Set<Kind> ready = EnumSet.noneOf(Kind.class);

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so its inflater and content
        // view are usable.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeakReference<Activity> activityReference = new WeakReference<>(activity);
        // Must run before any load, since it creates MoPub's init adapter; running with an empty
        // -DmopubInit makes MoPub's initialisation fail, and loads then report that failure.
        PrineRel.init(activity, new PrineRelConfiguration(true, option("mopubInit", "init-unit")));
        // A non-numeric -Dage or -Dgender throws NumberFormatException here; with age 30 and
        // gender 1, a banner's keywords would be m_age:30,m_gender:f.
        PrineRel.getInstance().setAge(Integer.parseInt(option("age", "30")));
        PrineRel.getInstance().setGender(Integer.parseInt(option("gender", "1")));
        PrineRel.getInstance().setUserId(option("user", "user-1"));
        // Started before the loads so that a GPS fix, once one has arrived, can go with the ad
        // requests; without a fix, none is sent.
        PrineRelLocation.start(activity);

        PrineRelViewBinder binder = new PrineRelViewBinder(activity.getLayoutInflater(), R.layout.native_ad, R.id.native_title,
                R.id.native_text, R.id.native_icon, R.id.native_main_image, R.id.native_call_to_action, R.id.native_privacy_icon);
        PrineRelMopubBannerAdapter banner = new PrineRelMopubBannerAdapter();
        PrineRelMopubBannerAdapter nativeAd = new PrineRelMopubBannerAdapter();
        PrineRelMopubFullScreenAdapter interstitial = new PrineRelMopubFullScreenAdapter();
        PrineRelMopubFullScreenAdapter video = new PrineRelMopubFullScreenAdapter();
        // Only the native adapter needs the binder; a native load without one fails with
        // "loadNative: binder null".
        nativeAd.setBinder(binder);
        // These loads only queue work: MoPub's initialisation is still pending, so they wait for
        // it, and their answers come later on the main looper.
        banner.load(item("banner", Kind.BANNER), activityReference, this);
        nativeAd.load(item("native", Kind.NATIVE), activityReference, this);
        interstitial.load(item("interstitial", Kind.INTERSTITIAL), this);
        video.load(item("video", Kind.VIDEO), this);
        // Runs the queued init callback, the deferred loads and their answers, which fills ready.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        // For a banner, getView ignores the inflater and layout and returns MoPub's own view.
        if (ready.contains(Kind.BANNER))
            layout.addView(banner.getView(activity.getLayoutInflater(), activityReference, layout));
        if (ready.contains(Kind.NATIVE)) {
            View view = nativeAd.getView(activity.getLayoutInflater(), activityReference, layout);
            // Makes the binder's privacy icon visible; the tests expect removeAdChoicesView to
            // hide it again.
            nativeAd.addAdChoivesView(view, binder);
            layout.addView(view);
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            // A banner view has no view with this id, so for it this prints false.
            View privacyIcon = view.findViewById(binder.privacyIconId);
            System.out.println("laid out " + view.getClass().getSimpleName() + ", AdChoices shown: " + (privacyIcon != null && privacyIcon.isShown()));
            // Each click on a loaded ad reaches onClick.
            view.performClick();
        }
        if (ready.contains(Kind.INTERSTITIAL))
            interstitial.show();
        if (ready.contains(Kind.VIDEO))
            video.show();
        // Delivers the full-screen ads' results: an interstitial ends in onDismiss, and a video in
        // onComplete then onDismiss.
        shadowOf(Looper.getMainLooper()).idle();
        banner.destroy();
        nativeAd.destroy();
        interstitial.destroy();
        video.destroy();
        // The tests expect destroy to take each laid-out view out of its parent, so this should
        // print 0.
        System.out.println("destroyed all four; views left laid out: " + layout.getChildCount());
    }

    private static String option(String name, String fallback) {
        return System.getProperty(name, fallback);
    }

    private static PrineRelBannerResponseItem item(String name, Kind kind) {
        // The ad space id is the property named after the ad, or else that name plus "-unit"; e.g.
        // item("video", VIDEO) gives "video-unit".
        return new PrineRelBannerResponseItem(option(name, name + "-unit"), kind);
    }

    private static void print(PrineRelBannerResponseItem item, String event) {
        System.out.println(item.AdKind + " '" + item.AdSpaceId + "': " + event);
    }

    public void onReady(PrineRelBannerResponseItem item) {
        // A set, so a second onReady of the same kind changes nothing.
        ready.add(item.AdKind);
        print(item, "ready");
    }

    public void onFail(PrineRelBannerResponseItem item, int code, String message) {
        print(item, "failed, code " + code + ": " + message);
    }

    public void onClick(PrineRelBannerResponseItem item) {
        print(item, "clicked");
    }

    public void onDismiss(PrineRelBannerResponseItem item) {
        print(item, "dismissed");
    }

    public void onComplete(PrineRelBannerResponseItem item) {
        print(item, "completed");
    }
}
