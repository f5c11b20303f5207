/* Stand-in for AdColony's start: logs only. */
package unnamed;

import android.app.Activity;
import android.util.Log;

public class RewardedAdLoader {
    public static void configure(Activity activity, String appId, String zoneId) {
        Log.d("RewardedAdLoader", "configure");
    }
}
