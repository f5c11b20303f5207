/* Stand-in for AdColony's entry point: a video request reports "not filled" to its listener. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class dc {
    public static boolean a(String zoneId, di listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new dm()));
        return true;
    }
}
