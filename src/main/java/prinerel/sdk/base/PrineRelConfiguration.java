package prinerel.sdk.base;

/** The app's settings: whether ad networks use HTTPS, and the ad unit id that MoPub is initialised with. */
public class PrineRelConfiguration {
    private final boolean useHttps;
    /**
     * An empty id makes MoPub initialisation fail, and loads then report that error.
     */
    public final String mopubInitAdUnitId;

    public PrineRelConfiguration(boolean useHttps, String mopubInitAdUnitId) {
        this.useHttps = useHttps;
        this.mopubInitAdUnitId = mopubInitAdUnitId;
    }

    public boolean useHttps() {
        return useHttps;
    }
}
