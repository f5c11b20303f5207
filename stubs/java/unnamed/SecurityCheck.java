/* Stand-in for Facebook's app-events activation: logs only. */
package unnamed;

import android.app.Activity;
import android.util.Log;

public class SecurityCheck {
    public static void verify(Activity activity) {
        Log.d("SecurityCheck", "activate " + activity.getClass().getSimpleName());
    }
}
