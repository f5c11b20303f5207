/* Stand-in for Facebook's SDK start: logs only. */
package unnamed;

import android.content.Context;
import android.util.Log;

public class SdkInitializer {
    public static void initialize(Context context) {
        Log.d("SdkInitializer", "initialize");
    }
}
