// Stand-in for the MoPub SDK.
package com.mopub.network;

public class Networking {
    private static boolean useHttps;

    public static void useHttps(boolean useHttps) {
        Networking.useHttps = useHttps;
    }

    public static boolean shouldUseHttps() {
        return useHttps;
    }
}
