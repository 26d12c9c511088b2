/*
 * Writes error messages to Android's log under the tag "PrineRel".
 */
package prinerel.sdk.base;

import android.util.Log;

public class PrineRelLog {
    public static void e(String message) {
        Log.e("PrineRel", message);
    }
}
