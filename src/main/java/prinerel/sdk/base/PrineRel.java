/*
 * Keeps, as one shared instance made by init, the activity, the configuration and the targeting
 * values that ad adapters read: user id, age and gender. Each init replaces the instance and
 * starts the ad networks' initialisation again.
 */
package prinerel.sdk.base;

import android.app.Activity;
import android.content.Context;

/** The SDK's entry, set up once by the app; age and gender (0 male, 1 female) add no keyword until given. */
public class PrineRel {
    /**
     * Null until init runs, so callers of getInstance() must run after it.
     */
    private static PrineRel instance;

    private final Activity activity;
    private final PrineRelConfiguration configuration;
    /**
     * 0 until set; the tests show that age 0 adds no keyword.
     */
    private int age;
    private int gender = -1;
    private String userId;

    private PrineRel(Activity activity, PrineRelConfiguration configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    public static void init(Activity activity, PrineRelConfiguration configuration) {
        // Assigned before the networks start, because MoPub's init adapter reads the configuration
        // through getInstance().
        instance = new PrineRel(activity, configuration);
        PrineRelAdNetworkManager.getInstance().initAdNetworks(activity.getApplicationContext());
    }

    public static PrineRel getInstance() {
        return instance;
    }

    public PrineRelConfiguration getConfiguration() {
        return configuration;
    }

    public Context getContext() {
        // The application context, which outlives the activity.
        return activity.getApplicationContext();
    }

    public Activity getActivity() {
        return activity;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
